/*
 * Shows the driver's profile from the local database and lets the driver replace the portrait
 * photo. Tapping the portrait opens a camera/gallery choice, and the runtime permissions are
 * checked or requested through AndPermission first. The picked or captured image returns in
 * onActivityResult and goes to cropping. The crop result is then shrunk, rotated, saved as a small
 * JPEG, shown at once and uploaded to Qiniu storage. A successful upload sends the new URL to the
 * server with updateWalker. Only when updateCallBack succeeds is the URL saved on the local driver
 * record and an update event sent. The fields uri, faceImageData and portraitUrl carry the state
 * between these asynchronous steps.
 */
package com.cyverio.menusetting.driver.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.commonlib.PictureUtil;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.event.UpdateIMUserInfoEvent;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.BottomListDialog;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CircularImageView;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.R;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.soundcloud.android.crop.Crop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/MenuSetting/WalkerProfileActivity")
public class WalkerProfileActivity extends ActionBarActivity implements View.OnClickListener {
    private String TAG = WalkerProfileActivity.class.getSimpleName();
    private CircularImageView civPortrait;
    private TextView tvDriverName, tvDriverType, tvDriverPhone, tvCarNumber, tvDriverNumber;
    private LinearLayout llDriverType, llDriverPhone, llCarNumber, llDriverNumber;
    /**
     * Read from the local database in initView; the same object receives the new portrait URL and
     * is written back after a successful update.
     */
    private Driver driver;
    /**
     * Set when the camera is launched and read back in onActivityResult case 2, because the camera
     * result is looked up through this saved uri and not through the returned intent.
     */
    private Uri uri;
    private static final int QC_CAMERA = 20001;
    private static final int QC_STORAGE = 10001;
    /**
     * The upload base URL followed by the key returned from Qiniu; it is written to the driver
     * only after the server accepts it.
     */
    private String portraitUrl;
    /**
     * Holds the file path of the compressed JPEG, which is used both for the upload and for the
     * final preview.
     */
    private String faceImageData;
    private String titleWalkerProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalprofile);
        initView();
    }

    private void initView() {
        civPortrait = (CircularImageView) findViewById(R.id.civ_portrait);
        civPortrait.setOnClickListener(this);
        tvDriverName = (TextView) findViewById(R.id.tv_driver_name);
        tvDriverType = (TextView) findViewById(R.id.tv_driver_type);
        tvDriverPhone = (TextView) findViewById(R.id.tv_driver_phone);
        tvCarNumber = (TextView) findViewById(R.id.tv_car_number);
        tvDriverNumber = (TextView) findViewById(R.id.tv_driver_number);
        llDriverType = (LinearLayout) findViewById(R.id.ll_driver_type);
        llDriverPhone = (LinearLayout) findViewById(R.id.ll_driver_phone);
        llCarNumber = (LinearLayout) findViewById(R.id.ll_car_number);
        llDriverNumber = (LinearLayout) findViewById(R.id.ll_driver_number);
        titleWalkerProfile = getString(R.string.title_walker_profile);
        setDefaultBar(titleWalkerProfile);
        driver = getDbHelper().getDriver();
        tvDriverName.setText(driver.getName());
        tvDriverType.setText(driver.getCarDescription());
        tvDriverNumber.setText(driver.getLicenseNum());
        tvDriverPhone.setText(driver.getPhone());
        tvCarNumber.setText(driver.getCarNum());
        setPortraitImage(civPortrait, driver.getPortrait(), R.drawable.ic_driver);
        llCarNumber.setVisibility(View.VISIBLE);
        llDriverType.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty is true for null as well as for "", so a missing license number hides
        // its row, while the car number and type rows are always shown.
        llDriverNumber.setVisibility(TextUtils.isEmpty(driver.getLicenseNum()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.civ_portrait) {
            // driver's id is needed for the server update after the upload, so without a driver
            // record the photo flow does not start.
            if (driver == null) {
                return;
            }
            updatePortrait();
        }
    }

    /**
     * 修改头像
     */
    private void updatePortrait() {
        // The order matters: position 0 is taken as the camera and every other position as the
        // gallery in onItemClick.
        String[] items = {getString(R.string.text_take_photo1), getString(R.string.text_from_gallery)};
        BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int position) {
                dialog.dismiss();
                if (position == 0) {
                    // Taking a photo needs both camera and storage-write permission; if either is
                    // missing, both are requested together.
                    if (AndPermission.hasPermission(WalkerProfileActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        uri = PictureUtil.takePhotoFromCamera(WalkerProfileActivity.this);

                    } else {
                        // The user's answer comes back through onRequestPermissionsResult and is
                        // dispatched to getYes or getNo by QC_CAMERA.
                        AndPermission.with(WalkerProfileActivity.this)
                                .requestCode(QC_CAMERA)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    if (AndPermission.hasPermission(WalkerProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PictureUtil.choosePhotoFromGallery(WalkerProfileActivity.this);
                    } else {
                        AndPermission.with(WalkerProfileActivity.this)
                                .requestCode(QC_STORAGE)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                }

            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the result to AndPermission, which calls the annotated method whose request code
        // matches.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(QC_STORAGE)
    private void getStorageYes(List<String> grantPermissions) {
        PictureUtil.choosePhotoFromGallery(this);
    }

    @PermissionNo(QC_STORAGE)
    private void getStorageNo(List<String> deniedPermissions) {
        // Only a permanent denial leads to the dialog that offers the app's permission settings;
        // an ordinary denial does nothing further.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showTwoChoiceDialog(getString(R.string.permission_title_permission_rationale),
                    getString(R.string.permission_message_permission_rationale2),
                    getString(R.string.permission_setting), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            toSettingPermissions();
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, getString(R.string.permission_back), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, -1);
        }

    }

    @PermissionYes(QC_CAMERA)
    private void getYes(List<String> grantPermissions) {
        // The same launch as the direct path in updatePortrait, so the crop step after the camera
        // finds the saved uri.
        uri = PictureUtil.takePhotoFromCamera(this);
    }

    @PermissionNo(QC_CAMERA)
    private void getNo(List<String> deniedPermissions) {
        // Same handling as getStorageNo: a dialog pointing to the settings appears only when a
        // permission is permanently denied.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showTwoChoiceDialog(getString(R.string.permission_title_permission_rationale),
                    getString(R.string.permission_message_permission_rationale2),
                    getString(R.string.permission_setting), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            toSettingPermissions();
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, getString(R.string.permission_back), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, -1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The gallery branch does not check resultCode and relies only on data being non-null,
            // so a cancelled pick without data does nothing.
            case 1:
                // picked from gallery
                if (data != null) {
                    PictureUtil.beginCrop(WalkerProfileActivity.this, data.getData());
                }
                break;
            case 2:
                // taken with camera
                if (uri != null && resultCode == RESULT_OK) {
                    PictureUtil.beginCrop(WalkerProfileActivity.this, uri);
                }
                break;
            case Crop.REQUEST_CROP:
                handleCrop(resultCode, data);
                break;
        }
    }

    /**
     * 图片裁切
     */
    private void handleCrop(int resultCode, Intent result) {

        if (resultCode == RESULT_OK) {
            try {

                // Turns the crop output Uri into a file path, because the steps below read and
                // name files by path.
                String absoluteFileName = PictureUtil.getRealPathFromURI(WalkerProfileActivity.this, Crop.getOutput(result));
                File copyCroppedFile = new File(absoluteFileName);
                Bitmap bitmap = PictureUtil.getSmallBitmap(absoluteFileName);
                // The bitmap is turned by the degree read from the cropped file before it is
                // saved, so the saved copy carries that rotation.
                int bitmapDegree = PictureUtil.getBitmapDegree(absoluteFileName);
                bitmap = PictureUtil.rotateBitmapByDegree(bitmap, bitmapDegree);
                String name = copyCroppedFile.getName();
                // The small copy goes to the album directory with the prefix small_, so a cropped
                // file named a.jpg becomes small_a.jpg there.
                String smallImageName = PictureUtil.getAlbumDir() + "/small_" + name;
                FileOutputStream fos = new FileOutputStream(new File(smallImageName));
                // JPEG quality 40 keeps the uploaded portrait small.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                fos.close();
                civPortrait.setImageBitmap(bitmap);
                // The cropped file is deleted once the small copy exists; from here on only
                // faceImageData points to the image.
                PictureUtil.deleteTempFile(absoluteFileName);
                faceImageData = smallImageName;

                // Starts only after the small file has been written and closed, because the upload
                // reads it from faceImageData.
                upload2QiNiu();
            } catch (Exception e) {

                // Any failure while decoding, rotating or writing stops the flow here with a
                // toast, and nothing is uploaded.
                ToastUtils.error(getString(R.string.text_compress_images_fail));
            }
        } else if (resultCode == Crop.RESULT_ERROR) {

            // A crop error shows the cropper's own message; other result codes, such as a cancel,
            // are ignored.
            ToastUtils.error(Crop.getError(result).getMessage());
        }
    }

    public void upload2QiNiu() {
        // The progress dialog stays open until the upload failure branch or updateCallBack closes
        // it.
        showProgressDialog(getString(R.string.text_is_update));
        PictureUtil.upload2QiNiu(faceImageData, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only HTTP status 200 counts as success; the key returned by Qiniu is joined to
                // the base URL to form the portrait address sent to the server.
                if (200 == info.statusCode) {
                    portraitUrl = ServerApiUrl.getQiniuApiNet()+key;
                    getApi().updateWalker(getPreferenceHelper().getToken(),
                            driver.getId(), portraitUrl, new updateCallBack());
                } else {
                    dismissProgressDialog();
                    // The toast is posted through the portrait view so that it runs on the view's
                    // UI thread.
                    civPortrait.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.error(getString(R.string.text_uplaod_photo_fail));
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles the result of updateWalker; each of its outcomes closes the progress dialog first.
     */
    class updateCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            dismissProgressDialog();
            ToastUtils.success(getString(R.string.text_success_update));
            // The local record changes only after the server confirms the new URL. It is then
            // stored in the database, and an UpdateIMUserInfoEvent is sent with the updated
            // driver.
            driver.setPortrait(portraitUrl);
            getDbHelper().updateDriver(driver);
            EventUtil.sendEvent(new UpdateIMUserInfoEvent(driver));
            // Loads the portrait again from the compressed file that was uploaded.
            civPortrait.setImageBitmap(PictureUtil.getSmallBitmap(faceImageData));
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            dismissProgressDialog();
            // The server's own error message is shown as it is.
            ToastUtils.error(errorMsg);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.text_uplaod_photo_fail));
        }
    }

}

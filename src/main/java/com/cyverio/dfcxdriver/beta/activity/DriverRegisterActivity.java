/*
 * Hosts the driver registration web page and gives it an "app" JavaScript bridge, so the page can
 * ask for photos, location, a title and a back-press reminder. A photo request records the page's
 * id and image type, lets the user pick camera or gallery and asks for permissions if needed. It
 * then sends the image through cropping (except ID-card camera shots), shrinks and rotates it, and
 * uploads it to Qiniu. The resulting URL goes back to the page through callBackAppFun_Qiniu. The
 * fields id, imageType, uri and faceImageData carry state between these asynchronous steps, so
 * each step reads what the previous one stored.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.PictureUtil;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseAndroidJSObject;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.location.LocationHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.BottomListDialog;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;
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
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class DriverRegisterActivity extends BaseWebViewActivity {
    private static final int QC_STORAGE = 10001;
    private static final int QC_CAMERA = 20001;
    /**
     * id and imageType come from the page's last photo request; picUrl holds the uploaded image's
     * URL until it is sent back to the page.
     */
    private String imageType, picUrl, id;
    /**
     * Camera output target, kept so request code 2 in onActivityResult can find the photo; gallery
     * results use their own local Uri instead.
     */
    private Uri uri;
    private String faceImageData;
    /**
     * Only canBack sets these, and mNeedRemind is never reset to false, so once the page asks for
     * a reminder every later back press shows it.
     */
    private boolean mNeedRemind = false;
    private String mMessage = "";
    protected String url = ServerApiUrl.getRegisterUrl() + AndyUtils.getUrlTimestamp(true);

    @BindView(R.id.webView)
    CustomWebView mCustomWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        ButterKnife.bind(this);
        setTitle("");
        setLeftLayout("", R.drawable.icon_back_white, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The bridge object is exposed to page scripts under the name "app", which is how the page
        // reaches the @JavascriptInterface methods of AndroidJavaScripObject.
        initWebView(mCustomWebView, new AndroidJavaScripObject(this), "app");
        loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // With a reminder set, the dialog's first button dismisses and finishes the activity,
        // while the second only dismisses so the user stays on the page.
        if (mNeedRemind && !TextUtils.isEmpty(mMessage)) {
            showTwoChoiceDialog(getString(R.string.dialog_zebra_tip), mMessage, "下次再说",
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                        }
                    }, "继续认证", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }, true);
        } else {
            super.onBackPressed();
        }
    }

    private void canBack(String canBack, String message){
        // Only the exact string "true" together with a non-empty message turns the reminder on;
        // other values leave the earlier state as it was.
        if("true".equals(canBack) && !TextUtils.isEmpty(message)){
            mNeedRemind = true;
            mMessage = message;
        }
    }

    private void uploadPic(String id, String imageType) {
        // Stored in fields because the camera, gallery and permission results arrive later in
        // separate callbacks that read them.
        this.id = id;
        this.imageType = imageType;
        final String[] items = new String[]{getString(R.string.text_take_photo1), getString(R.string.text_from_gallery)};
        final BottomListDialog bottomListDialog = new BottomListDialog(this);
        bottomListDialog.setItems(items);
        bottomListDialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog bottomListDialog, int position) {
                //相机
                bottomListDialog.dismiss();
                // Position 0 is the camera item; any other position opens the gallery.
                if (position == 0) {
                    if (AndPermission.hasPermission(DriverRegisterActivity.this, Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // ID-card front and back use a dedicated camera call with a front flag,
                        // and everything else uses a plain photo capture; getYes repeats this same
                        // choice after permission is granted.
                        if ("idcardfront".equals(imageType)) {
                            uri = PictureUtil.takeIDCardFromCamera(DriverRegisterActivity.this, true);
                        } else if ("idcardback".equals(imageType)) {
                            uri = PictureUtil.takeIDCardFromCamera(DriverRegisterActivity.this, false);
                        } else {
                            uri = PictureUtil.takePhotoFromCamera(DriverRegisterActivity.this);
                        }
                    } else {
                        // Without both permissions nothing is launched here; the QC_CAMERA result
                        // goes to getYes or getNo.
                        AndPermission.with(DriverRegisterActivity.this).requestCode(QC_CAMERA)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                    }
                } else {//相册
                    if (AndPermission.hasPermission(DriverRegisterActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PictureUtil.choosePhotoFromGallery(DriverRegisterActivity.this);
                    } else {
                        AndPermission.with(DriverRegisterActivity.this).requestCode(QC_STORAGE)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                    }


                }
            }
        });
        bottomListDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web view gets every activity result first, before this activity handles its own
        // request codes.
        mCustomWebView.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1: // picked from gallery
                if (data != null) {
                    Uri uri = data.getData();
                    // Width and height of 0 are passed to the crop helper; the cropped image
                    // returns under Crop.REQUEST_CROP and reaches handleCrop.
                    PictureUtil.beginCropWithAspect(this, uri, 0, 0);
                }
                break;
            case 2: // taken with camera
                // The field uri must still hold the camera target; a cancelled capture (resultCode
                // not RESULT_OK) does nothing.
                if (uri != null && resultCode == RESULT_OK) {
                    //裁剪图片
                    if ("idcardfront".equals(imageType) || "idcardback".equals(imageType)) {
                        try {
                            String newPath = PictureUtil.getPathFromUri(this, uri);

                            File file = new File(newPath);
                            //能正常获取文件的话对其进行压缩
                            Bitmap small = PictureUtil.getSmallBitmap(newPath);
                            int degree = PictureUtil.getBitmapDegree(newPath);
                            small = PictureUtil.rotateBitmapByDegree(small, degree);
                            //生成压缩图的路径
                            String smallPath = PictureUtil.getAlbumDir() + "/small_" + file.getName();
                            FileOutputStream outputStream = new FileOutputStream(new File(smallPath));
                            small.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
                            outputStream.close();
                            // The uncompressed source is deleted after the copy is written, and
                            // only the small file is uploaded.
                            PictureUtil.deleteTempFile(newPath);
                            faceImageData = smallPath;
                            upload2QiNiu();
                        } catch (Exception e) {
                            // Any failure in reading, rotating or writing ends here, and nothing
                            // is uploaded.
                            ToastUtils.error(getString(R.string.text_compress_images_fail));
                        }
                    } else {
                        PictureUtil.beginCropWithAspect(this, uri, 0, 0);
                    }
                }
                break;
            case Crop.REQUEST_CROP:
                handleCrop(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Shrinks the cropped image and rotates it by its stored degree, writes it as JPEG at quality
     * 40, and starts the upload. A cancelled crop, which is neither RESULT_OK nor RESULT_ERROR, is
     * ignored.
     */
    public void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                Uri uri = Crop.getOutput(result);
                String newPath = PictureUtil.getRealPathFromURI(this, uri);

                File file = new File(newPath);
                //能正常获取文件的话对其进行压缩
                Bitmap small = PictureUtil.getSmallBitmap(newPath);
                int degree = PictureUtil.getBitmapDegree(newPath);
                small = PictureUtil.rotateBitmapByDegree(small, degree);
                //生成压缩图的路径
                String smallPath = PictureUtil.getAlbumDir() + "/small_" + file.getName();
                FileOutputStream outputStream = new FileOutputStream(new File(smallPath));
                small.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
                outputStream.close();
                PictureUtil.deleteTempFile(newPath);
                faceImageData = smallPath;
                upload2QiNiu();
            } catch (Exception e) {
                ToastUtils.error(getString(R.string.text_compress_images_fail));
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtils.error(Crop.getError(result).getMessage());
        }
    }

    /**
     * Uploads whatever file faceImageData names, so callers must set it first; the progress dialog
     * is dismissed on both outcomes.
     */
    public void upload2QiNiu() {
        showProgressDialog(getString(R.string.text_is_update));
        PictureUtil.upload2QiNiuRegist(faceImageData, new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                if (responseInfo.statusCode == 200) {
                    dismissProgressDialog();
                    // The returned key s is appended to the Qiniu base URL, and picUrl must be set
                    // before jsLoadPic because that method reads the field. A non-200 status only
                    // shows a toast, and the page is not called back.
                    picUrl = ServerApiUrl.getQiniuApiNet() + s;
                    jsLoadPic();
                } else {
                    dismissProgressDialog();
                    ToastUtils.error(getString(R.string.text_uplaod_pic_fail));
                }
            }
        });
    }

    public void jsLoadPic() {
        // Hands the page back the id it sent with callAppFun_Qiniu, so it can match the URL to the
        // slot that asked for it.
        mCustomWebView.loadUrl("javascript:callBackAppFun_Qiniu(" + toJsString(id) + ", " + toJsString(picUrl) + ")");
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission dispatches the result by request code to the annotated handler methods
        // below.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(QC_STORAGE)
    private void getStorageYes(List<String> grantedPermissions) {
        PictureUtil.choosePhotoFromGallery(DriverRegisterActivity.this);
    }

    @PermissionNo(QC_STORAGE)
    private void getStorageNo(List<String> deniedPermissions) {
        // The settings dialog appears only when the permission is permanently denied; after an
        // ordinary denial nothing happens and the user has to tap again.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showTwoChoiceDialog(getString(R.string.permission_title_permission_rationale), getString(R.string.permission_message_permission_rationale2),
                    getString(R.string.permission_setting),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Opens the permission settings screen; the pending gallery request is
                            // not resumed on return.
                            toSettingPermissions();
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    },
                    getString(R.string.permission_back),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, -1);
        }
    }

    @PermissionYes(QC_CAMERA)
    private void getYes(List<String> grantedPermissions) {
        // imageType still holds the value from the uploadPic call that triggered the permission
        // request.
        if ("idcardfront".equals(imageType)) {
            uri = PictureUtil.takeIDCardFromCamera(DriverRegisterActivity.this, true);
        } else if ("idcardback".equals(imageType)) {
            uri = PictureUtil.takeIDCardFromCamera(DriverRegisterActivity.this, false);
        } else {
            uri = PictureUtil.takePhotoFromCamera(DriverRegisterActivity.this);
        }
    }

    @PermissionNo(QC_CAMERA)
    private void getNo(List<String> deniedPermissions) {
        // Same handling as getStorageNo: a dialog appears only when a permission is permanently
        // denied.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showTwoChoiceDialog(getString(R.string.permission_title_permission_rationale), getString(R.string.permission_message_permission_rationale2),
                    getString(R.string.permission_setting),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            toSettingPermissions();
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    },
                    getString(R.string.permission_back),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, -1);
        }
    }

    public class AndroidJavaScripObject extends BaseAndroidJSObject {

        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void finish() {
            DriverRegisterActivity.this.finish();
        }

        @JavascriptInterface
        public void callAppFun_Qiniu(final String id, final String imageType) {
            // uploadPic builds and shows a dialog, so it has to run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadPic(id, imageType);
                }
            });
        }

        Double locationLat = null;
        Double locationLog = null;
        /**
         * Waits on the page's bridge thread until the location request answers; LocationHelper
         * answers every request, at the latest when its own timeout runs.
         */
        @JavascriptInterface
        public String getCity() {
            // The latch lets the bridge thread wait for the asynchronous location callback, and
            // each callback path counts it down once.
            final CountDownLatch answered = new CountDownLatch(1);
            LocationHelper.getInstance().requestLocation(new LocationHelper.RequestLocationCallback() {
                @Override
                public void onSuccess(LatLng bdPoint) {
                    LogHelper.d("tag","ComputeDistanceTask mStartLatLng is null, requestLocation success ==> " + bdPoint.toString());
                    locationLat = bdPoint.latitude;
                    locationLog = bdPoint.longitude;
                    answered.countDown();
                }

                @Override
                public void onFail() {
                    LogHelper.d("tag","ComputeDistanceTask mStartLatLng is null, requestLocation fail");
                    answered.countDown();
                }
            });
            try {
                answered.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the method falls through to return whatever
                // the coordinate fields hold.
                Thread.currentThread().interrupt();
            }

            if(locationLat != null && locationLog != null){
                // Formats the answer as "lat,lng", for example 31.2 and 121.5 give "31.2,121.5";
                // without both coordinates it returns an empty string.
                return locationLat + "," + locationLog;
            }

            return "";
        }

        @JavascriptInterface
        public void canBack(String canBack, String msg) {
            // Only sets fields, so unlike setTitle it does not switch to the UI thread.
            DriverRegisterActivity.this.canBack(canBack, msg);
        }

        @JavascriptInterface
        public void setTitle(final String title){
            LogHelper.d("tag","DriverRegisterActivity setTitle: " + title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DriverRegisterActivity.this.setTitle(title);
                }
            });
        }

        @JavascriptInterface
        public String isApp() {
            // Constant marker that page scripts can read to tell they are running inside the app.
            return "1";
        }
    }
}

/*
 * Shows the appeal web page in a web view and lets that page ask the app to attach a photo. getUrl
 * builds the page URL from the stored token and driver, or falls back to a local error page. When
 * the page calls callAppFun_Qiniu, the flow is: uploadPic offers camera or gallery,
 * onActivityResult sends the chosen image to cropping, and handleCrop shrinks, rotates and
 * compresses it. upload2QiNiu then uploads the file, and jsLoadPic passes the resulting URL back
 * to the page together with the id the page supplied. The fields id_2, uri, faceImageData and
 * picUrl carry state between these steps.
 */
package com.cyverio.menusetting.driver.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.cyverio.dfcxdriver.beta.commonlib.PictureUtil;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseAndroidJSObject;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.BottomListDialog;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;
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

/**
 * 通用申诉界面.
 *
 */
public class AppealActivity extends BaseWebViewActivity {


    private static final String TAG = AppealActivity.class.getSimpleName();
    CustomWebView mCustomWebView;
    private String url;
    private String id_2;
    /**
     * Format template with three %s slots, filled in order with driver id, phone and token after
     * being appended to the appeal base URL.
     */
    private static String REQUEST_PARAMS = "?id=%s&phone=%s&token=%s";
    public static String URL_LOAD_ERROR = "file:///android_asset/404/daily_sign_error.html";
    /**
     * faceImageData is the local path of the compressed JPEG to upload, and picUrl is the public
     * URL built from the upload key. uri is the camera output kept across the trip to the camera
     * app so request code 2 can crop it.
     */
    private String faceImageData;
    private String picUrl;
    private Uri uri;


    private static final int QC_CAMERA = 20001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        // Must run before initWebView, because mCustomWebView is null until it is looked up here.
        initView();
        setDefaultBar(getString(R.string.text_opinion));
        // Sets url, so it must come before loadUrl.
        getUrl();
        // The bridge object is registered under the name "app", which is the name the page uses to
        // call finish, callAppFun_Qiniu and isApp.
        initWebView(mCustomWebView, new AndroidJavaScripObject(this), "app");
        loadUrl(url);
    }

    private void initView() {
        mCustomWebView = (CustomWebView) findViewById(R.id.webView);
    }

    /**
     * 获取申诉地址.
     */
    private void getUrl() {
        String token = getPreferenceHelper().getToken();
        Driver driver = getDbHelper().getDriver();
        // Without a token or a stored driver, the page cannot be authenticated, so the bundled
        // error page is shown instead.
        if (TextUtils.isEmpty(token) || driver == null)
            url = URL_LOAD_ERROR;
        else {
            String baseUrl = ServerApiUrl.getAppealUrl();
            // For example, driver id 42 gives base + "?id=42&phone=<phone>&token=<token>",
            // followed by whatever AndyUtils.getUrlTimestamp(false) returns.
            url = String.format(baseUrl + REQUEST_PARAMS, String.valueOf(driver.getId()), driver.getPhone(), token) + AndyUtils.getUrlTimestamp(false);
        }
    }



    private void uploadPic(String id) {
        // Remembered because the page's id has to survive the dialog, camera or gallery, cropping
        // and upload before jsLoadPic sends it back.
        id_2 = id;
        final String[] items = new String[]{getString(R.string.text_take_photo1), getString(R.string.text_from_gallery)};
        BottomListDialog bottomListDialog = new BottomListDialog(this);
        bottomListDialog.setItems(items);
        bottomListDialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int position) {
                dialog.dismiss();
                // Position 0 is the camera item and any other position is the gallery item,
                // matching the order of items.
                if (position == 0) {
                    if (AndPermission.hasPermission(AppealActivity.this, Manifest.permission.CAMERA)) {
                        uri = PictureUtil.takePhotoFromCamera(AppealActivity.this);
                    } else {
                        // With no camera permission, no photo is taken here; it is taken in getYes
                        // if the user grants the request.
                        AndPermission.with(AppealActivity.this)
                                .requestCode(QC_CAMERA)
                                .permission(Manifest.permission.CAMERA)
                                .send();
                    }

                } else {
                    PictureUtil.choosePhotoFromGallery(AppealActivity.this);
                }
            }
        });
        bottomListDialog.show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        mCustomWebView.onActivityResult(requestCode, resultCode, result);
        switch (requestCode) {
            // Code 2 is handled as the camera return. The resultCode check keeps a cancelled
            // capture from being cropped.
            case 2: //拍照完成回调
                if (uri != null && resultCode == RESULT_OK) {
                    PictureUtil.beginCropWithAspect(this, uri, 0, 0);
                }

                break;
            case 1: //访问相册完成回调
                if (result != null) {
                    // This local uri shadows the field; for the gallery, the image Uri comes from
                    // the returned Intent.
                    Uri uri = result.getData();
                    PictureUtil.beginCropWithAspect(this, uri, 0, 0);
                }
                break;
            case Crop.REQUEST_CROP:
                handleCrop(resultCode, result);
                break;
        }

    }


    public void handleCrop(int resultCode, Intent result) {
        // Any other non-error result code, such as a cancelled crop, is ignored.
        if (resultCode == RESULT_OK) {

            try {
                Uri resUri = Crop.getOutput(result);
                String imagePath = PictureUtil.getRealPathFromURI(this, resUri);

                File srcFile = new File(imagePath);
                // The image is downscaled first and then rotated by its stored orientation degree,
                // so the uploaded picture is upright.
                Bitmap smallBitmap = PictureUtil.getSmallBitmap(imagePath);
                int degree = PictureUtil.getBitmapDegree(imagePath);
                Bitmap bitmap = PictureUtil.rotateBitmapByDegree(smallBitmap, degree);
                // Output goes to the album directory as "small_" plus the cropped file's name.
                String albumDir = PictureUtil.getAlbumDir() + "/small_" + srcFile.getName();
                FileOutputStream outputStream = new FileOutputStream(new File(albumDir));
                // JPEG quality 40 trades image detail for a smaller upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
                outputStream.close();
                PictureUtil.deleteTempFile(imagePath);
                faceImageData = albumDir;
                upload2QiNiu();
            } catch (Exception e) {
                ToastUtils.error(getString(R.string.text_compress_images_fail));
            }

        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtils.error(Crop.getError(result).getMessage());
        }
    }

    public void upload2QiNiu() {
        showProgressDialog(getString(R.string.text_is_update));
        PictureUtil.upload2QiNiu(faceImageData, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
                // Only HTTP 200 counts as success. The progress dialog is dismissed on both
                // branches.
                if (info.statusCode == 200) {
                    dismissProgressDialog();
                    // The public URL is the Qiniu base followed by the returned key, for example
                    // base + "abc.jpg".
                    picUrl = ServerApiUrl.getQiniuApiNet() + key;
                    jsLoadPic();
                } else {
                    dismissProgressDialog();
                    ToastUtils.error(getString(R.string.text_uplaod_pic_fail));
                }
            }
        });
    }

    public void jsLoadPic() {
        // JSONObject.quote escapes both values into JavaScript string literals, so quotes inside
        // the id or URL cannot break the call.
        mCustomWebView.loadUrl("javascript:callBackAppFun_Qiniu(" + JSONObject.quote(id_2) + ", " + JSONObject.quote(picUrl) + ")");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handing the result to AndPermission lets it dispatch to the annotated handlers by
        // request code.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(QC_CAMERA)
    private void getYes(List<String> grantedPermissions) {
        uri = PictureUtil.takePhotoFromCamera(AppealActivity.this);
    }

    @PermissionNo(QC_CAMERA)
    private void getNo(List<String> deniedPermissions) {
        // Only a permanent denial shows the settings dialog; an ordinary denial does nothing.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showTwoChoiceDialog(getString(R.string.permission_title_permission_rationale), getString(R.string.permission_message_permission_rationale2), getString(R.string.permission_setting), new SweetAlertDialog.OnSweetClickListener() {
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


    public class AndroidJavaScripObject extends BaseAndroidJSObject {

        public AndroidJavaScripObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void finish() {
            AppealActivity.this.finish();
        }

        @JavascriptInterface
        public void callAppFun_Qiniu(final String e) {
            // uploadPic shows a dialog, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadPic(e);
                }
            });
        }

        @JavascriptInterface
        public String isApp() {
            return "1";
        }
    }

}

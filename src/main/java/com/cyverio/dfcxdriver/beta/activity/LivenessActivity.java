/*
 * Runs the routed liveness screen and turns the shared camera flow's results into events. When the
 * isLiveness extra is set, init fetches a spoken code for the given phone and starts face
 * detection only once a non-empty validateData arrives. Otherwise detection starts at once for a
 * single photo. A taken photo, or a recorded video that has sound, is sent as a LivenessEvent with
 * isLiveness, both paths and the code, and the screen then closes. The isComplete flag is set as
 * soon as a result arrives, and it decides whether leaving the screen in onPause also sends a
 * CancelLivenessEvent.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.event.CancelLivenessEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.LivenessEvent;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

import org.json.JSONObject;

@Route(path = "/NewDriver/LivenessActivity")
public class LivenessActivity extends LivenessCommonActivity {
    private static final String TAG = "LivenessActivity";

    @Override
    public void init() {
        // Read here because init runs from initView after the layout is bound. isLiveness then
        // steers setState, onClick and onDetected in the base class.
        isLiveness = getIntent().getBooleanExtra("isLiveness", false);
        if (isLiveness) {
            String phone = getIntent().getStringExtra("phone");
            // An empty or missing phone stops here with a toast. No progress dialog is shown, no
            // state is set, and the screen stays open without detection.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.error("传入参数有误");
                LogHelper.e(TAG, "手机号不能传空");
                return;
            }
            showProgressDialog(getString(R.string.dialog_data_loading));
            getApi().fetchMouseCode(phone, new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject obj) {
                    dismissProgressDialog();
                    // Only a present, non-empty validateData becomes the code. Both failure
                    // branches show a toast and leave the screen open. onError and onFailure, by
                    // contrast, close it from their dialog.
                    if (obj.has("validateData")) {
                        if (!TextUtils.isEmpty(obj.optString("validateData"))) {
                            code = obj.optString("validateData");
                            setState(State.FACE_DETECTING);
                        } else {
                            ToastUtils.error(getString(R.string.toast_get_mouse_code_fail));
                        }
                    } else {
                        ToastUtils.error(getString(R.string.toast_get_mouse_code_fail));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    dismissProgressDialog();
                    showInfoDialog(null, getString(R.string.toast_get_mouse_code_fail), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    });

                }

                @Override
                public void onFailure(Throwable t) {
                    dismissProgressDialog();
                    showInfoDialog(null, getString(R.string.toast_get_mouse_code_fail), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    });

                }

            });

        } else {
            setState(State.FACE_DETECTING);
        }
    }

    @Override
    public void onPictureTaken(String path) {
        // In photo mode the event still carries the temp videoPath and the current code, which may
        // be null.
        Log.i(TAG, "--photo path " + path);
        isComplete = true;
        EventUtil.sendEvent(new LivenessEvent(isLiveness, path, videoPath, code));
        finish();
    }

    /**
     * 录制完成，无声音时提示重试，否则发送结果
     *
     * @param videoPath 录制的视频路径
     */
    @Override
    public void onRecordComplete(String videoPath) {
        // super first extracts a frame from the video into photoPath. That is why the event below
        // carries a photo even though none was taken directly.
        super.onRecordComplete(videoPath);
        Log.i(TAG, "--video path " + videoPath);
        // Set before the sound check, so from here on onPause treats the screen as complete,
        // including during a retry.
        isComplete = true;

        // 录制无声音
        if (!mRecordManager.haveSound()) {
            showTwoChoiceDialog(
                    getString(R.string.text_tips),
                    getString(R.string.dialog_face_input_no_sound),
                    "再试一次",
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismissWithAnimation();

                            // 重新计时并录像
                            setState(State.FACE_LIVENESS_COLLECTING);
                            startRecord();
                            launchTime();
                        }
                    },
                    "退出",
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismissWithAnimation();
                            // Choosing to quit reports a cancel explicitly, because isComplete is
                            // already true and onPause will not send one.
                            EventUtil.sendEvent(new CancelLivenessEvent());
                            finish();
                        }
                    },
                    -1);
        } else {
            EventUtil.sendEvent(new LivenessEvent(isLiveness, photoPath, videoPath, code));
            finish();
        }
    }

    /**
     * Request permissions result.
     *
     * @param requestCode  the request code.
     * @param permissions  the permissions.
     * @param grantResults the grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the result to AndPermission, which dispatches to getYes or getNo by the
        // CAMERA_AUDIO request code.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Camera and audio permissions granted.
     */
    @PermissionYes(CAMERA_AUDIO)
    private void getYes(List<String> grantedPermissions) {
        // Calling requestPermission again now takes the granted branch. It inflates the layout and
        // runs initView, which in turn calls init.
        requestPermission();
    }

    /**
     * Camera or audio permission denied.
     */
    @PermissionNo(CAMERA_AUDIO)
    private void getNo(List<String> deniedPermissions) {
        // Only a permanent denial shows a dialog that points to settings. After a plain denial no
        // layout exists, so onResume asks again when the screen returns to the front.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            showTwoChoiceDialog(
                    getString(R.string.permission_title_permission_rationale),
                    getString(R.string.permission_message_permission_rationale2),
                    getString(R.string.permission_setting),
                    new SweetAlertDialog.OnSweetClickListener() {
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

    /**
     * True once a photo or video result has been handled; it guards the cancel event in onPause.
     */
    boolean isComplete;

    @Override
    protected void onPause() {
        // Any pause before a result sends a cancel, including the pause caused by the system
        // permission prompt. Pauses after a result send nothing.
        if (!isComplete) {
            EventUtil.sendEvent(new CancelLivenessEvent());
            LogHelper.d(TAG, "----onPause");
        }
        super.onPause();
    }
}

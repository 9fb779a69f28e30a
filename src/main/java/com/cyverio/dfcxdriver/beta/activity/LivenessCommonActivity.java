/*
 * Base face-capture screen that owns the camera preview, face detection, the 5-second recording
 * and the countdown, and leaves init and result handling to a subclass. The layout is inflated and
 * bound only once both camera and microphone permissions exist. initView then sizes the preview,
 * sets the temp file paths, wires the detector to the camera and finally calls init. setState
 * drives the UI from detecting to detected to collecting. A detected face either triggers one
 * rotated still photo or, in liveness mode, waits for the start button to record while a Handler
 * shows a countdown. Results reach onRecordComplete or onPictureTaken(String).
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.utils.DensityUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.FileUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ImageUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CardNumberView;
import com.cyverio.dfcxdriver.beta.utills.RecordManager;
import com.cyverio.dfcxdriver.beta.widget.CameraPreView;
import com.cyverio.dfcxdriver.beta.widget.FaceDetectView;
import com.cyverio.dfcxdriver.beta.widget.FaceframeView;
import com.cyverio.dfcxdriver.beta.widget.SoundwaveView;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时获取口令
 */
public abstract class LivenessCommonActivity extends ActionBarActivity implements CameraPreView.OnTakePicCallBack, CameraPreView.OnMediaOpenCallback, FaceDetectView.OnFaceDetectListener {
    private static final String TAG = "LivenessCommonActivity";

    protected static final int CAMERA_AUDIO = 19995;

    @BindView(R.id.camera_preview)
    CameraPreView mCameraPreView;
    @BindView(R.id.faceframe_view)
    FaceframeView mFaceframeView;
    @BindView(R.id.face_detector_surface)
    FaceDetectView faceDetectorSurface;

    @BindView(R.id.tv_common_tips)
    TextView tipTv;            // tips: 请保持面部居中，看...
    @BindView(R.id.tv_code)
    CardNumberView codeTv;      // 口令文字
    @BindView(R.id.soundwave_view)
    SoundwaveView mSoundwaveView;   // 音频波形
    @BindView(R.id.start_btn)
    Button startBtn;            // 开始按钮

    /**
     * True selects video-with-code mode and false selects single-photo mode; the subclass sets it
     * in init.
     */
    protected boolean isLiveness;   // 是否录制
    /**
     * Shown in codeTv during recording. codeTv is filled only when this is non-empty.
     */
    protected String code;  // 口令

    MediaRecorder mMediaRecorder;
    /**
     * Created anew in each successful startRecord. Subclasses ask it whether sound was captured,
     * so it is meaningful only after a recording has started.
     */
    RecordManager mRecordManager;

    /**
     * 标记状态
     */
    protected enum State {
        FACE_DETECTING,        // 人匹配
        FACE_DETECTED,          // 人已经匹配
        FACE_LIVENESS_COLLECTING,   // 开始口令录制
        FACE_LIVENESS_COLLECTED,    // 口令录制完毕
    }

    /**
     * Fixed temp files under the media folder, set in initView; each capture overwrites the
     * previous one.
     */
    String photoPath;
    String videoPath;
    /**
     * Countdown value shown by TimerHandler. launchTime resets it to 4, and each handled tick
     * lowers it by one.
     */
    int time = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only on the granted branch, so every view field stays null until
        // permission exists.
        requestPermission();
    }

    public abstract void init();

    @OnClick(R.id.start_btn)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_btn:
                // The state change runs on the UI thread. Recording and the countdown start on a
                // new thread, and only in liveness mode.
                setState(State.FACE_LIVENESS_COLLECTING);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (isLiveness) {
                            startRecord();
                            launchTime();
                        }
                    }
                }).start();

                break;
        }
    }

    protected void requestPermission() {
        // Camera and microphone are both required, even in photo mode.
        if (AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            // 有权限
            setContentView(R.layout.activity_liveness);
            ButterKnife.bind(this);
            initView();
        } else {
            // 申请权限
            AndPermission.with(this).requestCode(CAMERA_AUDIO).permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).send();
        }
    }

    private void initView() {
        // The preview width is known only after layout. The listener removes itself on its first
        // call, so the height is set once.
        mCameraPreView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mCameraPreView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mCameraPreView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                float ratio = 0.75f;  //图片宽高比
                // Height is width divided by 0.75, so a 1080-pixel-wide preview becomes 1440
                // pixels tall. The detector surface gets the same params object so both views
                // overlay exactly.
                int height = Math.round(mCameraPreView.getWidth() / ratio);
                ViewGroup.LayoutParams params = mCameraPreView.getLayoutParams();
                params.height = height;
                mCameraPreView.setLayoutParams(params);
                faceDetectorSurface.setLayoutParams(params);
            }

        });

        setDefaultBar("人脸采集");

        photoPath = FileUtils.getFilePath(this, "media") + File.separator + "IMG_TEMP.jpg";
        videoPath = FileUtils.getFilePath(this, "media") + File.separator + "VIDEO_TEMP.mp4";

        // Created before init, so launchTime, which the subclass triggers later, has a handler to
        // post to.
        mHandler = new TimerHandler(this);
        // The detector receives preview frames as the preview callback and checks them against the
        // face rect that setState sets.
        faceDetectorSurface.setCamera(mCameraPreView.getCamera());
        faceDetectorSurface.setPhotoPath(photoPath);
        mCameraPreView.setPreviewCallback(faceDetectorSurface);

        mCameraPreView.setOnCameraOpenCallback(this);

        // init runs last because it may call setState at once, and that needs the views, paths and
        // detector wiring in place.
        init();
    }

    Handler mHandler;

    /**
     * Static with a weak reference, so queued countdown messages do not keep a finished activity
     * alive. Once the activity is gone, messages are ignored.
     */
    private static class TimerHandler extends Handler {
        WeakReference<LivenessCommonActivity> mRef;

        public TimerHandler(LivenessCommonActivity mRef) {
            this.mRef = new WeakReference<>(mRef);
        }

        @Override
        public void handleMessage(Message msg) {
            LivenessCommonActivity mainTabActivity = mRef.get();
            switch (msg.what) {
                case 0:
                    if (mainTabActivity != null) {

                        // With time starting at 4, the ticks show 4, 3, 2 and 1. The fifth tick
                        // clears the tip and leaves time at -1, and the next timer run then
                        // cancels the timer.
                        if (mainTabActivity.time < 1) {
                            mainTabActivity.mFaceframeView.setTip(null);
                        } else {
                            mainTabActivity.mFaceframeView.setTip("倒计时 " + mainTabActivity.time);
                        }
                        mainTabActivity.time--;
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 录制完成，截取视频帧作为照片
     *
     * @param videoPath 录制的视频路径
     */
    public void onRecordComplete(String videoPath) {
        // Runs on the UI thread after stopRecord has closed the file. The frame at 1 microsecond,
        // the start of the clip, is saved as photoPath so a liveness result has both files.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        Bitmap bitmap = media.getFrameAtTime(1);
        try {
            media.release();
        } catch (IOException e) {
            LogHelper.e(TAG, e.getMessage());
        }
        ImageUtil.compressBitmap(bitmap, photoPath, 600, 100, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 完成后的操作
     *
     * @param imgPath 通过拍照存储的图像路径
     */
    public void onPictureTaken(String imgPath) {
    }

    /**
     * 开启摄像头失败
     */
    @Override
    public void openCameraFail() {
        // Camera callbacks may arrive off the UI thread, so the dialog is posted to it. The back
        // choice closes the screen; the settings choice leaves it open.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
                                finish();
                            }
                        }, false, -1);
            }
        });
    }

    @Override
    public void openMediaStartFail() {
        // Same dialog and outcomes as openCameraFail, for a failure to start media.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
                                finish();
                            }
                        }, false, -1);
            }
        });
    }

    @Override
    public void onDetected() {
        // Detector callbacks can come from outside the UI thread, so the state change is posted to
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setState(State.FACE_DETECTED);
                // In photo mode detection leads straight to a capture; takePhoto ignores every
                // later detection.
                if (!isLiveness) // 拍照
                    takePhoto();
            }
        });
    }

    Timer mTimer;
    TimerTask mTimerTask;

    protected void launchTime() {
        // Called right after startRecord, this replaces mTimer and mTimerTask with the countdown
        // timer. From then on those fields, and so onPause, refer to the countdown.
        time = 4;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // time is read on the timer thread while the handler lowers it on the UI thread.
                // The timer stops itself once time has reached -1.
                if (time > -1) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    mTimer.cancel();
                }
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);  //1秒后开始，每秒执行一次
    }

    /**
     * Makes takePhoto one-shot for the life of the activity, since nothing resets it.
     */
    boolean pictureTaken;

    public void takePhoto() {
        try {
            if (!pictureTaken) {
                mCameraPreView.setOnTakePicCallBack(this);
                mCameraPreView.takePicture();
                // Set only after takePicture returns. If it throws, the catch closes the screen
                // instead.
                pictureTaken = true;
            }
        } catch (final Exception e) {
            LogHelper.e(TAG, e.getMessage());
            ToastUtils.error(R.string.toast_face_get_fail);
            finish();
        }
    }

    @Override
    public void onPictureTaken(byte[] data) {
        // The raw camera bytes become a bitmap, which is rotated by 270 degrees and written to
        // photoPath as a JPEG. The path is then handed to the subclass overload.
        Bitmap bitmap = ImageUtil.byteToBitmap(data);
        float rotateDegree = 270;
        Bitmap newBitmap = ImageUtil.getRotateBitmap(bitmap, rotateDegree);
        ImageUtil.compressBitmap(newBitmap, photoPath, 600, 100, Bitmap.CompressFormat.JPEG);
        onPictureTaken(photoPath);
    }

    /**
     * 开始录制
     */

    public void startRecord() {
        try {
            mMediaRecorder = mCameraPreView.startRecordVideo(videoPath);
            // A null recorder means recording did not start. No RecordManager or timer is created,
            // so onRecordComplete never fires for this attempt.
            if (mMediaRecorder == null) {
                return;
            }
            mRecordManager = new RecordManager(mMediaRecorder, mSoundwaveView, this);
            mRecordManager.startRecord(30L);

            // A one-shot timer stops recording 5000 ms later. The stop runs on the timer thread
            // and only if isRunning() holds; onRecordComplete is posted to the UI thread, and the
            // timer cancels itself either way.
            final Timer recordTimer = new Timer();
            mTimer = recordTimer;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (isRunning()) {
                        stopRecord();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onRecordComplete(videoPath);
                            }
                        });
                    }
                    recordTimer.cancel();
                }
            };
            mTimer.schedule(mTimerTask, 5000);  //设置5秒过后执行一次
        } catch (Exception e) {
            // Any setup failure is only logged, and the screen stays in the collecting state.
            LogHelper.e(TAG, e.getMessage());
        }
    }

    /**
     * 停止录制
     */

    public void stopRecord() {
        try {
            // Because the first call releases and nulls the recorder, later calls from the timer,
            // onPause or onDestroy do nothing.
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.stop();
                } finally {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    mRecordManager.stopRecord();
                }
            }
        } catch (Exception e) {
            LogHelper.e(TAG, e.getMessage());
        }


    }

    @Override
    protected void onPause() {
        stopRecord();
        // launchTime and startRecord each set mTimer together with mTimerTask, so a non-null task
        // means a timer exists.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A bound preview means setup already ran, so detection restarts; this also happens on the
        // first resume right after onCreate. Otherwise permission was missing, so the request is
        // made again.
        if (null != mCameraPreView) {
            setState(State.FACE_DETECTING);
        } else {
            dismissSweetAlertDialog();
            requestPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Final cleanup; it does nothing if the recorder was already released.
        stopRecord();
    }

    protected void setState(State state) {
        LogHelper.e(TAG, "setState   " + state);
        switch (state) {
            case FACE_DETECTING: {
                mFaceframeView.setTip(R.string.dialog_detect_no_face);

                codeTv.setVisibility(View.INVISIBLE);
                tipTv.setVisibility(View.VISIBLE);

                tipTv.setText(R.string.text_take_your_face_frame_center);
                mSoundwaveView.setVisibility(View.INVISIBLE);
                startBtn.setVisibility(View.GONE);

                int marginHorizontal = (int) getResources().getDimension(R.dimen.face_frame_margin_horizontal);
                int marginVertical = (int) getResources().getDimension(R.dimen.face_frame_margin_vertical);
                // The face rect is a square as wide as the screen minus both horizontal margins.
                // For example, 1080 px with 60 px margins gives 960 by 960, from (60, mv) to
                // (1020, mv + 960).
                int width = DensityUtil.getMetrics(this).widthPixels - marginHorizontal * 2;
                int height = width;

                Rect rect = new Rect(marginHorizontal, marginVertical, marginHorizontal + width, marginVertical + height);
                faceDetectorSurface.setFaceRect(rect);
                // Registering this activity routes the next detection to onDetected. Every later
                // state unregisters it, so detection fires at most once per FACE_DETECTING.
                faceDetectorSurface.setOnFaceDetecteListener(this);
            }
            break;

            case FACE_DETECTED: {
                // In photo mode nothing changes here, because onDetected takes the picture
                // directly.
                if (isLiveness) {
                    tipTv.setText(R.string.text_start_mouse_code_delay);
                    tipTv.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(code)) {
                        codeTv.setVisibility(View.VISIBLE);
                        codeTv.setText(code);
                    }

                    startBtn.setVisibility(View.VISIBLE);
                    mSoundwaveView.setVisibility(View.INVISIBLE);
                    mFaceframeView.setTip(null);
                    faceDetectorSurface.setOnFaceDetecteListener(null);
                }
            }
            break;

            case FACE_LIVENESS_COLLECTING: {
                tipTv.setText(R.string.text_start_mouse_code);
                tipTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(code)) {
                    codeTv.setVisibility(View.VISIBLE);
                    codeTv.setText(code);
                }
                startBtn.setVisibility(View.GONE);
                // The wave view is reset before being shown, so a retry starts from a fresh
                // display.
                mSoundwaveView.reset();
                mSoundwaveView.setVisibility(View.VISIBLE);
                mFaceframeView.setTip(null);
                faceDetectorSurface.setOnFaceDetecteListener(null);
            }
            break;

            case FACE_LIVENESS_COLLECTED: {
                // Clears the face rect and listener so no further detection is reported.
                faceDetectorSurface.setFaceRect(null);
                faceDetectorSurface.setOnFaceDetecteListener(null);
            }
            break;
        }
    }

}

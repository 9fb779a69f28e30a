/*
 * Opens one camera when the view is built and keeps it until the surface is destroyed.
 * surfaceCreated reopens the camera if needed, attaches the preview to the surface and forwards
 * every frame through a wrapper. openCameraFail reports an open or preview failure, and
 * openMediaStartFail reports a recording failure. takePicture and startRecordVideo act only while
 * mCamera is non-null, that is, between a successful open and surfaceDestroyed.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Preview of the front camera for the face screens. The camera opens with the view (so
 * getCamera works right after inflation) and previews while the surface lives; preview frames
 * go to the OnPreviewCallback. It takes a picture or records a video from the same camera.
 */
public class CameraPreView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreView";

    public interface OnPreviewCallback {
        void onPreviewFrame(byte[] data, Camera camera);
    }

    public interface OnTakePicCallBack {
        void onPictureTaken(byte[] data);
    }

    public interface OnMediaOpenCallback {
        void openCameraFail();

        void openMediaStartFail();
    }

    /**
     * Null when no camera exists, when opening failed, or after surfaceDestroyed released it.
     */
    private Camera mCamera;
    /**
     * Index of the opened camera, -1 until openCamera picks one. It is also the camera whose
     * profile startRecordVideo uses.
     */
    private int mCameraId = -1;
    private OnPreviewCallback mPreviewCallback;
    private OnTakePicCallBack mTakePicCallBack;
    private OnMediaOpenCallback mMediaOpenCallback;

    public CameraPreView(Context context) {
        this(context, null);
    }

    public CameraPreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
        // If this fails, mCamera stays null and surfaceCreated tries once more.
        openCamera();
    }

    /**
     * Opens the front camera, or the first one when there is no front camera.
     */
    private void openCamera() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                // The last front-facing camera wins; any other camera is taken only while nothing
                // is chosen yet. With camera 0 on the back and camera 1 on the front, i=0 sets
                // mCameraId to 0 because it was -1, then i=1 replaces it with 1. mCameraId is not
                // reset before the loop, so on a reopen the earlier index stays unless a front
                // camera overrides it.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || mCameraId == -1) {
                    mCameraId = i;
                }
            }
            // With no cameras at all the loop never runs, and mCamera stays null without an
            // exception.
            mCamera = mCameraId == -1 ? null : Camera.open(mCameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera failed", e);
            mCamera = null;
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void setPreviewCallback(OnPreviewCallback callback) {
        mPreviewCallback = callback;
    }

    public void setOnTakePicCallBack(OnTakePicCallBack callBack) {
        mTakePicCallBack = callBack;
    }

    /**
     * If the camera could not be opened, the callback hears it at once.
     */
    public void setOnCameraOpenCallback(OnMediaOpenCallback callback) {
        mMediaOpenCallback = callback;
        // openCamera reports nothing itself, so a callback set after a failed open would otherwise
        // never hear of it.
        if (mCamera == null && callback != null) {
            callback.openCameraFail();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceDestroyed releases the camera, so when the surface is created again the camera
        // must be opened anew.
        if (mCamera == null) {
            openCamera();
        }
        if (mCamera == null) {
            if (mMediaOpenCallback != null) {
                mMediaOpenCallback.openCameraFail();
            }
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            // A fixed 90-degree turn for portrait display. Recording uses its own fixed
            // orientation hint instead.
            mCamera.setDisplayOrientation(90);
            // The wrapper reads mPreviewCallback on each frame, so the callback can be set before
            // or after the preview starts; while it is null, frames are dropped.
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (mPreviewCallback != null) {
                        mPreviewCallback.onPreviewFrame(data, camera);
                    }
                }
            });
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview failed", e);
            if (mMediaOpenCallback != null) {
                mMediaOpenCallback.openCameraFail();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // Clearing the callback first stops frames from arriving while the camera is stopped
            // and released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Nulling makes takePicture and startRecordVideo do nothing until surfaceCreated opens
            // the camera again.
            mCamera = null;
        }
    }

    /**
     * Takes a picture; the JPEG goes to the OnTakePicCallBack and the preview goes on.
     */
    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The camera stops its preview to take a picture, so the preview is restarted
                // before the JPEG is handed on.
                camera.startPreview();
                if (mTakePicCallBack != null) {
                    mTakePicCallBack.onPictureTaken(data);
                }
            }
        });
    }

    /**
     * Starts recording the camera and microphone into the file. The caller stops and releases the
     * recorder. Returns null, after telling the OnMediaOpenCallback, when recording can't start.
     */
    public MediaRecorder startRecordVideo(String path) {
        if (mCamera == null) {
            if (mMediaOpenCallback != null) {
                mMediaOpenCallback.openMediaStartFail();
            }
            return null;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            // From here on, frames no longer reach OnPreviewCallback; nothing in this class sets
            // the wrapper again until the next surfaceCreated.
            mCamera.setPreviewCallback(null);
            // MediaRecorder can use the camera only after unlock. The catch re-locks it so the
            // camera returns to this object when recording can't start.
            mCamera.unlock();
            recorder.setCamera(mCamera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The audio and video sources must be set before setProfile. setProfile then fills in
            // the format, encoders, size and rates from the 480p profile of the opened camera.
            recorder.setProfile(CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_480P));
            // A fixed rotation tag written into the output file for players to apply; it is not
            // derived from the camera's reported orientation.
            recorder.setOrientationHint(270);
            recorder.setOutputFile(path);
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.prepare();
            // On success the camera stays unlocked while the recorder uses it.
            recorder.start();
            return recorder;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start record failed", e);
            // The recorder is created before the try so it can be released here, before the camera
            // is locked back.
            recorder.release();
            mCamera.lock();
            if (mMediaOpenCallback != null) {
                mMediaOpenCallback.openMediaStartFail();
            }
            return null;
        }
    }
}

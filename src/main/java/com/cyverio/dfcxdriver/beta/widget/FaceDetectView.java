/*
 * Runs face detection on camera preview frames and notifies a listener when a detected face lies
 * inside a target rectangle. onPreviewFrame pushes NV21 frames into a bounded shared queue. A
 * worker thread started in surfaceCreated reads the oldest frame and converts it through JPEG into
 * a rotated, half-size bitmap. It then runs the platform FaceDetector for one face and maps the
 * result into view coordinates to test against faceRect. No frame is processed until setFaceRect
 * has been called, and surfaceDestroyed stops the loop by clearing isRun.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.DensityUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 照片检测
 */

public class FaceDetectView extends SurfaceView implements SurfaceHolder.Callback, CameraPreView.OnPreviewCallback {
    private static final String TAG = "FaceDetectView";
    SurfaceHolder mHolder;
    Camera mCamera;
    /**
     * 线程，实时从内存中获取摄像头预览帧数据，并进行图片检测
     */
    Thread task;
    /**
     * Loop flag written from surface callbacks and read by the worker thread, hence volatile.
     */
    volatile boolean isRun;
    /**
     * Queue shared between the camera callback that adds frames and the worker that consumes them;
     * the oldest frame sits at index 0. When five frames are queued, the oldest is dropped before
     * a new one is added.
     */
    List<byte[]> nv21data = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * 内存的最大上限
     */
    int maxLength = 5;

    /**
     * View size from onSizeChanged, used to map detector coordinates onto the view.
     */
    int mWidth, mHeight;
    /**
     * NV21 bytes are read with these exact dimensions. They come from setCamera, or are fetched
     * lazily by the worker while still zero.
     */
    int previewWidth, previewHeight;
    /**
     * mBitmap's size defines the coordinate space in which faces are reported.
     */
    Bitmap originBmp, mBitmap;

    private OnFaceDetectListener mOnFaceDetectListener;
    Paint mPaint;
    String photoPath;

    int lineWidth, lineColor;

    /**
     * 人脸图像范围
     */
    volatile Rect faceRect;

    public FaceDetectView(Context context) {
        this(context, null);
    }

    public FaceDetectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceDetectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineColor = ContextCompat.getColor(context, R.color.main_color);
        lineWidth = DensityUtil.dp2px(getContext(), 2);

        mPaint = new Paint();
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);

        mHolder = getHolder();
        // A translucent format together with setZOrderOnTop layers this surface above the window's
        // other content while letting it show through.
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        mHolder.addCallback(this);
        // 置于窗口最上层
        setZOrderOnTop(true);
    }

    public void setOnFaceDetecteListener(OnFaceDetectListener listener) {
        mOnFaceDetectListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any earlier worker is joined first so two loops never consume the queue at once. That
        // worker ends once surfaceDestroyed has cleared isRun.
        if (task != null) {
            try {
                task.join();
            } catch (InterruptedException e) {
                LogHelper.e(TAG, e.getMessage());
            }
        }
        task = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun) {
                    if (faceRect == null) {
                        continue;
                    }
                    // Polls every 100 ms while no frame is queued.
                    if (nv21data == null || nv21data.size() == 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            LogHelper.e(TAG, e.getMessage());
                        }
                        continue;
                    }
                    // The frame stays in the queue during detection; index 0 is removed only after
                    // detection finishes.
                    byte[] data = nv21data.get(0);
                    // Fetches the preview size here if setCamera has not supplied it yet.
                    if (previewWidth == 0 || previewHeight == 0) {
                        if (mCamera == null) {
                            continue;
                        }

                        Camera.Size size = mCamera.getParameters().getPreviewSize();

                        previewWidth = size.width;
                        previewHeight = size.height;
                    }
                    // Wraps the raw bytes with the preview size and compresses them at JPEG
                    // quality 50 so BitmapFactory can decode them.
                    YuvImage image = new YuvImage(data, ImageFormat.NV21, previewWidth, previewHeight, null);
                    if (data != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        image.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 50, baos);
                        byte[] rawImage = baos.toByteArray();

                        //将rawImage转换成bitmap
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // FaceDetector.findFaces works only on RGB_565 bitmaps.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        originBmp = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
                        Matrix matrix = new Matrix();
                        // Rotating 270 degrees and then halving turns a landscape frame portrait.
                        // Example: a 640x480 frame becomes a 240x320 bitmap.
                        matrix.postRotate(270);
                        matrix.postScale(0.5f, 0.5f);
                        int width = originBmp.getWidth();
                        int height = originBmp.getHeight();

                        // Width and height are trimmed down to multiples of four before the crop;
                        // for example, 642 becomes 640.
                        if (width % 4 != 0) {
                            width -= width % 4;
                        }
                        if (height % 4 != 0) {
                            height -= height % 4;
                        }
                        // 旋转为竖屏并缩小一半
                        mBitmap = Bitmap.createBitmap(originBmp, 0, 0, width, height, matrix, false);
                        // The detector is built for mBitmap's size and at most one face. faces has
                        // a single slot, which stays null when nothing is found.
                        FaceDetector faceDetector = new FaceDetector(mBitmap.getWidth(), mBitmap.getHeight(), 1);
                        FaceDetector.Face[] faces = new FaceDetector.Face[1];
                        faceDetector.findFaces(mBitmap, faces);
                        drawView(faces);

                        // Only now is the processed frame dropped from the head of the queue.
                        if (nv21data != null && nv21data.size() > 0) {
                            nv21data.remove(0);
                        }
                    }
                }
            }
        });
        // isRun is set before start so the new loop does not exit at once.
        isRun = true;
        task.start();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only signals the worker, which leaves its loop at the next check of isRun.
        isRun = false;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setFaceRect(Rect rect) {
        faceRect = rect;
    }


    /**
     * A null camera is ignored, keeping any earlier camera and preview size.
     */
    public void setCamera(Camera camera) {
        if (camera == null) {
            return;
        }

        mCamera = camera;

        Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Locks on the view so the size check and add happen as one step against other
        // onPreviewFrame calls; the worker does not take this lock.
        synchronized (this) {
            if (nv21data == null) {
                nv21data = Collections.synchronizedList(new ArrayList<byte[]>());
            }
            // 超过最大上限，则删除第一张图片后再保存
            if (nv21data.size() == maxLength) {
                nv21data.remove(0);
            }
            nv21data.add(data);
        }
    }

    /**
     * Maps each detected face from mBitmap coordinates to view coordinates and passes an estimated
     * face box to judgeFaceRect. Nothing is drawn on the surface.
     */
    private void drawView(FaceDetector.Face[] faces) {
        if (mHolder == null) {
            return;
        }
        for (FaceDetector.Face face : faces) {
            if (face != null) {
                PointF point = new PointF();
                face.getMidPoint(point);
                // x is mirrored, so a face at the bitmap's left edge maps to the view's right
                // edge. Example: view width 1080, bitmap width 240 and midpoint x 60 give 1080 -
                // 270 = 810.
                point.x = mWidth - mWidth * (point.x / mBitmap.getWidth());
                point.y = mHeight * (point.y / mBitmap.getHeight());
                // 人脸扫描虚线框的两边是眼睛的距离的2倍
                float width = face.eyesDistance() * 2;

                // The box reaches 1.85 widths left and right, 1.2 widths up and 2 widths down from
                // the eye midpoint. Example: eyesDistance 20 gives width 40, so midpoint (810,
                // 500) yields (736, 452, 884, 580).
                Rect rect = new Rect(
                        (int) (point.x - 1.85f * width), (int) (point.y - 1.2f * width),
                        (int) (point.x + 1.85f * width), (int) (point.y + width * 2));
                judgeFaceRect(rect);
            }
        }
    }


    /**
     * 判断人像框内是否包含人脸。
     *
     * @param rect 检测到的人脸范围
     */
    private void judgeFaceRect(Rect rect) {
        // Fires only when the whole face box lies inside faceRect. It is reached from the worker
        // thread, so the listener runs off the UI thread.
        if (mOnFaceDetectListener != null && faceRect.contains(rect)) {
            mOnFaceDetectListener.onDetected();
        }
    }


    public interface OnFaceDetectListener {
        void onDetected();
    }

}

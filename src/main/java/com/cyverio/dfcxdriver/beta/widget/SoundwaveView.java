/*
 * Draws a live sound waveform on a transparent SurfaceView: a solid divider across the middle,
 * then one dashed, gradient-filled vertical bar per value centred on that line, then a progress
 * icon after the last bar. Values reach the view through sendData. Callers can push them, or a
 * background thread can pull them every 30 ms; that thread starts when active(true) is called
 * after a RecordManager has been bound. The data list is shared between that thread and drawView,
 * which redraws the whole frame each time. onSizeChanged sets the mid-line, the gradient and the
 * bar count, so bars only line up correctly after a layout pass.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.DensityUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.utills.RecordManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoundwaveView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "SoundwaveView";
    int mWidth;
    int mHeight;
    int unitWidth;
    int unitSpacing;
    SurfaceHolder mHolder;
    /**
     * True while drawView holds the locked canvas; the polling thread skips a fetch while it is
     * set.
     */
    boolean drawing = false;
    //统一绘制
    Paint mPaint;
    Shader shader;
    /**
     * Bar half-heights in pixels for the current frame; writers replace its whole contents, and
     * drawView reads it under the list's own lock.
     */
    List<Double> data = Collections.synchronizedList(new ArrayList<>());

    int iconWidth;
    int iconHeight;
    Bitmap processIcon;

    int maxItem;
    int white;

    RecordManager mRecordManager;
    /**
     * The one polling thread allowed to keep running; replacing or clearing this reference makes
     * any older thread leave its loop at its next check.
     */
    volatile Thread task;
    volatile boolean isActive;

    int lineColor;
    int lineHeight;

    PathEffect pathEffect;

    int half;

    public SoundwaveView(Context context) {
        this(context, null);
    }

    public SoundwaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundwaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SoundwaveView, defStyleAttr, 0);

        // Bar thickness comes from the first styleable attribute and falls back to 4dp; the gap
        // between bars is then set equal to it.
        unitWidth = a.getDimensionPixelOffset(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        a.recycle();

        unitSpacing = unitWidth;

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);

        // The drawable must be a BitmapDrawable, otherwise this cast throws while the view is
        // being constructed.
        processIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.btn_sound_process)).getBitmap();
        iconWidth = processIcon.getWidth();
        iconHeight = processIcon.getHeight();

        white = ContextCompat.getColor(context, R.color.white);
        lineColor = ContextCompat.getColor(context, R.color.sound_divider);
        lineHeight = DensityUtil.dp2px(getContext(), 2);

        // Each bar is drawn as 8px dashes with 4px gaps along its length, so a wide stroke appears
        // as stacked segments.
        pathEffect = new DashPathEffect(new float[]{8, 4}, 0);


        mHolder = getHolder();
        // The translucent format, together with placing the surface above the window, lets cleared
        // pixels show whatever lies behind the view.
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        mHolder.addCallback(this);

        this.setZOrderOnTop(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawView();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts polling after reattachment when the view is still marked active but its thread
        // was dropped on detach.
        if (isActive && task == null) {
            active(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the thread reference ends the polling loop on its next pass, while isActive
        // stays set so that reattaching can restart it.
        task = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        half = mHeight / 2;
        int[] colors = new int[]{ContextCompat.getColor(getContext(), R.color.sound_start_color),
                ContextCompat.getColor(getContext(), R.color.sound_middle_color),
                ContextCompat.getColor(getContext(), R.color.sound_end_color)};

        // The gradient runs top to bottom over the full height, and the three colours are spread
        // evenly because no positions are given.
        shader = new LinearGradient(0, 0, 0, h, colors, null, Shader.TileMode.CLAMP);
        if (unitWidth > 0) {
            // Example: width 400, icon 40, bars 8 wide with 8 spacing gives (400 - 40) / 16 = 22
            // bars.
            maxItem = (w - iconWidth) / (unitWidth + unitSpacing);
        } else {
            maxItem = 100;
        }
    }

    public int getMaxItem() {
        if (maxItem == 0) {
            if (unitWidth > 0) {
                // Used only when no width-based count has been set yet; this fallback divides the
                // width by the divider thickness rather than by the bar pitch.
                maxItem = mWidth / lineHeight;
            } else {
                maxItem = 100;
            }
        }
        return maxItem;
    }

    /**
     * @param isActive true 显示声波
     */
    public void active(boolean isActive) {

        this.isActive = isActive;
        task = null;
        if (this.isActive) {
            // bind must come before active(true), otherwise no polling thread starts. Each
            // active(true) starts a new thread and the previous one stops.
            if (mRecordManager != null) {
                task = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (SoundwaveView.this.isActive && task == Thread.currentThread()) {
                                // Allows at most about 33 fetches a second; an interrupt during
                                // the sleep ends the loop and is logged.
                                Thread.sleep(30);

                                if (!drawing) {
                                    // Fetching and drawing both happen on this background thread,
                                    // which a SurfaceView canvas permits.
                                    sendData(mRecordManager.getData());
                                }
                            }
                        } catch (InterruptedException e) {
                            LogHelper.e(TAG, e.getMessage());
                        }
                    }
                });
                task.start();
            }
        }
    }

    public void bind(RecordManager recordManager){
        mRecordManager = recordManager;
    }



    public void sendData(List<Double> list) {
        // The previous values are always discarded; a null list leaves the store empty and does
        // not redraw.
        data.clear();

        if (list != null) {
            data.addAll(list);

            drawView();

            LogHelper.d(TAG, list.size() + "");
        }
    }

    public void reset(){
        data.clear();
        drawView();
    }

    private void drawView() {
        if (mHolder == null) return;
        // lockCanvas returns null while no surface exists, so a draw before surfaceCreated or
        // after destruction is skipped.
        Canvas canvas = mHolder.lockCanvas();
        if (canvas == null) return;
        drawing = true;

        // The surface buffer has no guaranteed contents, so each frame starts by wiping it to
        // transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Resetting drops the shader and dash left from the previous frame, so the divider is
        // drawn plain in its own colour.
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(lineHeight);


        canvas.drawLine(0, mHeight / 2, mWidth, mHeight / 2, mPaint);

        mPaint.setShader(shader);

        mPaint.setPathEffect(pathEffect);

        // 画波形
        int x = 10;
        mPaint.setStrokeWidth(unitWidth);
        synchronized (data) {
            for (int i = 0; i < data.size(); i++) {
                // Each bar extends the value both ways from the mid-line: value 20 with half 50
                // runs from y=30 to y=70.
                canvas.drawLine(x, (int) (half - data.get(i)), x, (int) (half + data.get(i)), mPaint);
                x += unitWidth + unitSpacing;
            }
        }

        // 画进度滑块
        mPaint.setColor(white);
        // The icon sits at the x after the last bar and is centred vertically; with no data it is
        // drawn at x=10.
        canvas.drawBitmap(processIcon, x, half - iconHeight / 2, mPaint);


        mHolder.unlockCanvasAndPost(canvas);
        drawing = false;
    }


}

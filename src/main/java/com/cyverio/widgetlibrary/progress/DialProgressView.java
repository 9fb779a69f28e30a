/*
 * Draws a value from 0 to 100 as a clockwise arc over a fixed track and animates toward each value
 * given to setmValue. Each setmValue call replaces any running ValueAnimator, whose frames write
 * mValue, notify the listener and invalidate; onDraw turns mValue into a sweep angle.
 * beginContinue and setInterpolator only affect later setmValue calls, so set them first.
 */
package com.cyverio.widgetlibrary.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A dial: a 270 degree track open at the bottom, filled clockwise by the value (0 to 100). A new
 * value is animated to, from the shown value when beginContinue is on, else from 0.
 */
public class DialProgressView extends View {

    /**
     * Canvas angles run clockwise from the positive x axis, so the arc starts at 135 (lower left)
     * and its 270 degree sweep ends at 45 (lower right), leaving the bottom quarter open; a value
     * of 50 ends at 270, straight up.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final float MAX_VALUE = 100f;

    public interface OnValueChangeListener {
        void onValueChange(float mValue);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private float mValue;
    private boolean isContinue;
    private Interpolator interpolator;
    private OnValueChangeListener onValueChangeListener;
    private ValueAnimator animator;

    public DialProgressView(Context context) {
        this(context, null);
    }

    public DialProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 10 dp in pixels, e.g. 20 px at density 2; both paints share it so the progress arc lies
        // exactly over the track.
        float strokeWidth = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(0xFF3F7CF0);
    }

    public void beginContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setmValue(int value) {
        // Out-of-range input is pinned, e.g. 150 draws a full dial and -5 an empty one.
        float target = Math.max(0, Math.min(MAX_VALUE, value));
        // Cancelling stops the old animator's frames so two animators never write mValue at once;
        // mValue keeps the point it reached, which becomes the start when continuing.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(isContinue ? mValue : 0, target);
        animator.setDuration(800);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener gets every intermediate fractional value on each frame, not only
                // the final target.
                mValue = (float) animation.getAnimatedValue();
                if (onValueChangeListener != null) {
                    onValueChangeListener.onValueChange(mValue);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frames that would otherwise keep updating and invalidating a detached view.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke inside the square: a 300 x 200 view with
        // no padding and a 20 px stroke gives size 200, left 50, top 0 and an arc rect from 60,10
        // to 240,190.
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // At a value of 25 the sweep is 270 * 25 / 100 = 67.5 degrees.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * mValue / MAX_VALUE, false, progressPaint);
    }
}

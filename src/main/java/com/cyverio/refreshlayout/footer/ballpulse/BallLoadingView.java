/*
 * Draws three filled circles in a row and animates their alpha so each ball fades out and back in,
 * one after another. A repeating linear ValueAnimator runs a value from 0 to 3.2 over 1600 ms. Its
 * update listener sets the three Paint alphas by which 0.8-wide band the value is in, then
 * requests a redraw, and onDraw paints with those Paints. onMeasure, setSize and onDraw share the
 * sizing fields. start builds a new animator before starting it, and stop cancels and drops it.
 */
package com.cyverio.refreshlayout.footer.ballpulse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Three pulsing balls (red, orange, blue) that fade in and out in turn.
 */
public class BallLoadingView extends View {

    private final int RED = Color.parseColor("#e85252");
    private final int ORANGE = Color.parseColor("#e9a24f");
    private final int BLUE = Color.parseColor("#53a6e5");

    /**
     * At density 1 the defaults give size 16, margin 8, redX 8, orangeX 32 and blueX 56, so the
     * blue ball's right edge lands at 64, the measured width.
     */
    private int size = dp2px(16);
    private Paint redPaint, bluePaint, orangePaint;
    private ValueAnimator valueAnimator;
    private int margin = dp2px(8);
    /**
     * Also used as the radius in onDraw, so each ball's diameter equals size.
     */
    private int centerY = size / 2;
    private int redX = size / 2;
    private int orangeX = size / 2 * 3 + margin;
    private int blueX = size / 2 * 5 + margin * 2;
    private long time;

    public BallLoadingView(Context context) {
        this(context, null);
    }

    public BallLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        initAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width fits three diameters plus two gaps, replacing whatever super computed from the
        // specs.
        setMeasuredDimension(size * 3 + margin * 2, size);
    }

    public void setSize(int size) {
        this.size = size;
        // Gap is half the ball size, matching the default ratio of 8dp to 16dp.
        margin = size / 2;

        centerY = size / 2;
        redX = size / 2;
        orangeX = size / 2 * 3 + margin;
        blueX = size / 2 * 5 + margin * 2;

        setMeasuredDimension(size * 3 + margin * 2, size);
    }

    private void initPaint() {
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(RED);
        redPaint.setStyle(Paint.Style.FILL);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(BLUE);
        bluePaint.setStyle(Paint.Style.FILL);

        orangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orangePaint.setColor(ORANGE);
        orangePaint.setStyle(Paint.Style.FILL);
    }

    private void initAnimation() {
        // The range 0 to 3.2 splits into four bands of 0.8 that select which balls change.
        valueAnimator = ValueAnimator.ofFloat(0, 3.2f);
        valueAnimator.setDuration(1600);
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // throttle redraws to roughly one per frame
                if (System.currentTimeMillis() - time < 16) {
                    return;
                }
                time = System.currentTimeMillis();
                Float value = (Float) valueAnimator.getAnimatedValue();
                if (value >= 0 && value.floatValue() < 0.8) {
                    // At value 0.4 red alpha is 255 * 0.6 = 153, falling to 51 at 0.8.
                    redPaint.setAlpha((int) (255 * (1 - value)));
                } else if (value.floatValue() >= 0.8 && value.floatValue() < 1.6) {
                    // Red climbs back from 51 to 255 while orange drops from 255 to 51.
                    redPaint.setAlpha((int) (255 * (value - 0.6)));
                    orangePaint.setAlpha((int) (255 * (1.8 - value)));
                } else if (value.floatValue() >= 1.6 && value.floatValue() < 2.4) {
                    orangePaint.setAlpha((int) (255 * (value - 1.4)));
                    bluePaint.setAlpha((int) (255 * (2.6 - value)));
                } else {
                    // Blue climbs back to 255 by 3.2, and the repeat restarts at 0 with red at
                    // full alpha.
                    bluePaint.setAlpha((int) (255 * (value - 2.2)));
                }
                postInvalidate();
            }
        });
    }


    public void start() {
        // A fresh animator is needed because stop discards the old one.
        initAnimation();
        valueAnimator.start();
    }

    public void stop() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(redX, centerY, centerY, redPaint);
        canvas.drawCircle(orangeX, centerY, centerY, orangePaint);
        canvas.drawCircle(blueX, centerY, centerY, bluePaint);
    }

    private int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds instead of truncating: 8dp at density 1.33 is 10.64, which becomes 11.
        return (int) (dp * scale + 0.5f);
    }
}

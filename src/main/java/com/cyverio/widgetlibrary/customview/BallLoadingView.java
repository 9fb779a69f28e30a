/*
 * Draws three dots in a row that swell and brighten one after another in a wave, then shrink back.
 * The constructor reads dot size, spacing and color from XML attributes and derives the dot
 * centers and the resting and peak radii; setSize recomputes them at runtime. One endless
 * 1.2-second ValueAnimator from 0 to 4 feeds an update listener that writes each dot's radius and
 * alpha into shared fields and paints, and onDraw only reads them. Nothing moves until start; stop
 * or detaching drops the animator, and a later start builds a new one.
 */
package com.cyverio.widgetlibrary.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cyverio.widgetlibrary.R;

/** 
 *  
 * @description：三点波浪状loadingView
 * 
 */

public class BallLoadingView extends View {
    private Paint mPaint1 , mPaint2 , mPaint3;
    private int defaultAlphaNumber = 102;//默认透明度
    /**
     * Resting alpha plus this range is 255, so a dot at its peak is fully opaque.
     */
    private int animAlphaNumber = 153;//动画透明度变化范围
    private ValueAnimator valueAnimator;
    private int x1, x2, x3;//三个圆x 圆心坐标,由圆的大小和设置的最小间距决定
    private float centerY;//圆心y  圆心坐标,由圆的大小和设置的最小间距决定

    private int mDotSize;//点的直径
    private int mMarginLeft;//点与点的最小间距
    private int mDotColor;//圆的颜色
    private float radius1;//圆的半径大小
    private float radius2;//圆的半径大小
    private float radius3;//圆的半径大小
    private float defaultSize;//默认圆的大小，为圆直径的1/3
    private float scaleSize;//缩放大小，默认为最大尺寸圆的一半减去默认大小

    public BallLoadingView(Context context) {
        this(context, null);
    }

    public BallLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BallLoadingView);

        // getDimension returns pixels, and the defaults go through dp2px, so on a density-2 screen
        // the margin defaults to 16px and the dots to 24px.
        mMarginLeft = (int) typedArray.getDimension(R.styleable.BallLoadingView_margin, dp2px(8));
        mDotSize = (int) typedArray.getDimension(R.styleable.BallLoadingView_dot_size, dp2px(12));
        mDotColor = typedArray.getColor(R.styleable.BallLoadingView_dot_color, Color.WHITE);
        // Integer division truncates. With 24px dots and a 16px margin, x1 = 12, x2 = 36 + 16 = 52
        // and x3 = 60 + 32 = 92, each plus left padding, so centers sit 40px apart.
        x1 = getPaddingLeft() + mDotSize / 2;
        x2 = getPaddingLeft() + mDotSize / 2 * 3 + mMarginLeft;
        x3 = getPaddingLeft() + mDotSize / 2 * 5 + mMarginLeft * 2;
        // The sum is halved in integer math before widening to float, so an odd total loses its
        // half pixel.
        centerY = (getPaddingTop() + getPaddingBottom() + mDotSize) / 2;
        // With 24px dots the resting radius is 8 and scaleSize is 12 - 8 = 4, so a dot peaks at
        // radius 12, its full half-diameter.
        defaultSize = mDotSize / 3;
        radius1 = radius2 = radius3 = defaultSize;
        scaleSize = mDotSize / 2 - defaultSize;
        typedArray.recycle();
        initPaint();
        initAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored and the view always asks for three dots, two gaps and
        // padding; 24px dots with 16px gaps give 104 by 24 before padding.
        setMeasuredDimension(mDotSize * 3 + mMarginLeft * 2 + getPaddingLeft() + getPaddingRight(), mDotSize + getPaddingTop() + getPaddingBottom());
    }

    /**
     * 设置点的大小
     * @param dotSize 点的大小
     */
    public void setSize(int dotSize) {
        mDotSize = dotSize;
        // The gap is tied to half the dot size here, replacing any margin read from XML.
        mMarginLeft = mDotSize / 2;
        centerY = (getPaddingTop() + getPaddingBottom() + mDotSize) / 2;
        x1 = getPaddingLeft() + mDotSize / 2;
        x2 = getPaddingLeft() + mDotSize / 2 * 3 + mMarginLeft;
        x3 = getPaddingLeft() + mDotSize / 2 * 5 + mMarginLeft * 2;
        defaultSize = mDotSize / 3;
        radius1 = radius2 = radius3 = defaultSize;
        scaleSize = mDotSize / 2 - defaultSize;
        // onMeasure takes the new size, with the padding, on the next layout.
        requestLayout();
        invalidate();
    }

    private void initPaint() {
        mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint1.setColor(mDotColor);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setAlpha(defaultAlphaNumber);

        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setColor(mDotColor);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setAlpha(defaultAlphaNumber);

        mPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint3.setColor(mDotColor);
        mPaint3.setStyle(Paint.Style.FILL);
        mPaint3.setAlpha(defaultAlphaNumber);
    }

    private void initAnimation() {
        if (valueAnimator == null) {
            // The range 0..4 is four 300 ms phases: dot 1 grows, then dot 1 shrinks while dot 2
            // grows, then dot 2 shrinks while dot 3 grows, then dot 3 shrinks.
            valueAnimator = ValueAnimator.ofFloat(0, 4);
            valueAnimator.setDuration(1200);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(mUpdateListener);
        }
    }

    /**
     * Wall-clock time of the last update that was applied, used to throttle state changes.
     */
    private long time;
    private ValueAnimator.AnimatorUpdateListener mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // stop clears valueAnimator, so a late callback after stopping changes nothing.
            if (valueAnimator == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Updates less than 16 ms after the last applied one are dropped, which caps changes
            // near 60 per second.
            if (currentTime - time >= 16) {
                time = currentTime;
                Float value = (Float) valueAnimator.getAnimatedValue();
                // With resting radius 8 and scale 4, value 0.5 gives dot 1 alpha 102 + 76.5, cast
                // to 178, and radius 10.
                if (value >= 0 && value < 1) {
                    mPaint1.setAlpha((int) (defaultAlphaNumber + animAlphaNumber * value));
                    radius1 = defaultSize + scaleSize * value;
                } else if (value >= 1 && value < 2) {
                    // 2 - value mirrors the rise, so dot 1 is back at resting alpha and radius as
                    // value reaches 2.
                    mPaint1.setAlpha((int)(defaultAlphaNumber + animAlphaNumber * (2 - value)));
                    radius1 = defaultSize + scaleSize * (2 - value);

                    mPaint2.setAlpha((int)(defaultAlphaNumber + animAlphaNumber * (value - 1)));
                    radius2 = defaultSize + scaleSize * (value - 1);
                } else  if (value >= 2 && value < 3){
                    mPaint2.setAlpha((int)(defaultAlphaNumber + animAlphaNumber * (3 - value)));
                    radius2 = defaultSize + scaleSize * (3 - value);

                    mPaint3.setAlpha((int)(defaultAlphaNumber + animAlphaNumber * (value - 2)));
                    radius3 = defaultSize + scaleSize * (value - 2);
                } else {
                    mPaint3.setAlpha((int)(defaultAlphaNumber + animAlphaNumber * (4 - value)));
                    radius3 = defaultSize + scaleSize * (4 - value);
                }
                postInvalidate();
            }
        }
    };

    /**
     * 开始动画
     */
    public void start() {
        // initAnimation rebuilds the animator when stop or detaching has cleared it, so start
        // works again after stop.
        initAnimation();
        valueAnimator.start();
    }

    /**
     * 结束动画
     */
    public void stop() {
        if (valueAnimator != null) {
            // Listeners are removed before cancel so no further update touches the paints, and the
            // dots keep whatever radius and alpha they had.
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    /**
     * A view taken off the window stops its endless animation, which would otherwise keep it and
     * its context alive.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(x1, centerY, radius1, mPaint1);
        canvas.drawCircle(x2, centerY, radius2, mPaint2);
        canvas.drawCircle(x3, centerY, radius3, mPaint3);
    }

    private int dp2px(float dp){
        // Uses the system display density, not the context's resources, and adds 0.5 to round to
        // the nearest pixel.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

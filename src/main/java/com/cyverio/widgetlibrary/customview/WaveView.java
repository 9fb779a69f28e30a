/*
 * Draws one filled circle that grows from the view center toward its edge while fading from a
 * start color to an end color, restarting each cycle. Colors, cycle length and whether the circle
 * fits the shorter side come from XML attributes. onSizeChanged sets the center and the radius
 * range, start builds the circle and an endless ValueAnimator whose listener updates it in place,
 * and onDraw paints it. The isStart flag records that animation was requested, so resizing and
 * reattaching call start again.
 */
package com.cyverio.widgetlibrary.customview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.cyverio.widgetlibrary.R;

/** 
 *  
 * @description：波纹扩散动画
 * 
 */

public class WaveView extends View{

    private int mX;// 半径起点x坐标
    private int mY = 0;// 半径起点y坐标
    private int mMinR;// 初始最小半径
    private int mMaxR = 0;// 最大半径
    /**
     * When true the largest radius is half the shorter side, keeping the circle inside the view;
     * otherwise it is half the longer side.
     */
    private boolean mAdjust;
    /**
     * Length of one grow cycle in milliseconds, 1000 by default.
     */
    private int mGradientCycle;
    private int mStartColor;
    private int mEndColor;

    private Paint mFillPaint;
    private ArgbEvaluator mArgbEvaluator;

    private Circle mCircle;
    ValueAnimator animator;
    boolean isStart;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        mAdjust = typedArray.getBoolean(R.styleable.WaveView_adjust, false);
        mGradientCycle = typedArray.getInt(R.styleable.WaveView_gradientCycle, 1000);
        mStartColor = typedArray.getColor(R.styleable.WaveView_startColor, Color.BLACK);
        mEndColor = typedArray.getColor(R.styleable.WaveView_endColor, Color.TRANSPARENT);
        typedArray.recycle();
        init();
    }

    private void init(){
        //填充色画笔
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(mStartColor);

        // 颜色过度计算器
        mArgbEvaluator = new ArgbEvaluator();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A 220 by 300 view centers at (110, 150), and its radius runs from 10 to 110 with mAdjust
        // set, otherwise to 150.
        mX = w / 2;
        mY = h / 2;
        mMinR = 10;
        if (mAdjust){
            mMaxR = w > h ? h/2 : w/2;
        }else {
            mMaxR = w > h ? w/2 : h/2;
        }

        // start needs these sizes, so a start requested before layout takes effect here.
        if (isStart){
            start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isStart){
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until start has created the circle.
        if (mCircle != null){
            mFillPaint.setColor(mCircle.color);
            canvas.drawCircle(mCircle.x, mCircle.y, mCircle.r, mFillPaint);
        }
    }

    public boolean isStart(){
        return isStart;
    }

    /**
     * 开始动画
     */
    public void start(){
        isStart = true;
        mCircle = new Circle(mX, mY, mMinR, mStartColor);

        // Both radii stay 0 until the first onSizeChanged, so before layout only the flag and
        // circle are set and no animator runs.
        if (mMinR !=0 || mMaxR !=0){
            // 先结束正在运行的动画，避免多个动画同时运行
            stopAnimator();
            animator = ValueAnimator.ofInt(mMinR, mMaxR);
            startAnimator();
        }
    }

    /**
     * 结束动画
     */
    public void stop(){
        isStart = false;
        stopAnimator();
    }

    private void startAnimator(){
        if (animator != null) {
            stopAnimator();
        }

        animator.setInterpolator(new AccelerateInterpolator());//加速器
        animator.setDuration(mGradientCycle);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curR = (int) animation.getAnimatedValue();
                mCircle.r = curR;
                // Fraction of the growth covered so far: with radii 10 to 110, radius 60 gives
                // 0.5, halfway between the two colors.
                float percent = (float) (curR - mMinR) / (mMaxR - mMinR);
                mCircle.color = (int) mArgbEvaluator.evaluate(percent, mStartColor, mEndColor);
                postInvalidate();
            }
        });
        animator.start();

    }

    private void stopAnimator(){
        if (animator != null) {
            // Only a started animator is ended and cleared; end() moves it to its final value
            // first.
            if (animator != null && (animator.isStarted() || animator.isRunning())) {
                animator.end();
                animator = null;
            }
        }
    }

    /**
     * 圆类
     */
    private class Circle {
        /**
         * The update listener rewrites this holder in place each frame rather than making a new
         * circle.
         */
        public int x;
        public int y;
        public int r;
        public int color;

        Circle(int x, int y, int r, int c) {
            this.x = x;
            this.y = y;
            this.r = r;
            this.color = c;
        }
    }

}

/*
 * Draws a ring split into a transparent 15% arc and a colored 85% arc, starting at the top. Its
 * size comes from the constructor, and each onDraw derives the stroke width and square side from
 * the shorter side. The first onDraw also builds the paint, creates the ZebraView and posts it to
 * the listener, then starts the animations if isPlaying is set. The bar rotates while the
 * ZebraView fades in and out.
 */
package com.cyverio.refreshlayout.zebra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;

import com.cyverio.refreshlayout.util.ZebraLoadingColorUtil;

public class ZebraProgressBar extends View {

    //控件的总宽度
    private float mWidth;
    //控件的总高度
    private float mHeight;

    //是否第一次绘制
    private boolean firstDraw = true;
    //空心圆画笔
    private Paint cyclePaint;

    //空心圆颜色
    private int[] mColor = new int[]{0x00000000, 0xFF000000};

    //颜色百分比
    private int[] strPercent = new int[]{15, 85};
    private float mRadius = 0f;
    private float mStrokeWidth = 0f;

    private RotateAnimation rotateAnimation;
    private AlphaAnimation alphaAnimation;

    private OnDrawListener onDrawListener;
    private ZebraView zebraView;

    /**
     * Read on the first draw to decide whether the animations start; it is true by default, so the
     * ring spins as soon as it first draws.
     */
    private boolean isPlaying = true;

    public ZebraProgressBar(Context context, float w, float h) {
        this(context, null);
        // The other constructors leave these at 0, which gives a zero-size ring.
        mWidth = w;
        mHeight = h;
    }

    public ZebraProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZebraProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The second arc's color comes from the shared ZebraLoadingColorUtil instance, and the
        // first stays fully transparent.
        mColor[1] = ZebraLoadingColorUtil.getInstance().getProgressColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 1/40 of the shorter side, and the square's side is that side minus one
        // stroke. The translate centers the square and insets it by half a stroke, so the centered
        // stroke stays inside. Example: 200x100 gives stroke 2.5, side 97.5 and offset (51.25,
        // 1.25).
        if (mWidth > mHeight) {
            mStrokeWidth = mHeight / 40f;
            canvas.translate((mWidth - mHeight + mStrokeWidth) / 2, mStrokeWidth / 2);
            mRadius = mHeight - mStrokeWidth;
        } else if (mWidth < mHeight) {
            mStrokeWidth = mWidth / 40f;
            canvas.translate(mStrokeWidth / 2, (mHeight - mWidth + mStrokeWidth) / 2);
            mRadius = mWidth - mStrokeWidth;
        } else {
            mStrokeWidth = mHeight / 40f;
            canvas.translate(mStrokeWidth / 2, mStrokeWidth / 2);
            mRadius = mHeight - mStrokeWidth;
        }
        // Order matters here. initPaint needs mStrokeWidth, the post in initImageView hands over
        // the mRadius set above, and startAnim needs the ZebraView that initImageView creates.
        if (firstDraw) {
            initPaint();
            initImageView();
            startAnim(isPlaying);
            firstDraw = false;
        }
        drawCycle(canvas);
    }

    private void startAnim(boolean start) {
        if (start) {
            initAnimation();
            if (alphaAnimation != null) {
                alphaAnimation.startNow();
            }
            if (rotateAnimation != null) {
                rotateAnimation.start();
            }
        } else {
            if (alphaAnimation != null) {
                alphaAnimation.cancel();
            }
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
        }
    }

    private void initPaint() {
        cyclePaint = new Paint();
        cyclePaint.setAntiAlias(true);
        cyclePaint.setStyle(Paint.Style.STROKE);
        cyclePaint.setStrokeWidth(mStrokeWidth);
    }

    private void drawCycle(Canvas canvas) {
        float startAngle = -90;
        float sweep = 0;
        for (int i = 0; i < mColor.length; i++) {
            cyclePaint.setColor(mColor[i]);
            startAngle = startAngle + sweep;
            // Integer math turns 15 and 85 into 54 and 306 degrees. The colored arc therefore
            // starts at -36 and ends back at -90.
            sweep = strPercent[i] * 360 / 100;
            // mRadius is used as the side of the bounding square, not as a radius.
            canvas.drawArc(new RectF(0, 0, mRadius, mRadius), startAngle, sweep, false, cyclePaint);
        }
    }

    private void initAnimation() {
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        setAnimation(rotateAnimation);

        alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setDuration(750);
        alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // zebraView already exists here, because both paths into startAnim(true) run only after
        // initImageView.
        zebraView.setAnimation(alphaAnimation);
    }

    public void initImageView() {
        // The view is created only once. post defers onDrawFinish until after the current draw, so
        // the listener adds the view outside onDraw.
        if (zebraView == null) {
            zebraView = new ZebraView(getContext());
            zebraView.setColor(ZebraLoadingColorUtil.getInstance().getZebraColor());
            post(new Runnable() {
                @Override
                public void run() {
                    if (onDrawListener != null) {
                        onDrawListener.onDrawFinish(zebraView, mRadius);
                    }
                }
            });
        }
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    /**
     * Sets the flag that onDraw passes to startAnim on the first draw, or starts the animations at
     * once if the view has already drawn, then requests a redraw and layout.
     */
    public void start() {
        isPlaying = true;
        if (!firstDraw) {
            startAnim(true);
        }
        invalidate();
        forceLayout();
        requestLayout();
    }

    /**
     * Before the first draw, this only clears the flag so that draw skips the animations. After
     * it, both animations are cancelled at once.
     */
    public void stop() {
        isPlaying = false;
        if (!firstDraw) {
            startAnim(false);
        }
        invalidate();
        forceLayout();
        requestLayout();
    }

    public interface OnDrawListener {
        void onDrawFinish(ZebraView zebraView, float radius);
    }

}

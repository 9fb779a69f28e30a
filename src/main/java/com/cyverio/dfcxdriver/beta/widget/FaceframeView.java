/*
 * Draws a face-capture overlay: a translucent mask with a circular hole, a lighter disc inside the
 * hole, an optional tip near the bottom of the circle and an opaque band below. onSizeChanged
 * derives the circle's radius and bounds from the view width and margins. onDraw rebuilds the mask
 * path from those values on every draw, and setTip changes the text and requests a redraw.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.DensityUtil;

public class FaceframeView extends View {

    private static final String TAG = "FaceframeView";

    int mWidth, mHeight;
    /**
     * Half of the width left after both horizontal margins, so the circle spans the view between
     * those margins.
     */
    float radius;
    Paint mPaint;

    /**
     * 上下空余
     */
    float circleMarginVertical;
    /**
     * Defaults to 8dp, as does the vertical margin; circleBorder defaults to 4dp.
     */
    float circleMarginHorizontal;
    float circleMarginBottom;
    float circleBorder;
    RectF faceOval;
    /**
     * Bounding box of the whole circle, used for the tip segment.
     */
    RectF tipOval;


    Path mPath;
    int translucent66, translucent99, white, black1b;
    int sp_17;
    String tips;

    /**
     * Reused for text measurement on every draw.
     */
    Rect tipBounds = new Rect();

    public FaceframeView(Context context) {
        this(context, null);
    }

    public FaceframeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceframeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getDimensionPixelOffset truncates each dimension to whole pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FaceframeView, defStyleAttr, 0);

        circleMarginHorizontal = a.getDimensionPixelOffset(R.styleable.FaceframeView_circle_margin_horizontal, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        circleMarginVertical = a.getDimensionPixelOffset(R.styleable.FaceframeView_circle_margin_vertical, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        circleBorder = a.getDimensionPixelOffset(R.styleable.FaceframeView_circle_border, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        a.recycle();

        // Gap between the circle's bottom and the dark band below it.
        circleMarginBottom = getResources().getDimension(R.dimen.circle_margin_bottom);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
        // EVEN_ODD makes the circle added inside the rectangle a hole, so the mask leaves the
        // circle uncovered.
        mPath.setFillType(Path.FillType.EVEN_ODD);

        translucent99 = ContextCompat.getColor(getContext(), R.color.translucent99);
        translucent66 = ContextCompat.getColor(getContext(), R.color.translucent66);
        white = ContextCompat.getColor(getContext(), R.color.white);
        black1b = ContextCompat.getColor(getContext(), R.color.black1b);
        sp_17 = DensityUtil.sp2px(getContext(), 17);
    }

    public void setTip(String tips) {
        this.tips = tips;
        invalidate();
    }

    public void setTip(@StringRes int resId) {
        setTip(getResources().getString(resId));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Example: width 1080 with 24 px margins gives radius (1080 - 48) / 2 = 516.
        radius = (w - 2 * circleMarginHorizontal) / 2;
        faceOval = new RectF(
                circleMarginHorizontal + circleBorder, circleMarginVertical + circleBorder,
                circleMarginHorizontal + radius * 2 - circleBorder, circleMarginVertical + radius * 2 - circleBorder);

        tipOval = new RectF(circleMarginHorizontal, circleMarginVertical, circleMarginHorizontal + radius * 2, circleMarginVertical + radius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPath.reset();
        // The mask runs from the top down to circleMarginVertical + 2r + circleMarginBottom, which
        // is exactly where the bottom band starts.
        mPath.addRect(0, 0, mWidth, circleMarginVertical + radius * 2 + circleMarginBottom, Path.Direction.CCW);
        // mWidth / 2 is integer division, so odd widths round down.
        mPath.addCircle(mWidth / 2, circleMarginVertical + radius, radius, Path.Direction.CCW);

        // The inner disc is inset by circleBorder, leaving an uncovered ring that wide between it
        // and the hole's edge.
        mPaint.setColor(translucent99);
        // 绘制阴影区域
        canvas.drawPath(mPath, mPaint);
        mPaint.setColor(translucent66);
        canvas.drawCircle(mWidth / 2, circleMarginVertical + radius, radius - circleBorder, mPaint);

        // The paint is still translucent66 in fill style, so drawArc fills the segment from 30 to
        // 150 degrees. Angles run clockwise from three o'clock, so this is the circle's lower
        // part, darkened behind the text.
        if (!TextUtils.isEmpty(tips)) {
            // 绘制提示
            canvas.drawArc(tipOval, 30, 120, false, mPaint);
            mPaint.setColor(white);
            mPaint.setTextSize(sp_17);
            mPaint.getTextBounds(tips, 0, tips.length(), tipBounds);
            // Centres the text with integer division; for example, width 1080 and text 200 wide
            // give x 440.
            float x = (float) (mWidth / 2 - tipBounds.width() / 2);
            // The baseline sits 1.75 radii below the circle's top plus a fifth of the text height.
            // Example: margin 24, radius 516 and text height 40 give 24 + 903 + 8 = 935.
            float y = circleMarginVertical + radius * 1.75f + tipBounds.height() * 0.2f;
            canvas.drawText(tips, x, y, mPaint);
        }

        // The opaque band fills from the mask's bottom edge to the bottom of the view.
        mPaint.setColor(black1b);
        // 绘制底部区域
        canvas.drawRect(0, circleMarginVertical + radius * 2 + circleMarginBottom, mWidth, mHeight, mPaint);
    }

}

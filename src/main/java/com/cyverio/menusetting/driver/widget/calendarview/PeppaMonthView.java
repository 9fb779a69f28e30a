/*
 * Draws each day cell of a month page for the calendar library's MonthView. onPreviewHook sets the
 * dot radius, padding and paint styles from density before drawing, and the library then calls the
 * draw hooks for each cell with its top-left corner. A selected day gets a filled circle, a day
 * with a scheme gets a small dot near the cell bottom, and today gets a stroked ring when it is
 * not selected. Text paint is picked from the selected, current-day, current-month and scheme
 * states.
 */
package com.cyverio.menusetting.driver.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 此项目中的自定义月视图
 */

public class PeppaMonthView extends MonthView {

    /**
     * 圆点半径
     */
    private int mRadius;

    /**
     * 内边距
     */
    private int mPadding;

    /**
     * Stroke paint for today's ring, kept apart from the library's paints and set up in
     * onPreviewHook.
     */
    private Paint mCurDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PeppaMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // At density 3, the 2 dp radius becomes 6 px and the 8 dp padding becomes 24 px.
        mRadius = dipToPx(getContext(), 2);
        mPadding = dipToPx(getContext(), 8);
        mCurDayPaint.setColor(0xFFFF7801);
        mCurDayPaint.setStrokeWidth(dipToPx(getContext(), 1));
        mCurDayPaint.setStyle(Paint.Style.STROKE);

        mCurDayTextPaint.setColor(0xFFFF7801);
        mCurDayTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setTextSize(dipToPx(getContext(), 15));
        mCurDayTextPaint.setTextAlign(Paint.Align.CENTER);

        // Same colour value as today's ring and text, so selection and today share one marker
        // colour.
        mSelectedPaint.setColor(0xFFFF7801);

        mSelectTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setTextSize(dipToPx(getContext(), 15));
        mSelectTextPaint.setTextAlign(Paint.Align.CENTER);

        mSchemePaint.setStyle(Paint.Style.FILL);

        mSchemeTextPaint.setFakeBoldText(false);
        mSchemeTextPaint.setTextSize(dipToPx(getContext(), 15));
        mSchemeTextPaint.setTextAlign(Paint.Align.CENTER);

        mCurMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setTextSize(dipToPx(getContext(), 15));
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onLoopStart(int x, int y) {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Centred in the cell with a diameter of cell height minus padding; a 150 px cell with 24
        // px padding gives a 63 px radius.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, (mItemHeight - mPadding) / 2f, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The dot is centred horizontally and sits mPadding above the cell's bottom edge.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mPadding, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        final Paint.FontMetrics fontMetrics = mCurMonthTextPaint.getFontMetrics();
        // Centres the text box vertically; top is negative. With height 150, top -40 and bottom
        // 10: (150 - 10 - 40) / 2 + 40 = 90.
        mTextBaseLine = (mItemHeight - fontMetrics.bottom + fontMetrics.top) / 2f - fontMetrics.top;
        final float textBaseLine = mTextBaseLine + y;
        final float cx = x + mItemWidth / 2f;
        final float cy = y + mItemHeight / 2f;
        // Selection overrides every other state, so today's ring is not drawn on a selected day.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textBaseLine,
                    mSelectTextPaint);
        } else if (hasScheme) {

            // Today uses the current-day paint, other in-month days use the scheme paint, and days
            // from neighbouring months use the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

            if (calendar.isCurrentDay()) {
                canvas.drawCircle(cx, cy, (mItemHeight - mPadding) / 2f, mCurDayPaint);
            }

        } else {
            // Same choice without a scheme, but in-month days use the plain current-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    textBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            if (calendar.isCurrentDay()) {
                canvas.drawCircle(cx, cy, (mItemHeight - mPadding) / 2f, mCurDayPaint);
            }
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; 15 dp at density 2.75 is 41.25,
     * giving 41.
     */
    private static int dipToPx(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

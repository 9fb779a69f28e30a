/*
 * Draws each day cell of a single-row week page for the calendar library's WeekView, styled like
 * the month view. onPreviewHook sets the dot radius, padding and paints from density, and the
 * library then calls the draw hooks with only each cell's x offset, since the row's top is the
 * view's top. A selected day gets a filled circle, a day with a scheme gets a dot near the bottom,
 * and today gets a stroked ring when it is not selected.
 */
package com.cyverio.menusetting.driver.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class PeppaWeekView extends WeekView {

    /**
     * 圆点半径
     */
    private int mRadius;

    /**
     * 内边距
     */
    private int mPadding;

    /**
     * Stroke paint for today's ring, set up in onPreviewHook.
     */
    private Paint mCurDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PeppaWeekView(Context context) {
        super(context);

    }

    @Override
    protected void onPreviewHook() {
        mRadius = dipToPx(getContext(), 2);
        mPadding = dipToPx(getContext(), 8);
        mCurDayPaint.setColor(0xFFFF7801);
        mCurDayPaint.setStrokeWidth(dipToPx(getContext(), 1));
        mCurDayPaint.setStyle(Paint.Style.STROKE);

        mCurDayTextPaint.setColor(0xFFFF7801);
        mCurDayTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setTextSize(dipToPx(getContext(), 15));
        mCurDayTextPaint.setTextAlign(Paint.Align.CENTER);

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
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {

        // Vertical centre is half the cell height, as the row has no top offset.
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, (mItemHeight - mPadding) / 2f, mSelectedPaint);

        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The dot sits mPadding above the bottom of the row.
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - mPadding, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        final Paint.FontMetrics fontMetrics = mCurMonthTextPaint.getFontMetrics();
        // Same vertical centring as the month view. With height 150, top -40 and bottom 10, the
        // baseline is 90.
        mTextBaseLine = (mItemHeight - fontMetrics.bottom + fontMetrics.top) / 2f - fontMetrics.top;
        final float baseLine = mTextBaseLine;
        final float cx = x + mItemWidth / 2f;
        final float cy = mItemHeight / 2f;
        // Selection takes precedence, so a selected today shows no ring.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    mSelectTextPaint);
        } else if (hasScheme) {

            // Today uses the current-day paint; every other day with a scheme uses the scheme
            // paint, whichever month it falls in.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);

            if (calendar.isCurrentDay()) {
                canvas.drawCircle(cx, cy, (mItemHeight - mPadding) / 2f, mCurDayPaint);
            }

        } else {
            // Without a scheme, every day other than today uses the current-month paint, whichever
            // month it falls in.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);

            if (calendar.isCurrentDay()) {
                canvas.drawCircle(cx, cy, (mItemHeight - mPadding) / 2f, mCurDayPaint);
            }
        }
    }

    /**
     * Rounds to the nearest pixel; 8 dp at density 2.75 is 22, giving 22.
     */
    private static int dipToPx(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

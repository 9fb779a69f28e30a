/* Stand-in for the haibin CalendarView library's shared base of the month and week views: the
 * paints and cell sizes subclasses draw with, taps and horizontal flings. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView mCalendarView;
    /** The days shown, seven to a row. */
    List<Calendar> mItems = new ArrayList<>();
    private final GestureDetector mGestures;

    public BaseView(Context context) {
        super(context);
        // The cell height is fixed at 46dp here, whereas the library takes it from the calendar's
        // item-height setting.
        mItemHeight = (int) (46 * context.getResources().getDisplayMetrics().density);
        mCurMonthTextPaint.setColor(0xFF333333);
        mOtherMonthTextPaint.setColor(0xFFC0C0C0);
        mCurDayTextPaint.setColor(0xFF333333);
        mSelectTextPaint.setColor(0xFFFFFFFF);
        mSchemeTextPaint.setColor(0xFF333333);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = (int) (e.getY() / mItemHeight) * 7 + (int) (e.getX() / Math.max(1, mItemWidth));
                if (index >= 0 && index < mItems.size()) {
                    mCalendarView.select(mItems.get(index), true);
                }
                return true;
            }

            // Horizontal flings page the calendar here, whereas in the library the month and week
            // views sit in ViewPagers that do the paging.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    mCalendarView.scroll(velocityX < 0 ? 1 : -1);
                }
                return true;
            }
        });
    }

    /** Called once the calendar has set up the view, for subclasses to style their paints. */
    protected void onPreviewHook() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (mItems.size() + 6) / 7 * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            Calendar scheme = mCalendarView.schemeOf(calendar);
            boolean isSelected = calendar.isSameDay(mCalendarView.getSelectedCalendar());
            if (scheme != null) {
                mSchemePaint.setColor(scheme.getSchemeColor());
            }
            drawDay(canvas, calendar, i % 7 * mItemWidth, i / 7 * mItemHeight, scheme != null, isSelected);
        }
    }

    /** Draws one day through the subclass's hooks; the selection hook returns whether to still draw the mark. */
    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}

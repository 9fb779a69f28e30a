/* Stand-in for the androidkun XTabLayout library's XTabLayout: a row of tabs titled by a
 * ViewPager's page titles, the selected one coloured and underlined; tapping a tab turns the
 * pager to it and turning the pager moves the selection. Mode 1 shares the width among the tabs,
 * mode 0 lets the row scroll. */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class XTabLayout extends HorizontalScrollView {
    /**
     * The tab text colours and the orange indicator are fixed here, and the XML attributes are
     * only passed on to the scroll view, unlike XTabLayout, which reads its text and indicator
     * colours from its own xTab attributes.
     */
    private static final int SELECTED_COLOR = 0xFFFF7801;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout mStrip;
    private final Paint mIndicator = new Paint();
    private int mMode = 1;
    private int mSelected;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator.setColor(SELECTED_COLOR);
    }

    public void setTabMode(int mode) {
        mMode = mode;
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            mStrip.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        mStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            mStrip.addView(tab, tabParams());
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private LinearLayout.LayoutParams tabParams() {
        return mMode == 1
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            ((TextView) mStrip.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            mStrip.getChildAt(i).setSelected(i == position);
        }
        View tab = mStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mStrip.getChildAt(mSelected);
        if (tab != null) {
            // The indicator is always 2 dp tall in this stub, while XTabLayout takes its height
            // from an attribute.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), mIndicator);
        }
    }
}

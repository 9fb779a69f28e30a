/*
 * Makes a list view take the full height of all its rows, so it shows every item when placed
 * inside a scrolling parent.
 */
package com.cyverio.menusetting.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SignInDayListView extends ListView {
    public SignInDayListView(Context context) {
        super(context);
    }

    public SignInDayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInDayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height becomes AT_MOST a very large size; shifting by two keeps it inside the bits
        // that MeasureSpec reserves for size.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

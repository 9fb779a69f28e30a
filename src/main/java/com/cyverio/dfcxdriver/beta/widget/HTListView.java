/*
 * Replaces the height constraint from its parent before measuring, so the list reports the
 * combined height of all its rows rather than being limited by the parent.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Description：解决ScrollView嵌入ListView后，只显示一行问题
 */
public class HTListView extends ListView {

    public HTListView(Context context) {
        super(context);
    }


    public HTListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public HTListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec holds its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can carry. AT_MOST with that bound lets ListView measure and sum every
        // row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


}

/*
 * A frame layout that builds, in code, one full-width TextView with fixed text and 16dp of
 * vertical padding. It does not inflate a layout resource.
 */
package com.cyverio.refreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyverio.refreshlayout.util.DensityUtil;

public class FooterTipView extends FrameLayout {
    public FooterTipView(Context context) {
        this(context, null);
    }

    public FooterTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both shorter constructors delegate here, so each instance adds exactly one text view.
        TextView textView = new TextView(context);
        textView.setText("测试语");
        // DensityUtil converts the 16dp to pixels so the padding keeps the same physical size
        // across screen densities.
        textView.setPadding(0, DensityUtil.dp2px(16), 0, DensityUtil.dp2px(16));
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

}

package com.cyverio.widgetlibrary.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red badge on the top-right corner of another view, e.g. for unread messages.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFFE53935);
        setBackground(background);
    }

    /**
     * Puts the badge over the target: the target is moved into a FrameLayout that takes its place
     * and size in the parent, with the badge at the corner.
     */
    public BadgeView setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return this;
        }
        if (parent instanceof FrameLayout) {
            parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return this;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.setId(target.getId());
        target.setId(View.NO_ID);
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return this;
    }

    /**
     * A plain dot without a number.
     */
    public BadgeView setEmptyBadge() {
        setText(null);
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        setWidth(size);
        setHeight(size);
        setBadgeVisibility(true);
        return this;
    }

    public void setBadgeVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}

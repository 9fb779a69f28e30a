/*
 * A TextView badge with two states: a small plain dot, or a count that sits on an oval background
 * for one digit and on a wrap-width rect background for more. Construction sets white, centered
 * 10sp text and starts in the dot state. setEmptyMessage and setMessageNumber switch states by
 * resizing the layout params and swapping the background drawable.
 */
package com.cyverio.widgetlibrary.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyverio.widgetlibrary.R;

public class MessageView extends TextView {

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);

        setEmptyMessage();
    }

    public void setEmptyMessage() {

        ViewGroup.LayoutParams params = getLayoutParams();

        // During construction no layout params exist yet, so new ones are made; later calls resize
        // whatever params the view already holds.
        if (params == null) {
            params = new ViewGroup.LayoutParams(dip2Px(6), dip2Px(6));
        } else {
            params.width = dip2Px(6);
            params.height = dip2Px(6);
        }

        setLayoutParams(params);
        setBackgroundResource(R.drawable.bg_default_badge);

    }

    public boolean isVisible(){
        return getVisibility() == VISIBLE;
    }

    private int dip2Px(float dp) {
        float v = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * v + 0.5f);
    }

    /**
     * Reads the layout params without a null check, relying on those the constructor set through
     * setEmptyMessage. For example, 5 gives a 14dp square oval, 42 a wrap-width 14dp-high rect,
     * and 150 shows 99+ when maxCount is true and 150 otherwise. Negative numbers take the
     * single-digit branch.
     */
    public void setMessageNumber(int number, boolean maxCount) {
        ViewGroup.LayoutParams params = getLayoutParams();
        String newNumber = "";

        if (number > 9) {
            if (number > 99) {
                if (maxCount) {
                    newNumber = "99+";
                } else {
                    newNumber = String.valueOf(number);
                }

            } else {
                String text = String.valueOf(number);
                newNumber = text;
            }

            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = dip2Px(14);
            setBackgroundResource(R.drawable.bg_badge_rect);

        } else {
            newNumber = String.valueOf(number);
            params.width = dip2Px(14);
            params.height = dip2Px(14);
            setBackgroundResource(R.drawable.bg_badge_oval);
        }

        setLayoutParams(params);
        setText(newNumber);
    }
}

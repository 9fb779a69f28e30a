/*
 * Shows an order channel name and styles the view from keywords in it: the first keyword found
 * picks a background drawable and a text color. A name with none of the keywords gets the kf
 * background and keeps its current text color.
 */
package com.cyverio.widgetlibrary.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyverio.widgetlibrary.R;

public class OrderChannelTextView extends AppCompatTextView {
    public OrderChannelTextView(Context context) {
        super(context);
    }

    public OrderChannelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderChannelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * channelName must not be null because contains is called on it; a name that holds several
     * keywords takes the earliest match in this chain.
     */
    public void setOrderChannelName(String channelName) {
        setText(channelName);

        if (channelName.contains("差旅")) {
            setBackground(getResources().getDrawable(R.drawable.bg_channel_type_cl));
            setTextColor(0xff0072ff);
        } else if (channelName.contains("小程序")) {
            setBackground(getResources().getDrawable(R.drawable.bg_channel_type_wx));
            setTextColor(0xffbc8d5a);
        } else if (channelName.contains("客服")) {
            setBackground(getResources().getDrawable(R.drawable.bg_channel_type_kf));
            setTextColor(0xffe44943);
        } else if (channelName.contains("商旅")) {
            setBackground(getResources().getDrawable(R.drawable.bg_channel_type_sl));
            setTextColor(0xfffb8f0c);
        } else {
            setBackground(getResources().getDrawable(R.drawable.bg_channel_type_kf));
        }
    }
}

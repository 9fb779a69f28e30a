package com.cyverio.dfcxdriver.beta.holder;

import android.view.View;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.R;

/**
 * Row holder for a broadcast order (order type 50): the grab row with its time.
 */
public class GrabBroadOrderViewHolder extends GrabOrderViewHolder {
    public TextView tvTime;

    public GrabBroadOrderViewHolder(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
    }
}

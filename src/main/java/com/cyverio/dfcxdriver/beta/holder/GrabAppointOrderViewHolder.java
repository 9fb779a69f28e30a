package com.cyverio.dfcxdriver.beta.holder;

import android.view.View;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.R;

/**
 * Row holder for an appointment order that can be grabbed (order type 101): the grab row with its time.
 */
public class GrabAppointOrderViewHolder extends GrabOrderViewHolder {
    public TextView tvTime;

    public GrabAppointOrderViewHolder(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
    }
}

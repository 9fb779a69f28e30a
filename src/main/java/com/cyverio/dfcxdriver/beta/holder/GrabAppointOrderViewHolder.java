package com.cyverio.dfcxdriver.beta.holder;

import android.view.View;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.R;

/**
 * Row holder for an appointment order that can be grabbed (order type 101).
 */
public class GrabAppointOrderViewHolder extends BaseViewHolder {
    public TextView tvTime;
    public TextView tvDistance;
    public TextView tvTotalDistance;
    public TextView tvStartAddress;
    public TextView tvStartAddress2;
    public TextView tvEndAddress;
    public TextView tvEndAddress2;
    public TextView tvName1;
    public TextView tvValue1;
    public TextView tvUnit1;
    public TextView tvName2;
    public TextView tvValue2;
    public TextView tvUnit2;
    public TextView tvCarType;
    public TextView tvAccept;

    public GrabAppointOrderViewHolder(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvDistance = itemView.findViewById(R.id.tv_distance);
        tvTotalDistance = itemView.findViewById(R.id.tv_total_distance);
        tvStartAddress = itemView.findViewById(R.id.tv_start_address);
        tvStartAddress2 = itemView.findViewById(R.id.tv_start_address2);
        tvEndAddress = itemView.findViewById(R.id.tv_end_address);
        tvEndAddress2 = itemView.findViewById(R.id.tv_end_address2);
        tvName1 = itemView.findViewById(R.id.tv_name1);
        tvValue1 = itemView.findViewById(R.id.tv_value1);
        tvUnit1 = itemView.findViewById(R.id.tv_unit1);
        tvName2 = itemView.findViewById(R.id.tv_name2);
        tvValue2 = itemView.findViewById(R.id.tv_value2);
        tvUnit2 = itemView.findViewById(R.id.tv_unit2);
        tvCarType = itemView.findViewById(R.id.tv_car_type);
        tvAccept = itemView.findViewById(R.id.tv_accept);
    }
}

/*
 * Holds the views of one list row for an order: an order-type image, start and end addresses, two
 * name/value/unit groups, a car type, a second start address and a distance. The fields are public
 * so code outside the holder can fill them, and GrabShakeOrderViewHolder_ViewBinding assigns each
 * one from the row view.
 */
package com.cyverio.dfcxdriver.beta.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyverio.dfcxdriver.beta.R;

public class GrabShakeOrderViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_order_type)
    public ImageView ivOrderType;
    @BindView(R.id.tv_start_address)
    public TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    public TextView tvEndAddress;
    @BindView(R.id.tv_name1)
    public TextView tvName1;
    @BindView(R.id.tv_value1)
    public TextView tvValue1;
    @BindView(R.id.tv_unit1)
    public TextView tvUnit1;
    @BindView(R.id.tv_name2)
    public TextView tvName2;
    @BindView(R.id.tv_value2)
    public TextView tvValue2;
    @BindView(R.id.tv_unit2)
    public TextView tvUnit2;
    @BindView(R.id.tv_car_type)
    public TextView tvCarType;
    @BindView(R.id.tv_start_address2)
    public TextView tvStartAddress2;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;

    public GrabShakeOrderViewHolder(View itemView) {
        super(itemView);
    }
}

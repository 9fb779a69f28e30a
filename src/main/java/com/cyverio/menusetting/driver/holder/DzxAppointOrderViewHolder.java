/*
 * Holds the child views of one Dzx order row for a RecyclerView. The constructor hands the row to
 * the base holder and then resolves the time, channel, pickup or delivery flag, distance,
 * addresses, two name, value and unit groups, car type, cost layout and star layout once, for the
 * adapter to fill on each bind.
 */
package com.cyverio.menusetting.driver.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyverio.menusetting.driver.R;
import com.cyverio.widgetlibrary.customview.OrderChannelTextView;

public class DzxAppointOrderViewHolder extends BaseDzxViewHolder {

    public LinearLayout llOrderStar;
    /**
     * Each numbered group, tvNameN, tvValueN and tvUnitN, comes from tv_nameN, tv_valueN and
     * tv_unitN, so the two groups line up by their number.
     */
    public TextView tvName1;
    public TextView tvDistance;
    public TextView tvEndAddress;
    public View flag_pickup_or_delivery_plane;
    public TextView tvStartAddress;
    public TextView tvName2;
    public TextView tvUnit2;
    public TextView tvValue2;
    public TextView tvUnit1;
    public TextView tvValue1;
    public TextView tvTime;
    public OrderChannelTextView tvChannelName;
    public TextView tvCarType;
    public LinearLayout llAppointCost;


    public DzxAppointOrderViewHolder(View contentView) {
        super(contentView);
        findView(contentView);

    }

    private void findView(View contentView) {
        // A null view leaves every field null.
        if (contentView == null) {
            return;
        }
        tvTime = contentView.findViewById(R.id.tv_time);
        tvChannelName = contentView.findViewById(R.id.tv_channelName);
        flag_pickup_or_delivery_plane = contentView.findViewById(R.id.flag_pickup_or_delivery_plane);
        tvDistance = contentView.findViewById(R.id.tv_distance);
        tvStartAddress = contentView.findViewById(R.id.tv_start_address);
        tvEndAddress = contentView.findViewById(R.id.tv_end_address);
        tvName1 = contentView.findViewById(R.id.tv_name1);
        tvValue1 = contentView.findViewById(R.id.tv_value1);
        tvUnit1 = contentView.findViewById(R.id.tv_unit1);
        tvName2 = contentView.findViewById(R.id.tv_name2);
        tvValue2 = contentView.findViewById(R.id.tv_value2);
        tvUnit2 = contentView.findViewById(R.id.tv_unit2);
        tvCarType = contentView.findViewById(R.id.tv_car_type);
        // Field and id names differ here: llAppointCost comes from appoint_cost.
        llAppointCost = contentView.findViewById(R.id.appoint_cost);
        llOrderStar = contentView.findViewById(R.id.ll_order_star);
    }
}

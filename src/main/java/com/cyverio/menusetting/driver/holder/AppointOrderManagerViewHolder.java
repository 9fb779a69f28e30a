/*
 * Holds the child views of one order row in a RecyclerView list. The constructor passes the row to
 * RecyclerView.ViewHolder and then looks up the schedule texts, channel label, pickup or delivery
 * flag and cost views once, so the adapter can fill them on every bind without searching the
 * layout again.
 */
package com.cyverio.menusetting.driver.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverio.menusetting.driver.R;
import com.cyverio.widgetlibrary.customview.OrderChannelTextView;

public class AppointOrderManagerViewHolder extends BaseOrderManagerViewHolder {

    public TextView scheduleFunation;
    public TextView scheduleType;
    public TextView scheduleTime;
    public TextView scheduleAddressStart;
    public TextView scheduleAddressEnd;

    /**
     * This field hides RecyclerView.ViewHolder's own itemView; it holds the inner schedule_item_ll
     * layout, not the whole row.
     */
    public LinearLayout itemView;
    public View flag_pickup_or_delivery_plane;

    public RelativeLayout rlCost;
    public TextView tvCostName;
    public TextView tvCost;

    public OrderChannelTextView tvChannelName;

    public AppointOrderManagerViewHolder(View contentView) {
        super(contentView);
        findView(contentView);

    }

    private void findView(View contentView) {
        // A null view leaves every field null.
        if (contentView == null) {
            return;
        }
        // findViewById returns null for any id that is absent from the inflated layout.
        scheduleTime = contentView.findViewById(R.id.schedule_time);
        tvChannelName = contentView.findViewById(R.id.tv_channelName);
        scheduleType = contentView.findViewById(R.id.schedule_type);
        flag_pickup_or_delivery_plane = contentView.findViewById(R.id.flag_pickup_or_delivery_plane);
        scheduleFunation = contentView.findViewById(R.id.schedule_funation);
        // The start address comes from the id chedule_address_start, which must be written exactly
        // like that.
        scheduleAddressStart = contentView.findViewById(R.id.chedule_address_start);
        scheduleAddressEnd = contentView.findViewById(R.id.schedule_address_end);

        itemView = contentView.findViewById(R.id.schedule_item_ll);

        rlCost = contentView.findViewById(R.id.rl_cost);
        tvCostName = contentView.findViewById(R.id.tv_cost_name);
        tvCost = contentView.findViewById(R.id.tv_cost);

    }

}

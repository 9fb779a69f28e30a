/*
 * Binds one order to one of three row-holder types in an order-management list: real-time rows,
 * appointment rows, and rows for orders whose data could not be classified, which are only logged.
 * Both binding methods follow the same sequence. They pick the shown time, then fill the channel
 * name, addresses and cost, then choose a status text and colour from the first order-state
 * predicate that holds. That state choice also decides the row's gestures: a tap posts an event to
 * open the order detail, and a long press posts an event to delete it from history. Each method
 * returns without touching the holder when the context, holder or order is null.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TimeUtil;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.event.HistoryOrderDeleteEvent;
import com.cyverio.menusetting.driver.event.ToOrderDetailActivityEvent;
import com.cyverio.menusetting.driver.holder.AppointOrderManagerViewHolder;
import com.cyverio.menusetting.driver.holder.ErrorOrderViewManagerHolder;
import com.cyverio.menusetting.driver.holder.RealTimeOrderManagerViewHolder;

public class OrderManagerAdapterUtils {
    /**
     * Fills a real-time order row. The order is final because both listener bodies capture it and
     * post it when the gesture happens, not at bind time.
     */
    public static void setRealTimeOrderViewHolderData(Context context, RealTimeOrderManagerViewHolder holder, final NewOrder order) {
        if (context == null || holder == null || order == null)
            return;
        // These flags start as tap enabled and long press disabled, and the status branches below
        // switch them. As a result only the not-paid and completed states keep the tap that opens
        // the detail page.
        boolean isUseTag = true;
        boolean isUseOnLongClickLister = false;
        // Uses the appointed time when present and falls back to the creation time, so an order
        // without an appointment still shows a time.
        Long time = order.getAppointedTime();
        if (time == null) {
            time = order.getCreateTime();
        }
        // Formatting with "yyyy.MM.dd HH:mm" and splitting on the single space puts the date at
        // index 0 and the clock part at index 1. A time of 14:30 therefore shows as "14:30" and
        // the date part is dropped.
        holder.scheduleTime.setText(TimeUtil.formatDate(time, "yyyy.MM.dd HH:mm").split(" ")[1]);
        holder.tvChannelName.setOrderChannelName(order.getChannelName());

        // Only scan orders get the type tag. Hiding it in every other case stops a tag from an
        // earlier bind of this holder from staying visible.
        if(OrderUtils.isMiniScanQrOrder(order)){//扫一扫订单
            holder.scheduleType.setVisibility(View.VISIBLE);
            holder.scheduleType.setText(context.getString(R.string.scan_yi_scan));
            holder.scheduleType.setTextColor(context.getResources().getColor(R.color.order_type));
            holder.scheduleType.setBackgroundResource(R.drawable.bg_sao_yi_sao_type);
        } else {
            holder.scheduleType.setVisibility(View.GONE);
        }

        // An empty or null address hides its line instead of showing a blank row. The start and
        // end lines are decided independently.
        if (!TextUtils.isEmpty(order.getIStartAddress())) {
            holder.scheduleAddressStart.setVisibility(View.VISIBLE);
            holder.scheduleAddressStart.setText(order.getIStartAddress());
        } else {
            holder.scheduleAddressStart.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(order.getIDestAddress())) {
            holder.scheduleAddressEnd.setVisibility(View.VISIBLE);
            holder.scheduleAddressEnd.setText(order.getIDestAddress());
        } else {
            holder.scheduleAddressEnd.setVisibility(View.GONE);
        }
        // The cost block appears only for a positive payable amount, with the currency label put
        // in front of it; a payable of 25 shows the label followed by 25. Its caption reads as a
        // penalty when the order is in either Wyc duty-cancel state, and as the trip cost
        // otherwise.
        if (order.getIPayable() > 0) {
            holder.rlCost.setVisibility(View.VISIBLE);
            holder.tvCost.setText(context.getResources().getString(R.string.label_RMB) + order.getIPayable());
            if (OrderUtils.isWycDutyCancelPaid(order) || OrderUtils.isWycDutyCancelNotPaid(order)) {//无责取消
                holder.tvCostName.setText(context.getResources().getString(R.string.text_trip_penalty));
            } else {
                holder.tvCostName.setText(context.getResources().getString(R.string.text_trip_order_cost));
            }
        } else {
            holder.rlCost.setVisibility(View.GONE);
        }

        // The state checks run in this order and the first one that holds wins. An order matching
        // two predicates takes the earlier branch's text, colour and gesture flags.
        if (OrderUtils.isScheduleRealTimeOrderCanceled(order)) {
            /**取消状态**/
            isUseTag = false;
            isUseOnLongClickLister = true;
            holder.scheduleFunation.setText(context.getResources().getString(R.string.text_order_state_cancel));
            holder.scheduleFunation.setTextColor(Color.parseColor("#999999"));
        } else if (OrderUtils.isRealTimeOrderChanged(order)) {//改单

            holder.scheduleFunation.setVisibility(View.VISIBLE);
            holder.scheduleFunation.setBackgroundResource(0);
            isUseTag = false;
            isUseOnLongClickLister = true;
            holder.scheduleFunation.setText(context.getResources().getString(R.string.text_order_state_change));
            holder.scheduleFunation.setTextColor(Color.parseColor("#666666"));

        } else if (OrderUtils.isRealTimeOrderNotPaid(order)) {//待支付
            holder.scheduleFunation.setVisibility(View.VISIBLE);
            holder.scheduleFunation.setBackgroundResource(0);
            isUseOnLongClickLister = true;
            holder.scheduleFunation.setText(context.getResources().getString(R.string.text_order_not_pay));
            holder.scheduleFunation.setTextColor(Color.parseColor("#ff7801"));
        } else if (OrderUtils.isRealTimeOrderCompleted(order)) {//已完成
            holder.scheduleFunation.setVisibility(View.VISIBLE);
            holder.scheduleFunation.setBackgroundResource(0);
            isUseOnLongClickLister = true;
            holder.scheduleFunation.setText(context.getResources().getString(R.string.tab_complete));
            holder.scheduleFunation.setTextColor(Color.parseColor("#666666"));
        } else if (OrderUtils.isWycDutyCancelNotPaid(order)) {//无责待支付
            isUseTag = false;
            holder.scheduleFunation.setVisibility(View.VISIBLE);
            holder.scheduleFunation.setBackgroundResource(0);
            holder.scheduleFunation.setText(context.getResources().getString(R.string.text_order_not_pay));
            holder.scheduleFunation.setTextColor(Color.parseColor("#ff7801"));
        } else if (OrderUtils.isWycDutyCancelPaid(order)) {//无责已支付
            isUseTag = false;
            isUseOnLongClickLister = true;
            holder.scheduleFunation.setText(context.getResources().getString(R.string.text_order_state_cancel));
            holder.scheduleFunation.setTextColor(Color.parseColor("#999999"));
        } else {
            isUseTag = false;
        }

        // The null set in the disabled case is required rather than skipping the call. Without it,
        // a listener from an earlier bind of the same holder would keep firing for this order.
        if (isUseTag) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventUtil.sendEvent(new ToOrderDetailActivityEvent(order));
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
        //是否拥有删除功能
        if (isUseOnLongClickLister) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true marks the long press as consumed, so the view does not also
                    // handle it as a click.
                    EventUtil.sendEvent(new HistoryOrderDeleteEvent(order));
                    return true;
                }
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    /**
     * 预约订单
     */
    public static void setAppointOrderViewHolderData(Context context, AppointOrderManagerViewHolder holder, final NewOrder order) {
        if (context == null || holder == null || order == null)
            return;
        boolean isUseTag = true;
        boolean isUseOnLongClickLister = false;
        Long time = order.getAppointedTime();
        if (time == null) {
            time = order.getCreateTime();
        }
        // Shows only the HH:mm part, exactly as in the real-time row.
        holder.scheduleTime.setText(TimeUtil.formatDate(time, "yyyy.MM.dd HH:mm").split(" ")[1]);
        holder.tvChannelName.setOrderChannelName(order.getChannelName());

        // Order modes 3 and 4 replace the schedule type tag with a plane flag. Other modes show
        // the type tag and hide the plane flag.
        if (order.getOrderMode() == 3) {//接 
            holder.scheduleType.setVisibility(View.GONE);
            holder.flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            holder.flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.pickup_plane);
        } else if (order.getOrderMode() == 4) {//送
            holder.scheduleType.setVisibility(View.GONE);
            holder.flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            holder.flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.delivery_plane);
        } else {
            holder.scheduleType.setVisibility(View.VISIBLE);
            holder.flag_pickup_or_delivery_plane.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.getIStartAddress())) {
            holder.scheduleAddressStart.setVisibility(View.VISIBLE);
            holder.scheduleAddressStart.setText(order.getIStartAddress());
        } else {
            holder.scheduleAddressStart.setVisibility(View.GONE);


        }
        if (!TextUtils.isEmpty(order.getIDestAddress())) {
            holder.scheduleAddressEnd.setVisibility(View.VISIBLE);
            holder.scheduleAddressEnd.setText(order.getIDestAddress());


        } else {
            holder.scheduleAddressEnd.setVisibility(View.GONE);

        }
        // The cost block and caption follow the same rule as the real-time row: shown only for a
        // positive payable, captioned as a penalty for either Wyc duty-cancel state.
        if (order.getIPayable() > 0) {   
            holder.rlCost.setVisibility(View.VISIBLE);
            holder.tvCost.setText(context.getResources().getString(R.string.label_RMB) + order.getIPayable());
            if (OrderUtils.isWycDutyCancelPaid(order) || OrderUtils.isWycDutyCancelNotPaid(order)) {//无责取消
                holder.tvCostName.setText(context.getResources().getString(R.string.text_trip_penalty));
            } else {
                holder.tvCostName.setText(context.getResources().getString(R.string.text_trip_order_cost));
            }
        } else {
            holder.rlCost.setVisibility(View.GONE);
        }

        // Uses the same first-match state order as the real-time row, so the same order gets the
        // same status text and gestures in both lists.
        if (OrderUtils.isScheduleRealTimeOrderCanceled(order)) {
            /**取消状态**/
            isUseTag = false;
            isUseOnLongClickLister = true;
            holder.scheduleFunation.setText(context.getResources().getString(R.string.text_order_state_cancel));
            holder.scheduleFunation.setTextColor(Color.parseColor("#999999"));
        } else if (OrderUtils.isRealTimeOrderChanged(order)) {//改单
            holder.scheduleFunation.setVisibility(View.VISIBLE);
            holder.scheduleFunation.setBackgroundResource(0);
            isUseTag = false;
            isUseOnLongClickLister = true;
            holder.scheduleFunation.setText(context.getResources().getString(R.string.text_order_state_change));
            holder.scheduleFunation.setTextColor(Color.parseColor("#666666"));
        } else if (OrderUtils.isRealTimeOrderNotPaid(order)) {//待支付
            holder.scheduleFunation.setVisibility(View.VISIBLE);
            holder.scheduleFunation.setBackgroundResource(0);
            isUseOnLongClickLister = true;
            holder.scheduleFunation.setText(context.getResources().getString(R.string.text_order_not_pay));
            holder.scheduleFunation.setTextColor(Color.parseColor("#ff7801"));
        } else if (OrderUtils.isRealTimeOrderCompleted(order)) {//已完成
            holder.scheduleFunation.setVisibility(View.VISIBLE);
            holder.scheduleFunation.setBackgroundResource(0);
            isUseOnLongClickLister = true;
            holder.scheduleFunation.setText(context.getResources().getString(R.string.tab_complete));
            holder.scheduleFunation.setTextColor(Color.parseColor("#666666"));
        } else if (OrderUtils.isWycDutyCancelNotPaid(order)) {//无责待支付
            isUseTag = false;
            holder.scheduleFunation.setVisibility(View.VISIBLE);
            holder.scheduleFunation.setBackgroundResource(0);
            holder.scheduleFunation.setText(context.getResources().getString(R.string.text_order_not_pay));
            holder.scheduleFunation.setTextColor(Color.parseColor("#ff7801"));
        } else if (OrderUtils.isWycDutyCancelPaid(order)) {//无责已支付
            isUseTag = false;
            isUseOnLongClickLister = true;
            holder.scheduleFunation.setText(context.getResources().getString(R.string.text_order_state_cancel));
            holder.scheduleFunation.setTextColor(Color.parseColor("#999999"));
        } else {
            isUseTag = false;
        }
        // Only not-paid and completed orders reach this point with the tap still enabled.
        if (isUseTag) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventUtil.sendEvent(new ToOrderDetailActivityEvent(order));
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
        if (isUseOnLongClickLister) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    EventUtil.sendEvent(new HistoryOrderDeleteEvent(order));
                    return true;
                }
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    /**
     * Does not fill the holder at all. It only logs the order's id, mode, both type fields and
     * status at error level, so rows the list could not classify can be traced.
     */
    public static void setErrorOrderViewHolderData(Context context, ErrorOrderViewManagerHolder holder, NewOrder order) {
        if (context == null || holder == null || order == null)
            return;
        LogHelper.e("tag", "订单管理-数据异常 : orderId: " + order.getIOrderId() + ", orderMode: " + order.getOrderMode()
                + ", orderType: " + order.getOrderType() + ", status: " + order.getIStatus() + ", iOrderType: " + order.getIOrderType());
    }
}

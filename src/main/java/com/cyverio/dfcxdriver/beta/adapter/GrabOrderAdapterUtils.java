/*
 * Binds order details from a NewOrder onto the text views of several kinds of order-card view
 * holders, with one static method per card kind. Each method returns without touching the holder
 * when the context, holder or order is null. Otherwise it fills distances through
 * BigDecimalUtil.keepOneStr, the addresses, and a fee row and a cost row labelled from string
 * resources. Where a card has an accept button, a click posts a ClickAcceptOrderEvent carrying
 * that order through EventUtil, so the receiver of the event decides how to accept it.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TimeUtil;
import com.cyverio.dfcxdriver.beta.event.ClickAcceptOrderEvent;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.holder.GrabAppointOrderViewHolder;
import com.cyverio.dfcxdriver.beta.holder.GrabBroadOrderViewHolder;
import com.cyverio.dfcxdriver.beta.holder.GrabErrorOrderViewHolder;
import com.cyverio.dfcxdriver.beta.holder.GrabOrderViewHolder;
import com.cyverio.dfcxdriver.beta.holder.GrabShakeOrderViewHolder;

public class GrabOrderAdapterUtils {

    /**
     * Real-time card: fills the distance to the pickup, the estimated trip distance, both
     * addresses with their detail lines, the other fee and the estimated cost, each amount
     * followed by the yuan label.
     */
    public static void inflateRealTimeOrderData(Context context, GrabOrderViewHolder holder, NewOrder order){
        // A null argument leaves the holder showing whatever was bound to it before, because
        // nothing is cleared.
        if (context == null || holder == null || order == null) {
            return;
        }
        holder.tvDistance.setText(BigDecimalUtil.keepOneStr(order.getToStartDistance()));
        holder.tvTotalDistance.setText(BigDecimalUtil.keepOneStr(order.getEstDist()));
        holder.tvStartAddress.setText(order.getIStartAddress());
        holder.tvStartAddress2.setText(order.getIStartAddressDetail());
        holder.tvEndAddress.setText(order.getIDestAddress());
        holder.tvEndAddress2.setText(order.getIDestAddressDetail());
        holder.tvName1.setText(context.getString(R.string.text_order_other_fee));
        holder.tvValue1.setText(BigDecimalUtil.keepOneStr(order.getOtherFee()));
        holder.tvUnit1.setText(context.getString(R.string.label_YUAN));
        holder.tvName2.setText(context.getString(R.string.text_order_est_cost));
        holder.tvValue2.setText(BigDecimalUtil.keepOneStr(order.getEstCost()));
        holder.tvUnit2.setText(context.getString(R.string.label_YUAN));
        // TextUtils.isEmpty is true for null as well as for "", so a missing business name hides
        // the car type view instead of showing "(null)".
        if(!TextUtils.isEmpty(order.getBusinessName())) {
            holder.tvCarType.setText("(" + order.getBusinessName() + ")");
            holder.tvCarType.setVisibility(View.VISIBLE);
        }else {
            holder.tvCarType.setVisibility(View.GONE);
        }
        // The null check must come first. The mode is compared against null, so it is a boxed
        // value, and == 2 would unbox it and throw NullPointerException on null. Only mode 2 shows
        // the accept button.
        if(order.getAcceptMode()!=null&&order.getAcceptMode()==2) {
            holder.tvAccept.setVisibility(View.VISIBLE);
            // A new listener replaces the old one on every bind that shows the button, so a
            // recycled holder never posts the order it showed earlier.
            holder.tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.sendNormalEvent(new ClickAcceptOrderEvent(order));

                }
            });

        }else {
            holder.tvAccept.setVisibility(View.GONE);
        }

    }

    /**
     * Shake card: shows only the pickup side. The destination reads as the not-available string
     * and the estimated cost as "--", while the other fee is still filled. No accept button is
     * wired here.
     */
    public static void inflateShakeOrderData(Context context, GrabShakeOrderViewHolder holder, NewOrder order){
        if (context == null || holder == null || order == null) {
            return;
        }
        holder.tvDistance.setText(BigDecimalUtil.keepOneStr(order.getToStartDistance()));
        holder.tvStartAddress.setText(order.getIStartAddress());
        holder.tvStartAddress2.setText(order.getIStartAddressDetail());
        holder.tvEndAddress.setText(context.getString(R.string.text_not_available));
        holder.tvName1.setText(context.getString(R.string.text_order_other_fee));
        holder.tvValue1.setText(BigDecimalUtil.keepOneStr(order.getOtherFee()));
        holder.tvUnit1.setText(context.getString(R.string.label_YUAN));
        holder.tvName2.setText(context.getString(R.string.text_order_est_cost));
        holder.tvValue2.setText("--");
        holder.tvUnit2.setText(context.getString(R.string.label_YUAN));
        if(!TextUtils.isEmpty(order.getBusinessName())) {
            holder.tvCarType.setText("(" + order.getBusinessName() + ")");
            holder.tvCarType.setVisibility(View.VISIBLE);
        }else {
            holder.tvCarType.setVisibility(View.GONE);
        }

    }

    public static void inflateErrorOrderData(Context context, GrabErrorOrderViewHolder holder,NewOrder order){
    }

    /**
     * Appointment card: like the real-time card plus the appointed time, but the total distance
     * comes from getLoadDistance. The accept button's visibility is left as the layout or an
     * earlier bind set it, and its listener is set on every bind.
     */
    public static void inflateAppointOrderData(Context context, GrabAppointOrderViewHolder holder, NewOrder order){
        if (context == null || holder == null || order == null) {
            return;
        }

        // The pattern gives a two-digit month and day, each followed by its unit character, then
        // 24-hour hours and minutes.
        holder.tvTime.setText(TimeUtil.formatDate(order.getAppointedTime(),"MM月dd日 HH:mm"));
        holder.tvDistance.setText(BigDecimalUtil.keepOneStr(order.getToStartDistance()));
        holder.tvTotalDistance.setText(BigDecimalUtil.keepOneStr(order.getLoadDistance()));
        holder.tvStartAddress.setText(order.getIStartAddress());
        holder.tvStartAddress2.setText(order.getIStartAddressDetail());
        holder.tvEndAddress.setText(order.getIDestAddress());
        holder.tvEndAddress2.setText(order.getIDestAddressDetail());
        holder.tvName1.setText(context.getString(R.string.text_order_other_fee));
        holder.tvValue1.setText(BigDecimalUtil.keepOneStr(order.getOtherFee()));
        holder.tvUnit1.setText(context.getString(R.string.label_YUAN));
        holder.tvName2.setText(context.getString(R.string.text_order_est_cost));
        holder.tvValue2.setText(BigDecimalUtil.keepOneStr(order.getEstCost()));
        holder.tvUnit2.setText(context.getString(R.string.label_YUAN));
        if(!TextUtils.isEmpty(order.getBusinessName())) {
            holder.tvCarType.setText("(" + order.getBusinessName() + ")");
            holder.tvCarType.setVisibility(View.VISIBLE);
        }else {
            holder.tvCarType.setVisibility(View.GONE);
        }
        holder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.sendNormalEvent(new ClickAcceptOrderEvent(order));
            }
        });

    }

    /**
     * Broadcast card: same fields and accept listener as the appointment card, but the car type
     * view is not set, so it keeps its layout or previous state.
     */
    public static void inflateGrabOrderData(Context context, GrabBroadOrderViewHolder holder, NewOrder order){
        if (context == null || holder == null || order == null) {
            return;
        }

        holder.tvTime.setText(TimeUtil.formatDate(order.getAppointedTime(),"MM月dd日 HH:mm"));
        holder.tvDistance.setText(BigDecimalUtil.keepOneStr(order.getToStartDistance()));
        holder.tvTotalDistance.setText(BigDecimalUtil.keepOneStr(order.getLoadDistance()));
        holder.tvStartAddress.setText(order.getIStartAddress());
        holder.tvStartAddress2.setText(order.getIStartAddressDetail());
        holder.tvEndAddress.setText(order.getIDestAddress());
        holder.tvEndAddress2.setText(order.getIDestAddressDetail());
        holder.tvName1.setText(context.getString(R.string.text_order_other_fee));
        holder.tvValue1.setText(BigDecimalUtil.keepOneStr(order.getOtherFee()));
        holder.tvUnit1.setText(context.getString(R.string.label_YUAN));
        holder.tvName2.setText(context.getString(R.string.text_order_est_cost));
        holder.tvValue2.setText(BigDecimalUtil.keepOneStr(order.getEstCost()));
        holder.tvUnit2.setText(context.getString(R.string.label_YUAN));
        holder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.sendNormalEvent(new ClickAcceptOrderEvent(order));
            }
        });

    }

}

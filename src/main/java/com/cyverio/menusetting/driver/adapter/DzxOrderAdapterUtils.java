/*
 * Static helpers that fill order row views from a NewOrder. setDzxAppointOrderData writes the star
 * flag, appointed time, channel name, plane icon, distance, addresses, service price and estimated
 * cost, the amounts with yuan labels; setDzxErrorOrderData only logs the order's identifying
 * fields. Both return at once if any argument is null.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyverio.dfcxdriver.beta.commonlib.repo.AndyConstants;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TimeUtil;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.holder.DzxAppointOrderViewHolder;
import com.cyverio.menusetting.driver.holder.DzxErrorOrderViewHolder;

public class DzxOrderAdapterUtils {

    /**
     * 设置 约车订单 数据
     */
    public static void setDzxAppointOrderData(Context context, DzxAppointOrderViewHolder viewHolder, NewOrder order) {
        if (context == null || viewHolder == null || order == null) return;
        // getOrderLevel is boxed, so it is null-checked before intValue; only level 50 shows the
        // star row.
        if (order.getOrderLevel() != null && order.getOrderLevel().intValue() == 50) {
            viewHolder.llOrderStar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llOrderStar.setVisibility(View.GONE);
        }
        viewHolder.tvTime.setText(TimeUtil.formatDate(order.getAppointedTime(), AndyConstants.KEY_FORMAT_DAY_TIME_4));
        viewHolder.tvChannelName.setOrderChannelName(order.getChannelName());
        // Mode 3 shows the pickup plane drawable, mode 4 the delivery one, and any other mode
        // hides the icon. Every branch sets visibility explicitly, so a recycled row never keeps
        // the previous order's icon.
        if (order.getOrderMode() == 3) {
            viewHolder.flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            viewHolder.flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.pickup_plane);
        } else if (order.getOrderMode() == 4) {
            viewHolder.flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            viewHolder.flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.delivery_plane);
        } else {
            viewHolder.flag_pickup_or_delivery_plane.setVisibility(View.GONE);
        }

        // Distance goes through BigDecimalUtil.keepOneStr, and fees below through keepTwoStr.
        viewHolder.tvDistance.setText(BigDecimalUtil.keepOneStr(order.getEstDist()));
        viewHolder.tvStartAddress.setText(order.getIStartAddress());
        viewHolder.tvEndAddress.setText(order.getIDestAddress());
        viewHolder.tvName1.setText(context.getString(R.string.text_service_price));
        viewHolder.tvValue1.setText(BigDecimalUtil.keepTwoStr(order.getOtherFee()));
        viewHolder.tvUnit1.setText(context.getString(R.string.label_YUAN));

        // The second value row is made visible on every bind, undoing any hide left on a recycled
        // view.
        viewHolder.tvName2.setVisibility(View.VISIBLE);
        viewHolder.tvValue2.setVisibility(View.VISIBLE);
        viewHolder.tvUnit2.setVisibility(View.VISIBLE);

        viewHolder.tvCarType.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(order.getBusinessName())) {
            viewHolder.tvCarType.setText("(" + order.getBusinessName() + ")");
        } else if (!TextUtils.isEmpty(order.getBusinessName())) {
            viewHolder.tvCarType.setText("(" + order.getBusinessName() + ")");
        }
        viewHolder.tvCarType.setVisibility(View.GONE);

        // The second row always holds the estimated cost with a yuan unit.
        viewHolder.tvName2.setText(context.getString(R.string.text_order_est_cost));
        viewHolder.tvValue2.setText(BigDecimalUtil.keepTwoStr(order.getEstCost()));

        viewHolder.tvUnit2.setText(context.getString(R.string.label_YUAN));
    }


    /**
     * 设置 错误订单 数据
     */
    public static void setDzxErrorOrderData(Context context, DzxErrorOrderViewHolder viewHolder, NewOrder order) {
        if (context == null || viewHolder == null || order == null) return;
        // Logs at error level under the tag "tag"; no view of the holder is written.
        LogHelper.e("tag", "订单管理-数据异常 : orderId: " + order.getIOrderId()
                + ", orderMode: " + order.getOrderMode()
                + ", orderType: " + order.getOrderType()
                + ", status: " + order.getIStatus()
                + ", iOrderType: " + order.getIOrderType());
    }

}

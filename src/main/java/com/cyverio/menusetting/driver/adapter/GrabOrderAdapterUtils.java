/*
 * Static helpers that fill order rows from a NewOrder. The appointment binder sets the star row,
 * time, channel, plane flag, distance, addresses and two fee groups. The error binder only logs
 * the order's identifiers. Both return at once if any argument is null.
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
import com.cyverio.menusetting.driver.holder.DzxErrorOrderViewHolder;
import com.cyverio.menusetting.driver.holder.GrabAppointOrderViewHolder;

public class GrabOrderAdapterUtils {

    /**
     * Every view it touches is set on each call, whether to a value or to a visibility, so a
     * recycled holder does not show a previous order's state.
     */
    public static void setDzxAppointOrderData(Context mContext, GrabAppointOrderViewHolder viewHolder, final NewOrder orderBean) {
        if (mContext == null || viewHolder == null || orderBean == null){
            return;
        }
        // The null check comes before the comparison, because comparing a null boxed level with 50
        // would throw on unboxing. Level 50 shows the star row.
        if (orderBean.getOrderLevel() != null && orderBean.getOrderLevel() == 50) {
            viewHolder.llOrderStar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llOrderStar.setVisibility(View.GONE);
        }
        viewHolder.tvTime.setText(TimeUtil.formatDate(orderBean.getAppointedTime(), AndyConstants.KEY_FORMAT_DAY_TIME_4));
        viewHolder.tvChannelName.setOrderChannelName(orderBean.getChannelName());
        // Mode 3 shows the pickup plane and mode 4 the delivery plane. Other modes hide the
        // flag.
        if (orderBean.getOrderMode() == 3) {
            viewHolder.flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            viewHolder.flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.pickup_plane);
        }
        else if (orderBean.getOrderMode() == 4) {
            viewHolder.flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            viewHolder.flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.delivery_plane);
        } else {
            viewHolder.flag_pickup_or_delivery_plane.setVisibility(View.GONE);
        }
        // Distance and both amounts are turned into text through BigDecimalUtil, and the addresses
        // are shown as stored on the order.
        viewHolder.tvDistance.setText(BigDecimalUtil.keepOneStr(orderBean.getEstDist())); //订单预估距离
        viewHolder.tvStartAddress.setText(orderBean.getIStartAddress());//起始地址
        viewHolder.tvEndAddress.setText(orderBean.getIDestAddress());//终止地址
        viewHolder.tvName1.setText(mContext.getString(R.string.text_service_price));//服务费
        viewHolder.tvValue1.setText(BigDecimalUtil.keepTwoStr(orderBean.getOtherFee()));
        viewHolder.tvUnit1.setText(mContext.getString(R.string.label_YUAN));
        // The second value group and the car type are made visible on each bind, because a
        // recycled holder may have them hidden.
        viewHolder.tvName2.setVisibility(View.VISIBLE);
        viewHolder.tvValue2.setVisibility(View.VISIBLE);
        viewHolder.tvUnit2.setVisibility(View.VISIBLE);
        viewHolder.tvCarType.setVisibility(View.VISIBLE);
        //车型
        if (orderBean.getBusinessName() != null && !TextUtils.isEmpty(orderBean.getBusinessName())) {
            viewHolder.tvCarType.setText("(" + orderBean.getBusinessName() + ")");
        } else {
            if (!TextUtils.isEmpty(orderBean.getBusinessName())) {
                viewHolder.tvCarType.setText("(" + orderBean.getBusinessName() + ")");
            }
        }
        viewHolder.tvCarType.setVisibility(View.GONE);
        //订单金额
        viewHolder.tvName2.setText(mContext.getString(R.string.text_order_est_cost));//订单金额
        viewHolder.tvValue2.setText(BigDecimalUtil.keepTwoStr(orderBean.getEstCost())); //订单预估金额
        viewHolder.tvUnit2.setText(mContext.getString(R.string.label_YUAN));
    }

    /**订单状态异常*/
    public static void setDzxErrorOrderData(Context mContext, DzxErrorOrderViewHolder viewHolder, final NewOrder orderBean) {
        // Logs the order id, both modes and types, and the status under the tag "tag". The
        // holder's views are left unchanged.
        if (mContext == null || viewHolder == null || orderBean == null){
            return;
        }
        LogHelper.e("tag", "订单管理-数据异常 : orderId: " + orderBean.getIOrderId() + ", orderMode: " + orderBean.getOrderMode() + ", orderType: " + orderBean.getOrderType() + ", status: " + orderBean.getIStatus() + ", iOrderType: " + orderBean.getIOrderType());
    }

}

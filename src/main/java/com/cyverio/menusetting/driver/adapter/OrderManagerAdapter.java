/*
 * Shows orders in one of three row layouts, chosen by each order's numeric type. getItemViewType
 * returns that type, and onCreateViewHolder maps it to a real-time holder, an appointment holder
 * or a fallback error holder. onBindViewHolder then fills the holder through the matching
 * OrderManagerAdapterUtils method, chosen by the holder's class. The real-time and appointment
 * layouts are used only when AndyUtils.isWycDriver() is true; otherwise every order gets the error
 * layout.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.holder.AppointOrderManagerViewHolder;
import com.cyverio.menusetting.driver.holder.BaseOrderManagerViewHolder;
import com.cyverio.menusetting.driver.holder.ErrorOrderViewManagerHolder;
import com.cyverio.menusetting.driver.holder.RealTimeOrderManagerViewHolder;

import java.util.List;

/**
 * 订单管理列表
 */
public class OrderManagerAdapter extends RecyclerView.Adapter<BaseOrderManagerViewHolder> {

    private Context mContext;
    private List<NewOrder> mOrderList;

    public OrderManagerAdapter(Context context, List<NewOrder> orderList) {
        this.mContext = context;
        this.mOrderList = orderList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the other methods are never asked for a position.
        return mOrderList == null ? 0 : mOrderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw order type doubles as the view type, so rows of the same type share recycled
        // holders.
        return mOrderList.get(position).getIOrderType();
    }

    @Override
    public BaseOrderManagerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseOrderManagerViewHolder baseOrderViewHolder = null;
        if (AndyUtils.isWycDriver()) {
            // Types 1, 2, 4, 5, 7 and 62 use the real-time layout. For example, type 4 gets a
            // RealTimeOrderManagerViewHolder.
            if (i == 1 || i == 2 || i == 4 || i == 5 || i == 7
                    || i == 62) {
                View view = View.inflate(mContext, R.layout.item_real_time_order_manager_view, null);
                baseOrderViewHolder = new RealTimeOrderManagerViewHolder(view);
            } else if (i == 101) {// 预约订单
                View view = View.inflate(mContext, R.layout.item_appoint_order_manager_view, null);
                baseOrderViewHolder = new AppointOrderManagerViewHolder(view);
            }
        }
        // 订单类型不匹配
        if (baseOrderViewHolder == null) {
            // Any type not matched above, or any type at all when isWycDriver() is false, falls
            // through to this error layout, so the method never returns null.
            View view = View.inflate(mContext, R.layout.item_error_order_view, null);
            baseOrderViewHolder = new ErrorOrderViewManagerHolder(view);
        }
        return baseOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseOrderManagerViewHolder baseOrderViewHolder, int i) {
        NewOrder order = mOrderList.get(i);
        // A null order returns early and leaves the holder showing whatever it showed last.
        if (baseOrderViewHolder == null || order == null) {
            return;
        }
        if (baseOrderViewHolder instanceof RealTimeOrderManagerViewHolder) {
            // 实时单
            OrderManagerAdapterUtils.setRealTimeOrderViewHolderData(mContext, (RealTimeOrderManagerViewHolder) baseOrderViewHolder, order);
        } else if (baseOrderViewHolder instanceof AppointOrderManagerViewHolder) {
            // 预约单
            if (AndyUtils.isWycDriver()) {
                // Appointment holders are created only when isWycDriver() is true, so this check
                // repeats the condition used in onCreateViewHolder.
                OrderManagerAdapterUtils.setAppointOrderViewHolderData(mContext, (AppointOrderManagerViewHolder) baseOrderViewHolder, order);
            }
        } else if (baseOrderViewHolder instanceof ErrorOrderViewManagerHolder) {
            OrderManagerAdapterUtils.setErrorOrderViewHolderData(mContext, (ErrorOrderViewManagerHolder) baseOrderViewHolder, order);
        }
    }
}

/*
 * Lists NewOrder items in a RecyclerView. The view type is each order's getIOrderType, but
 * onCreateViewHolder inflates item_dzx_appoint_order_view and returns a DzxAppointOrderViewHolder
 * for every type. Binding picks a DzxOrderAdapterUtils filler by holder class, and a row tap
 * reports the bound position to an optional listener.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.holder.BaseDzxViewHolder;
import com.cyverio.menusetting.driver.holder.DzxAppointOrderViewHolder;
import com.cyverio.menusetting.driver.holder.DzxErrorOrderViewHolder;

import java.util.List;

public class DzxAppointOrderAdapter extends RecyclerView.Adapter<BaseDzxViewHolder> {

    private Context mContext;

    /**
     * 订单数据列表
     */
    private List<NewOrder> mOrderList;

    public DzxAppointOrderAdapter(Context context, List<NewOrder> orderList) {
        mContext = context;
        mOrderList = orderList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mOrderList == null ? 0 : mOrderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mOrderList.get(position).getIOrderType();
    }

    @Override
    public BaseDzxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted; every row uses the appointment layout.
        View rootView = View.inflate(mContext, R.layout.item_dzx_appoint_order_view, null);
        return new DzxAppointOrderViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(BaseDzxViewHolder holder, final int position) {
        NewOrder newOrder = mOrderList.get(position);
        // Rows whose order is null are left unbound.
        if (holder == null || newOrder == null) return;
        if (holder instanceof DzxAppointOrderViewHolder) {
            DzxOrderAdapterUtils.setDzxAppointOrderData(mContext, (DzxAppointOrderViewHolder) holder, newOrder);
        } else if (holder instanceof DzxErrorOrderViewHolder) {
            DzxOrderAdapterUtils.setDzxErrorOrderData(mContext, (DzxErrorOrderViewHolder) holder, newOrder);
        }
        // The listener is checked at bind time, so it must be set before rows bind for them to get
        // a click handler; the position passed is the one captured at that bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}

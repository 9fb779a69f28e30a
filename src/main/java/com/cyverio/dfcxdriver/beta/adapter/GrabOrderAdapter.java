/*
 * RecyclerView adapter for the grab-order list that picks a row layout from each NewOrder's
 * IOrderType. getItemViewType returns that type, and onCreateViewHolder maps it to one of five
 * holder classes. onBindViewHolder switches on the same type again to call the matching
 * GrabOrderAdapterUtils fill method, so the two switches must stay in step or the casts fail. When
 * AndyUtils.isWycDriver() is false, every row uses the error holder and its fill method. The list
 * is held by reference and may be null, which counts as zero rows.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.holder.BaseViewHolder;
import com.cyverio.dfcxdriver.beta.holder.GrabAppointOrderViewHolder;
import com.cyverio.dfcxdriver.beta.holder.GrabBroadOrderViewHolder;
import com.cyverio.dfcxdriver.beta.holder.GrabErrorOrderViewHolder;
import com.cyverio.dfcxdriver.beta.holder.GrabOrderViewHolder;
import com.cyverio.dfcxdriver.beta.holder.GrabShakeOrderViewHolder;

import java.util.List;

public class GrabOrderAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private List<NewOrder> mOrderList;
    private OnItemClickListener mOnItemClickListener;

    public GrabOrderAdapter(Context context, List<NewOrder> orderList) {
        this.mContext = context;
        this.mOrderList = orderList;
    }

    @Override
    public int getItemCount() {
        return mOrderList == null ? 0 : mOrderList.size();
    }

    /**
     * The order type serves as the view type, so rows of the same type share recycled holders.
     */
    public int getItemViewType(int position) {
        NewOrder order = mOrderList.get(position);
        return order.getIOrderType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder = null;

        // Types 1, 4, 5 and 7 share one layout, while types 2, 50 and 101 each have their own.
        if (AndyUtils.isWycDriver()) {
            switch (viewType) {
                case 1:     //实时订单
                case 4:
                case 5:
                case 7:
                    View orderView = View.inflate(mContext, R.layout.item_grab_order_view, null);
                    viewHolder = new GrabOrderViewHolder(orderView);
                    break;
                case 2:      //摇一摇订单
                    View shakeView = View.inflate(mContext, R.layout.item_grab_shake_order_view, null);
                    viewHolder = new GrabShakeOrderViewHolder(shakeView);
                    break;
                case 50:     //广播单
                    View broadView = View.inflate(mContext, R.layout.item_grab_broad_order_view, null);
                    viewHolder = new GrabBroadOrderViewHolder(broadView);
                    break;
                case 101:   //预约订单
                    View appointView = View.inflate(mContext, R.layout.item_grab_appoint_order_view, null);
                    viewHolder = new GrabAppointOrderViewHolder(appointView);
                    break;
                default:
                    break;
            }
        }

        // Any type not matched above, or any type when isWycDriver() is false, falls back to the
        // error row, so this method never returns null.
        if (viewHolder == null) {
            View errorView = View.inflate(mContext, R.layout.item_grab_error_order_view, null);
            viewHolder = new GrabErrorOrderViewHolder(errorView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        final NewOrder order = mOrderList.get(position);

        // isWycDriver() must give the same answer here as in onCreateViewHolder, since each cast
        // assumes the holder created for that branch.
        if (AndyUtils.isWycDriver()) {
            switch (order.getIOrderType()) {
                case 1:     //实时订单
                case 4:
                case 5:
                case 7:
                    GrabOrderAdapterUtils.inflateRealTimeOrderData(mContext, (GrabOrderViewHolder) viewHolder, order);
                    break;
                case 2:      //摇一摇订单
                    GrabOrderAdapterUtils.inflateShakeOrderData(mContext, (GrabShakeOrderViewHolder) viewHolder, order);
                    break;
                case 50:     //广播单
                    GrabOrderAdapterUtils.inflateGrabOrderData(mContext, (GrabBroadOrderViewHolder) viewHolder, order);
                    break;
                case 101:   //预约订单
                    GrabOrderAdapterUtils.inflateAppointOrderData(mContext, (GrabAppointOrderViewHolder) viewHolder, order);
                    break;
                // An unknown type under isWycDriver() was given an error holder, which this branch
                // leaves unfilled.
                default:
                    break;
            }
        } else {
            // In this branch every holder is the error holder created above.
            GrabOrderAdapterUtils.inflateErrorOrderData(mContext, (GrabErrorOrderViewHolder) viewHolder, order);
        }

        // A new click listener is set on each bind, and it passes the position given to this bind
        // call.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    /**
     * Applies only to rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

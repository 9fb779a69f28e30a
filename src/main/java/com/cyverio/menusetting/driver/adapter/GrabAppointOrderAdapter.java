/*
 * Lists NewOrder entries in a RecyclerView. Every row is created as a GrabAppointOrderViewHolder,
 * and filling its fields is left to GrabOrderAdapterUtils. A tap on the grab button reports the
 * row position to the listener. Rows bound before setOnItemClickListener is called get no click
 * handler until they are rebound.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.holder.BaseDzxViewHolder;
import com.cyverio.menusetting.driver.holder.DzxErrorOrderViewHolder;
import com.cyverio.menusetting.driver.holder.GrabAppointOrderViewHolder;

import java.util.List;

public class GrabAppointOrderAdapter extends RecyclerView.Adapter<BaseDzxViewHolder> {

    private Context mContext;
    private List<NewOrder> mOrderList;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public GrabAppointOrderAdapter(Context context, List<NewOrder> orderList){
        mContext = context;
        mOrderList = orderList;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mOrderList == null ? 0 : mOrderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the order's iOrderType. onCreateViewHolder ignores it, so every type
        // gets the same holder.
        return mOrderList.get(position).getIOrderType();
    }

    @Override
    public BaseDzxViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        View view = View.inflate(mContext, R.layout.item_grab_appoint_view, null);
        return new GrabAppointOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDzxViewHolder holder, int position) {
        NewOrder orderBean = mOrderList.get(position);
        // A null entry leaves the row with whatever a recycled holder last showed.
        if (holder == null || orderBean == null){
            return;
        }
        if (holder instanceof GrabAppointOrderViewHolder){
            GrabOrderAdapterUtils.setDzxAppointOrderData(mContext, (GrabAppointOrderViewHolder) holder, orderBean);
            // The position is captured when the row is bound and passed as-is to the listener.
            if (mOnItemClickListener != null) {
                ((GrabAppointOrderViewHolder) holder).tvGrab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(position);
                    }
                });
            }
        } else if (holder instanceof DzxErrorOrderViewHolder){
            // Only logs the order; no fields of the holder are set.
            GrabOrderAdapterUtils.setDzxErrorOrderData(mContext, (DzxErrorOrderViewHolder) holder, orderBean);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

}

/*
 * Lists schedule days, where each row shows a day label and a nested RecyclerView of that day's
 * orders drawn by OrderManagerAdapter. Every bind builds a fresh vertical LinearLayoutManager and
 * a fresh OrderManagerAdapter for the day at that position.
 */
package com.cyverio.menusetting.driver.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.model.MySchedule;
import com.cyverio.menusetting.driver.R;

import java.util.List;

/**
 * 我的排班
 */

public class MyScheduleAdapter extends RecyclerView.Adapter<MyScheduleAdapter.SimpleViewHolder> {
    private BaseActivity mContext;
    private List<MySchedule> mItems;

    public MyScheduleAdapter(BaseActivity mContext, List<MySchedule> mSchedules) {
        this.mContext = mContext;
        this.mItems = mSchedules;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so inflation does not apply the layout params declared on
        // the row's XML root.
        View view = View.inflate(mContext, R.layout.item_schedule_date, null);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        // 设置嵌套recyclerView的布局
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置嵌套recyclerView的适配器
        OrderManagerAdapter orderManagerAdapter = new OrderManagerAdapter(mContext, mItems.get(position).getOrdersList());
        // A recycled row gets the new day's adapter in place of the previous one. A null orders
        // list shows no rows because OrderManagerAdapter counts it as zero.
        holder.recyclerView.setAdapter(orderManagerAdapter);
        holder.tvOrderTime.setText(mItems.get(position).getDayTimeMd());

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, and an empty list shows no days.
        return mItems.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tvOrderTime;

        public SimpleViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.schedule_date_list);
            tvOrderTime = (TextView) view.findViewById(R.id.schedule_date_time);
        }
    }

}

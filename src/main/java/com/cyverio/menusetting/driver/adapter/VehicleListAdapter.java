/*
 * Shows each vehicle type as a row of four label-and-value pairs: passenger capacity, a base or
 * minimum fee, a per-kilometre fee and a per-minute fee. The label and format used for the second
 * and fourth pairs depend on the vehicle's valuation type and on the per-minute fee's units. A
 * missing fee object becomes an empty value inside the formatted text rather than an error.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.model.VehicleBean;
import com.cyverio.menusetting.driver.R;

import java.util.List;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.SimpleViewHolder> {
    private final Context mContext;
    /**
     * The list is held by reference and read on every bind and count, so it must be non-null and
     * must not change size without the adapter being notified.
     */
    private List<VehicleBean> mItems;

    public VehicleListAdapter(Context context, List<VehicleBean> items) {
        mContext = context;
        mItems = items;
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vehicle, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        final VehicleBean vehicleBean = mItems.get(position);
        holder.tvItemTitle1.setText(mContext.getString(R.string.label_vehicle_max_load_people));
        // A valuation type value of 2 selects the minimum-consumption label, with the base fee
        // followed by the yuan label. Every other type, including a null valuation type, formats
        // the base fee's value and units into the ride base-price text.
        if (vehicleBean.getValuationType() != null && vehicleBean.getValuationType().getValue() == 2) {
            //代驾
            holder.tvItemTitle2.setText(mContext.getString(R.string.label_vehicle_minimum_consumption));
            // When the base fee is null the value becomes an empty string, so the row shows only
            // the yuan label.
            holder.tvItem2.setText(String.valueOf(vehicleBean.getBaseFee() == null ? "" : vehicleBean.getBaseFee().getValue()) + mContext.getString(R.string.label_YUAN));
        } else {
            holder.tvItemTitle2.setText(mContext.getString(R.string.label_vehicle_base_price));
            // The format string receives the value first and the units second; with a null fee
            // both arguments are empty strings.
            holder.tvItem2.setText(String.format(mContext.getString(R.string.label_ride_base_price_unit),
                    String.valueOf(vehicleBean.getBaseFee() == null ? "" : vehicleBean.getBaseFee().getValue()),
                    String.valueOf(vehicleBean.getBaseFee() == null ? "" : vehicleBean.getBaseFee().getUnits())));
        }
        holder.tvItemTitle3.setText(mContext.getString(R.string.label_per_kil_price));
        holder.tvItemTitle4.setText(mContext.getString(R.string.label_per_min_price));
        // The capacity from getLoad goes straight into the format string as its only argument.
        holder.tvItem1.setText(String.format(mContext.getString(R.string.label_up_person), vehicleBean.getLoad()));
        holder.tvItem3.setText(String.format(mContext.getString(R.string.label_vehicle_per_kil_price_unit),
                String.valueOf(vehicleBean.getPerKmFee() == null ? "" : vehicleBean.getPerKmFee().getValue())));
        // Zero per-minute units choose the format that takes only the value. Any other units, or a
        // null fee, use the format that takes units and then value, and a null fee fills both with
        // empty strings.
        if (vehicleBean.getPerMinuteFee() != null && vehicleBean.getPerMinuteFee().getUnits() == 0) {//配送
            holder.tvItem4.setText(String.format(mContext.getString(R.string.label_deliver_vehicle_per_min_price_unit),
                    String.valueOf(vehicleBean.getPerMinuteFee() == null ? "" : vehicleBean.getPerMinuteFee().getValue())));
        } else {//网约车 代驾
            holder.tvItem4.setText(String.format(mContext.getString(R.string.label_ride_vehicle_per_min_price_unit),
                    String.valueOf(vehicleBean.getPerMinuteFee() == null ? "" : vehicleBean.getPerMinuteFee().getUnits()),
                    String.valueOf(vehicleBean.getPerMinuteFee() == null ? "" : vehicleBean.getPerMinuteFee().getValue())));
        }
        holder.tvVehicleType.setText(vehicleBean.getName());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up every view once when the holder is created, so each bind only sets text.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        TextView tvVehicleType;
        TextView tvItemTitle1;
        TextView tvItem1;
        TextView tvItemTitle2;
        TextView tvItem2;
        TextView tvItemTitle3;
        TextView tvItem3;
        RelativeLayout llItem3;
        TextView tvItemTitle4;
        TextView tvItem4;
        RelativeLayout llItem4;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            tvVehicleType = (TextView) itemView.findViewById(R.id.tv_vehicle_type);
            tvItemTitle1 = (TextView) itemView.findViewById(R.id.tv_item_title_1);
            tvItem1 = (TextView) itemView.findViewById(R.id.tv_item_1);
            tvItemTitle2 = (TextView) itemView.findViewById(R.id.tv_item_title_2);
            tvItem2 = (TextView) itemView.findViewById(R.id.tv_item_2);
            tvItemTitle3 = (TextView) itemView.findViewById(R.id.tv_item_title_3);
            tvItem3 = (TextView) itemView.findViewById(R.id.tv_item_3);
            llItem3 = (RelativeLayout) itemView.findViewById(R.id.ll_item_3);
            tvItemTitle4 = (TextView) itemView.findViewById(R.id.tv_item_title_4);
            tvItem4 = (TextView) itemView.findViewById(R.id.tv_item_4);
            llItem4 = (RelativeLayout) itemView.findViewById(R.id.ll_item_4);
        }
    }
}

/*
 * Shows a route's stations as list rows, each with a position-based marker icon, the station name
 * and a checkbox that mirrors whether that station has been reached. Rows are recycled through
 * convertView, and a ViewHolder stored as the view's tag keeps the bound widgets, so the views are
 * looked up once per inflated row.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.model.StationMode;

import java.util.List;

public class OrderAddressAdapter extends ArrayAdapter<StationMode> {

    public OrderAddressAdapter(BaseActivity context, int textViewResourceId, List<StationMode> list) {
        super(context, textViewResourceId, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating against parent with attachToRoot false keeps the row's layout parameters but
        // leaves attaching the row to the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_ordercontent, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StationMode mode =  getItem(position);
        // Both branches set the checkbox because a recycled row still carries the state of the
        // station it last showed.
        if (mode.isArrived()) {
            holder.checkboxOrdercontent.setChecked(true);
        } else {
            holder.checkboxOrdercontent.setChecked(false);
        }
        // The first row gets the start icon, the last row gets the end icon, and the rest get the
        // middle icon. With a single station, position 0 is also the last row, but the start check
        // is made first, so that row shows the start icon.
        if (position == 0) {
            holder.ivOrderContentIcon.setImageResource(R.drawable.icon_start2);
        } else if (position == getCount() - 1) {
            holder.ivOrderContentIcon.setImageResource(R.drawable.icon_end);
        } else {
            holder.ivOrderContentIcon.setImageResource(R.drawable.icon_mid);
        }
        holder.tvOrderAcrossAddress.setText(getItem(position).getName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_order_content_icon)
        ImageView ivOrderContentIcon;
        @BindView(R.id.tv_order_across_address)
        TextView tvOrderAcrossAddress;
        @BindView(R.id.checkbox_ordercontent)
        CheckBox checkboxOrdercontent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

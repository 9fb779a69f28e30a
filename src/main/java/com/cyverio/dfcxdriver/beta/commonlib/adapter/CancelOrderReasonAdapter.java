/*
 * List adapter that binds each cancel reason's message and checked flag into either a recycled row
 * or a freshly inflated one.
 */
package com.cyverio.dfcxdriver.beta.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.model.OrderCancelReason;

import java.util.List;

/**
 * Cancel reasons with the chosen one checked: each row (item_cancel_reason) shows the reason in
 * tv_reason and the choice in cb_reason.
 */
public class CancelOrderReasonAdapter extends ArrayAdapter<OrderCancelReason> {

    private final int mResource;

    public CancelOrderReasonAdapter(Context context, int resource, List<OrderCancelReason> objects) {
        super(context, resource, objects);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, so every bind must set both views from the
        // model, or the row would show a stale choice.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        // The checked state is only read from the model here. The adapter never writes it, so a
        // new choice must be set on the reasons followed by notifyDataSetChanged.
        OrderCancelReason reason = getItem(position);
        ((TextView) view.findViewById(R.id.tv_reason)).setText(reason.getMsg());
        ((Checkable) view.findViewById(R.id.cb_reason)).setChecked(reason.isChecked());
        return view;
    }
}

package com.cyverio.dfcxdriver.beta.commonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.model.OrderCancelReason;

import java.util.List;

/**
 * Cancel reasons with the chosen one checked. The item layout holds a TextView with id
 * android:id/text1 (or is one); when it is Checkable (a CheckedTextView) it shows the check.
 */
public class CancelOrderReasonAdapter extends ArrayAdapter<OrderCancelReason> {

    private final int mResource;

    public CancelOrderReasonAdapter(Context context, int resource, List<OrderCancelReason> objects) {
        super(context, resource, objects);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        View text = view.findViewById(android.R.id.text1);
        TextView textView = (TextView) (text != null ? text : view);
        OrderCancelReason reason = getItem(position);
        textView.setText(reason.getMsg());
        if (textView instanceof Checkable) {
            ((Checkable) textView).setChecked(reason.isChecked());
        }
        return view;
    }
}

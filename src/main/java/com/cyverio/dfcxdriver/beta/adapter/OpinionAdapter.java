/*
 * Lists option strings in an AdapterView and highlights at most one row as selected. setPosition
 * stores the selected index and redraws every row, and getView styles each row by comparing its
 * index against that stored value.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.R;

public class OpinionAdapter extends BaseAdapter {

    private String[] ops;
    private Context context;

    /**
     * -1 matches no row, so nothing is highlighted until setPosition is called.
     */
    private int position = -1;

    public OpinionAdapter(String[] ops, Context context) {
        this.ops = ops;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ops == null ? 0 : ops.length;
    }

    @Override
    public Object getItem(int position) {
        return ops[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and new rows are inflated without a parent.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_opinion_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_opinion);
        textView.setText(ops[position]);

        // Both branches set the background and the text color, because a recycled row keeps the
        // style of the row it showed before.
        if(position==this.position) {
            textView.setBackgroundResource(R.drawable.opinion_checked_bg);
            textView.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            textView.setBackgroundResource(R.drawable.opinion_normal_bg);
            textView.setTextColor(context.getResources().getColor(R.color.text_color_1));
        }
        return convertView;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }
}

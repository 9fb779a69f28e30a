/*
 * Lists pushed order broadcasts for the driver, filling each row from an OrderBroadCastModel with
 * the time, split start and destination addresses, distances, part of the accepted phone string
 * and prices. A shared CountDownTimer, started through updateView for one row, relabels that row's
 * button each second for 30 seconds and posts an OrderCountEvent on every tick and at the end.
 * Tapping the button removes the order at the bound position, refreshes the list, cancels and
 * drops the timer, and posts another OrderCountEvent. The list is held by reference, so removals
 * also change the caller's list.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.event.OrderCountEvent;
import com.cyverio.dfcxdriver.beta.service.push.wns.bean.OrderBroadCastModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderBroadAdapter extends BaseAdapter {
    private Context context;
    private List<OrderBroadCastModel> list;
    /**
     * This field holds only the timer from the latest updateView call, and the click handler
     * cancels that one.
     */
    private CountDownTimer timer;

    public OrderBroadAdapter(Context context, List<OrderBroadCastModel> list) {
        this.context = context;
        this.list = list;
        // The list must not be null here, because its size is logged.
        Log.e("ht", "OrderBroadAdapter: " + list.size());

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 删除订单广播项
     */
    public void remove(int index) {
        //集合是否为空
        if (list.size() > 0) {
            // This removes by element equality rather than by index, so the first element equal to
            // the one at index is removed. An out-of-range index throws from getItem.
            list.remove(getItem(index));
        }
        notifyDataSetChanged();
    }

    //内部类，保存控件
    static class ViewHolder {
        TextView tv_time;
        TextView tv_start_address;
        TextView tv_start_address2;
        TextView tv_end_address;
        TextView tv_end_address2;
        TextView tv_want;
        TextView tv_order_distance;
        TextView tv_order_custom;
        TextView tv_fw_price;
        TextView tv_yj_price;
    }

    /**
     * view must be a row made by getView, because its tag is cast to ViewHolder; a null view is
     * ignored.
     */
    public void updateView(View view, final int itemIndex) {
        //通过view找到holder
        if (view == null) return;
        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.tv_want = (TextView) view.findViewById(R.id.tv_want);
        // The timer runs 30 s in 1 s steps, and the label shows the whole seconds left minus one.
        // For example, 29,400 ms left gives 29 - 1 = 28.
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                holder.tv_want.setText("我想抢（" + (millisUntilFinished / 1000 - 1) + "s）");
                // itemIndex must still be a valid index in the list when each tick fires. When the
                // list is empty, the event is skipped.
                if (list.size() != 0) {
                    EventUtil.sendEvent(new OrderCountEvent(true, 0, list.get(itemIndex).getOrderId() + "", 1));
                }
            }

            @Override
            public void onFinish() {
                holder.tv_want.setText("我想抢");
                if (list.size() != 0) {
                    EventUtil.sendEvent(new OrderCountEvent(false, 2, list.get(itemIndex).getOrderId() + "", 1));
                }
            }
        }.start();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The row is inflated with no parent, and the code below looks up every widget again
            // on each call, whether the row is recycled or not.
            convertView = View.inflate(context, R.layout.item_order_broadcast, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        }
        holder.tv_end_address = (TextView) convertView.findViewById(R.id.tv_end_address);
        holder.tv_end_address2 = (TextView) convertView.findViewById(R.id.tv_end_address2);
        holder.tv_fw_price = (TextView) convertView.findViewById(R.id.tv_fw_price);
        holder.tv_order_custom = (TextView) convertView.findViewById(R.id.tv_order_custom);
        holder.tv_order_distance = (TextView) convertView.findViewById(R.id.tv_order_distance);
        holder.tv_start_address = (TextView) convertView.findViewById(R.id.tv_start_address);
        holder.tv_start_address2 = (TextView) convertView.findViewById(R.id.tv_start_address2);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_want = (TextView) convertView.findViewById(R.id.tv_want);
        holder.tv_yj_price = (TextView) convertView.findViewById(R.id.tv_yj_price);

        final OrderBroadCastModel model = list.get(position);

        // createTime is in epoch milliseconds. It is formatted as month, day and 24-hour time in
        // the China locale, then placed in the order_broad_time template.
        holder.tv_time.setText(String.format(context.getString(R.string.order_broad_time), new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(model.getCreateTime()))));

        String startAddress = model.getStartAddress();
        if (!TextUtils.isEmpty(startAddress)) {
            // An address of the form main@@detail fills both lines, so "A@@B" gives A and B. "A@@"
            // splits to just ["A"] because split drops trailing empty strings, which leaves the
            // second line empty. Without the separator, both lines show the full address.
            if (startAddress.contains("@@")) {
                String[] split = startAddress.split("@@");
                holder.tv_start_address.setText(split[0]);
                holder.tv_start_address2.setText(split.length < 2 || TextUtils.isEmpty(split[1]) ? "" : split[1]);
            } else {
                holder.tv_start_address.setText(startAddress);
                holder.tv_start_address2.setText(startAddress);
            }
        }

        String destAddress = model.getDestAddress();
        if (!TextUtils.isEmpty(destAddress)) {
            if (destAddress.contains("@@")) {
                String[] split = destAddress.split("@@");
                holder.tv_end_address.setText(split[0]);
                holder.tv_end_address2.setText(split.length < 2 || TextUtils.isEmpty(split[1]) ? "" : split[1]);
            } else {
                holder.tv_end_address.setText(destAddress);
                holder.tv_end_address2.setText(destAddress);
            }
        }


        // Each template string is filled with String.format and then parsed as HTML, so the
        // resource strings can carry markup.
        holder.tv_order_distance.setText(Html.fromHtml(String.format(context.getString(R.string.order_broad_distance), model.getToStartDistance(), model.getEstDist())));

        // This takes characters 7 to 10 of the accepted phone string. A value shorter than 11
        // characters throws StringIndexOutOfBoundsException.
        holder.tv_order_custom.setText(Html.fromHtml(String.format(context.getString(R.string.order_broad_custom), model.getWalkerPhoneAccepted().substring(7, 11).toString())));

        holder.tv_fw_price.setText(Html.fromHtml(String.format(context.getString(R.string.order_broad_fw_price), model.getOtherFee())));

        // An empty business name falls back to a fixed default label. The estimated cost is cast
        // to float for the format call.
        String buss_name = TextUtils.isEmpty(model.getBussName()) == true ? "经济型" : model.getBussName();
        holder.tv_yj_price.setText(Html.fromHtml(String.format(context.getString(R.string.order_broad_yj_price), (float) model.getEstCost(), buss_name)));


        holder.tv_want.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.info("已为您加速派单");
                // position is the one captured when this row was bound, so it indexes the list as
                // it stood at that bind.
                list.remove(position);
                notifyDataSetChanged();
                // Cancelling the timer stops its further tick and finish events. Setting the field
                // to null lets a later click skip the cancel.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                EventUtil.sendEvent(new OrderCountEvent(false, 1, model.getOrderId() + "", 0));
            }
        });

        return convertView;
    }
}

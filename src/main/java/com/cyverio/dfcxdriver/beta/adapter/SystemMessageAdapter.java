/*
 * Binds stored system messages into a RecyclerView, showing the title, the message text and a
 * relative time produced by parseTime. Messages of types 4, 5, 7 and 9 hide the detail label and
 * allow up to ten lines of text; all other types show the label and clip the text to two lines.
 * Clicks and long clicks go to an optional OnItemClickLitener with the holder's current layout
 * position, and long clicks are consumed.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.MyViewHolder> {
    private Context context;
    List<SystemMessage> messages;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public SystemMessageAdapter(Context context, List<SystemMessage> messages) {
        this.messages = messages;
        this.context = context;
        LogHelper.eSuper("ddd", "=============");
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogHelper.eSuper("ddd", "=============");
        View view = View.inflate(context, R.layout.item_messagecenter, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        LogHelper.eSuper("ddd", "=============");
        holder.content.setText(messages.get(position).getMessage());
        holder.mTitle.setText(messages.get(position).getTitle());
        holder.time.setText(parseTime(messages.get(position).getCreateTime()));
        int type = messages.get(position).getType();
        // Both branches set the visibility and the line count because a recycled holder keeps
        // whatever the previous message set.
        if (type == 4 || type == 5 || type == 7 || type == 9) {
            holder.detail.setVisibility(View.GONE);
            holder.content.setMaxLines(10);
        } else {
            holder.detail.setVisibility(View.VISIBLE);
            holder.content.setMaxLines(2);
        }

        // Listeners are attached only if a callback exists when the row is bound. The position is
        // read at click time, so it reflects any moves made since binding.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so no ordinary click follows when
                    // the finger lifts.
                    return true;
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle, time, content, detail;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mTitle = (TextView) itemView.findViewById(R.id.message_title);
            time = (TextView) itemView.findViewById(R.id.message_time);
            content = (TextView) itemView.findViewById(R.id.message_content);
            detail = (TextView) itemView.findViewById(R.id.tv_detail);
        }
    }

    /**
     * Turns an epoch-millisecond time into a display label. day counts the whole 24-hour periods
     * elapsed, truncated, so anything under 48 hours gives day <= 1. That case is labeled by
     * comparing day-of-month numbers: the same day gives the time only, yesterday's number adds a
     * fixed prefix, two numbers back gives the weekday and time, and anything else gives the full
     * date. From 2 to 6 days gives the weekday and time, and 7 or more days gives the full date.
     */
    private String parseTime(long time) {
        Calendar msgCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        msgCal.setTime(new Date(time));
        nowCal.setTime(new Date());
        int msgDay = msgCal.get(Calendar.DAY_OF_MONTH);
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);
        // The clone keeps now's time fields, and add(-1) rolls over the month and year, so
        // yesterdayDay is right across month boundaries.
        Calendar yesterdayCal = (Calendar) nowCal.clone();
        yesterdayCal.add(Calendar.DAY_OF_MONTH, -1);
        int yesterdayDay = yesterdayCal.get(Calendar.DAY_OF_MONTH);
        long temp = System.currentTimeMillis() - time;
        // For example, if it is now the 15th at 10:00 and a message is from the 13th at 20:00, 38
        // hours have elapsed. That gives day 1, and msgDay 13 equals nowDay - 2, so the weekday
        // and time are shown.
        Integer day = new Long(temp / (1000 * 60 * 60 * 24)).intValue();
        if (day <= 1) {
            if (msgDay == nowDay) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                return format.format(new Date(time));
            } else if (msgDay == yesterdayDay) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                return "昨天 " + format.format(new Date(time));
            } else if (msgDay == (nowDay - 2)) {
                // SimpleDateFormat built from a pattern alone uses the device's default locale, so
                // the weekday name follows the device setting.
                SimpleDateFormat format = new SimpleDateFormat("EEEE HH:mm");
                return format.format(new Date(time));
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                return format.format(new Date(time));
            }
        } else if (day < 7) {
            SimpleDateFormat format = new SimpleDateFormat("EEEE HH:mm");
            return format.format(new Date(time));
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            return format.format(new Date(time));
        }

    }
}

/*
 * RecyclerView adapter that shows a list of NoticeArticle items, each as a title, remark text and
 * a creation time formatted relative to now. Rows are inflated from item_messagecenter, and
 * MyViewHolder looks up their views once. An optional click listener receives the row's layout
 * position at click time. The list is held by reference, so changes the caller makes show only
 * after the adapter is notified.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.model.NoticeArticle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityNoticesAdapter extends RecyclerView.Adapter<ActivityNoticesAdapter.MyViewHolder> {

    /**
     * The same list instance the caller passed in. getItemCount reads its size, so it must not be
     * null.
     */
    List<NoticeArticle> orders;
    private Context context;

    public ActivityNoticesAdapter(Context context, List<NoticeArticle> orders) {
        this.orders = orders;
        this.context = context;
        LogHelper.eSuper("ddd","=============");
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogHelper.eSuper("ddd","=============");
        // Inflated with a null parent, so layout params on the item root are not applied against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.item_messagecenter, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        LogHelper.eSuper("ddd","=============");
        holder.content.setText(orders.get(position).getRemark());
        holder.mTitle.setText(orders.get(position).getTitle());
        holder.time.setText(parseTime(orders.get(position).getCreatedAt()));

        // The listener is attached only when one was set before this row was bound; rows bound
        // earlier get no click handler.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at click time, which stays correct after items
                    // move without a rebind.
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * 按距今的天数把时间戳格式化为显示文本
     */
    private String parseTime(long startTimeStl) {
        Calendar courseCalendar = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        courseCalendar.setTime(new Date(startTimeStl));
        today.setTime(new Date());
        // Only the day of the month is compared below; daySpace decides how far back the time
        // lies.
        int coursedate = courseCalendar.get(Calendar.DAY_OF_MONTH);
        int todaydate = today.get(Calendar.DAY_OF_MONTH);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        int yesterdaydate = yesterday.get(Calendar.DAY_OF_MONTH);
        long tempTime = System.currentTimeMillis() - startTimeStl;
        // Whole days elapsed, rounded down. For example, 30 hours ago gives 108,000,000 /
        // 86,400,000 = 1, so it takes the first branch, as does a future timestamp.
        int daySpace = new Long(tempTime / (1000 * 60 * 60 * 24)).intValue();

        // In this branch a time from the same day shows only the time, and one from the previous
        // calendar day shows "昨天" plus the time. For example, at 09:00 a notice from 22:30 the
        // night before has daySpace 0 and yesterday's day number, giving "昨天 22:30".
        if (daySpace <= 1) {
            if (coursedate == todaydate) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                return sdf.format(new Date(startTimeStl));
            } else if (coursedate == yesterdaydate) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                return "昨天 " + sdf.format(new Date(startTimeStl));
            } else if (coursedate == todaydate - 2) {
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm");
                return sdf.format(new Date(startTimeStl));
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                return sdf.format(new Date(startTimeStl));
            }
        } else if (daySpace < 7) {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm");
            return sdf.format(new Date(startTimeStl));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            return sdf.format(new Date(startTimeStl));
        }
    }

    /**
     * Caches the three text views and the row root. The itemView field hides the ViewHolder field
     * of the same name but is set to the same view.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle, time, content;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            mTitle = (TextView) view.findViewById(R.id.message_title);
            time = (TextView) view.findViewById(R.id.message_time);
            content = (TextView) view.findViewById(R.id.message_content);
        }
    }

}

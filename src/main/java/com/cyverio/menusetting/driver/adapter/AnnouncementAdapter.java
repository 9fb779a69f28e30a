/*
 * Binds Announcement items to item_announcement rows. Each row shows the time, title and message,
 * plus a red dot when the announcement's status is 0. Tapping a row hides the dot in that view
 * only: the announcement's status is left unchanged, so a later rebind shows the dot again.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.model.Announcement;
import com.cyverio.menusetting.driver.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.SimpleViewHolder> {

    private List<Announcement> mItems;
    private final Context mContext;

    public AnnouncementAdapter(Context mContext, List<Announcement> items) {
        this.mContext = mContext;
        this.mItems = items;
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_announcement, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        final Announcement announcement = mItems.get(position);
        // getTime is used as epoch milliseconds through Date(long).
        final Date date = new Date(announcement.getTime());
        // Creates a new formatter on each bind with the Chinese locale; for example, 5 March at
        // 14:07 prints as 03月05日 14:07.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        holder.tvTime.setText(format.format(date));
        holder.tvTitle.setText(announcement.getTitle());
        holder.tvContent.setText(announcement.getMsg());

        // Only status 0 shows the dot; INVISIBLE keeps its space so row layouts line up.
        if(announcement.getStatus() == 0){
            holder.ivRed.setVisibility(View.VISIBLE);
        }else{
            holder.ivRed.setVisibility(View.INVISIBLE);
        }

        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view changes; no listener or model update is made.
                if(holder.ivRed.getVisibility() == View.VISIBLE){
                    holder.ivRed.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvTitle;
        TextView tvContent;
        ImageView ivRed;
        LinearLayout llContent;

        public SimpleViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            ivRed = (ImageView) view.findViewById(R.id.iv_red);
            llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }
}

/*
 * Binds station messages into a RecyclerView; each row shows the title, the creation time and a
 * one-line content preview, and the detail label is always visible. Item clicks and long clicks
 * are forwarded to an optional OnItemClickLitener, together with the holder's current layout
 * position.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.model.StationMessage;

import java.util.List;

public class StationMessageAdapter extends RecyclerView.Adapter<StationMessageAdapter.MyViewHolder> {
    private Context context;
    List<StationMessage> messages;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public StationMessageAdapter(Context context, List<StationMessage> messages) {
        this.messages = messages;
        this.context = context;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout_ attributes on the root in the XML are
        // not applied.
        View view = View.inflate(context, R.layout.item_messagecenter, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.content.setText(messages.get(position).getContent());
        holder.mTitle.setText(messages.get(position).getTitle());
        holder.time.setText(messages.get(position).getCreateTime());
        holder.content.setMaxLines(1);
        holder.detail.setVisibility(View.VISIBLE);
        // Listeners are attached only if a callback is set when the row is bound. Setting a
        // callback later affects only rows bound after that.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time instead of using the bound
                    // position, so it reflects moves made since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so lifting the finger can
                    // also deliver the ordinary click.
                    return false;
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // messages must not be null, and its size is the item count.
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
}

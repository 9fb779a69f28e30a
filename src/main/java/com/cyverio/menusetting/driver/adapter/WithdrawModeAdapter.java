/*
 * Lists withdrawal methods with a name and a logo loaded through Universal Image Loader, and
 * filters them by a text query. A snapshot of the starting items is copied once at construction.
 * Each filter restores the shown list from that snapshot and then removes names that do not
 * contain the query, editing the caller's own list in place. A listener set by the caller receives
 * the tapped method and is told whether the filtered result is empty.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.model.WithdrawMode;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class WithdrawModeAdapter extends RecyclerView.Adapter<WithdrawModeAdapter.SimpleViewHolder> {
    private final Context mContext;
    private List<WithdrawMode> mItems;
    /**
     * The snapshot taken at construction is what every refresh rebuilds from. Items added to the
     * caller's list later are therefore dropped on the next refresh.
     */
    private List<WithdrawMode> fullItems = new ArrayList<>();
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public WithdrawModeAdapter(Context context, List<WithdrawMode> items) {
        mContext = context;
        mItems = items;
        cloneList(mItems, fullItems);
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_with_draw_mode, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        final WithdrawMode withdrawMode = mItems.get(position);
        holder.tvModeName.setText(withdrawMode.getName());
        ImageLoader.getInstance().displayImage(withdrawMode.getLogo(), holder.ivModePic);
        // The listener is read when the tap happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(withdrawMode);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView ivModePic;
        TextView tvModeName;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ivModePic = (ImageView) itemView.findViewById(R.id.iv_mode_pic);
            tvModeName = (TextView) itemView.findViewById(R.id.tv_mode_name);


        }
    }

    public interface OnItemClickListener {
        void showEmpty(boolean isShow);

        void onItemClick(WithdrawMode withdrawMode);
    }


    /**
     * An empty or null query restores every item. Otherwise matching is a case-sensitive substring
     * test: with names "Bank card" and "Card A", the query "card" keeps only "Bank card".
     */
    public void refreshList(String query) {
        if (TextUtils.isEmpty(query)) {
            cloneList(fullItems, mItems);
        } else {
            cloneList(fullItems, mItems);
            Iterator<WithdrawMode> iterator = mItems.iterator();
            while (iterator.hasNext()) {
                if (!iterator.next().getName().contains(query)) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
        // Emptiness is reported only after the adapter has been notified, and nothing is reported
        // when no listener is set.
        if (mItems.size() == 0 && mListener != null) {
            mListener.showEmpty(true);
        } else if (mListener != null) {
            mListener.showEmpty(false);
        }
    }


    /**
     * Clears dest before copying, so src and dest must be different lists. Only references are
     * copied, so both lists share the same WithdrawMode objects.
     */
    private void cloneList(List<WithdrawMode> src, List<WithdrawMode> dest) {
        dest.clear();
        Object[] objects = Arrays.copyOf(src.toArray(), src.size());
        for (Object h : objects) {
            dest.add((WithdrawMode) h);
        }
    }


}

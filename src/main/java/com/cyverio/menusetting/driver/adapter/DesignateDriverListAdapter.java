/*
 * Shows DesignateDriver rows with single selection and keyword search. mItems is the caller's
 * list, shown and filtered in place. fullItems is a snapshot taken at construction, and each
 * search rebuilds mItems from it. Tapping a row reports the driver to the listener, clears every
 * selected flag in mItems and marks the tapped driver. refreshList tells the listener whether the
 * result is empty.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.greendao.DesignateDriver;
import com.cyverio.menusetting.driver.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DesignateDriverListAdapter extends RecyclerView.Adapter<DesignateDriverListAdapter.SimpleViewHolder> {

    private List<DesignateDriver> mItems;
    /**
     * Holds the same driver objects as mItems, not copies, so selected flags set through one list
     * are seen in the other.
     */
    private List<DesignateDriver> fullItems = new ArrayList<>();
    private final Context mContext;

    private OnItemClickListener mListener;


    public interface OnItemClickListener {
        /** 点击item回调 */
        public void onItemClick(DesignateDriver driver);

        /** 显示空view */
        public void showEmpty(boolean show);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public DesignateDriverListAdapter(Context mContext, List<DesignateDriver> items) {
        this.mContext = mContext;
        this.mItems = items;

        // The snapshot is taken once here, so drivers added to the caller's list later are not
        // included in searches; it also clears every driver's selected flag.
        cloneList(mItems, fullItems);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_designate_driver, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        final DesignateDriver driver = mItems.get(position);
        holder.tvTitle.setText(driver.getName() + "  " + driver.getPhone());
        holder.tvContent.setText(driver.getPlate_num());
        holder.cbDesignateDriver.setChecked(driver.isSelected());
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is not null-checked here, so setOnItemClickListener must be called
                // before a row can be tapped.
                mListener.onItemClick(driver);

                // Clears every flag first, so that exactly one driver ends up selected.
                for (int i=0; i<mItems.size(); i++) {
                    DesignateDriver driver = mItems.get(i);
                    driver.setSelected(false);
                    mItems.set(i, driver);
                }
                // driver here is the one captured for this row, since the loop variable above only
                // shadows it inside the loop.
                driver.setSelected(true);
                mItems.set(position, driver);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * An empty or null key restores all of fullItems. Otherwise the code keeps drivers whose name,
     * phone or plate contains the key (case-sensitive). For example, key "88" keeps a driver with
     * phone 13888000000 and drops a driver whose fields contain no "88". Both branches clear any
     * selection.
     */
    public void refreshList(String key){
        if(TextUtils.isEmpty(key)) {
            cloneList(fullItems, mItems);
        } else {
            cloneList(fullItems, mItems);
            Iterator<DesignateDriver> iterator = mItems.iterator();
            while (iterator.hasNext()) {
                DesignateDriver driver = iterator.next();
                if(!driver.getName().contains(key) && !driver.getPhone().contains(key) && !driver.getPlate_num().contains(key)) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
        // The listener is null-checked here, unlike in the click handler.
        if (mItems.size() == 0) {
            if (mListener != null) {
                mListener.showEmpty(true);
            }
        } else {
            if (mListener != null) {
                mListener.showEmpty(false);
            }
        }
    }

    /** 复制list，保证list是当前list的副本 */
    private void cloneList(List<DesignateDriver> fromList, List<DesignateDriver> toList) {
        toList.clear();
        // toArray yields Object[], and copyOf with DesignateDriver[].class turns it into a typed
        // array of the same references.
        DesignateDriver[] backArray = Arrays.copyOf(fromList.toArray(), fromList.size(), DesignateDriver[].class);
        for (DesignateDriver driver : backArray) {
            // Every rebuild resets selection, so searching drops the previously chosen driver.
            driver.setSelected(false);
            toList.add(driver);
        }
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        /** 姓名、手机号 */
        TextView tvTitle;
        /** 车牌号 */
        TextView tvContent;
        /** 选择框 */
        CheckBox cbDesignateDriver;
        /** 点击事件 */
        LinearLayout llContent;

        public SimpleViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            cbDesignateDriver = (CheckBox) view.findViewById(R.id.cb_designate_driver);
            llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        }

    }

}

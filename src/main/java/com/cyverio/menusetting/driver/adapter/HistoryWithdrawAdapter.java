/*
 * Shows withdrawal records as item_withdraw rows. Each row gets the bank logo, the account, the
 * account holder name, the amount with a yuan suffix, the creation time, and a status text colored
 * by status code. onBindViewHolder hands view filling to setWithdrawData, then attaches a click
 * handler that forwards to an optional listener set through setOnItemClickListener. The list is
 * read by reference, so the positions passed to the listener index the same list the caller owns.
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
import com.cyverio.menusetting.driver.model.Withdraw;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 提现
 */

public class HistoryWithdrawAdapter extends RecyclerView.Adapter<HistoryWithdrawAdapter.ViewHolder> {

    private Context context;
    private List<Withdraw> withdrawList;
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public HistoryWithdrawAdapter(Context context, List<Withdraw> withdrawList) {
        super();
        this.context = context;
        this.withdrawList = withdrawList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        setWithdrawData(withdrawList.get(position), holder);

        // A new handler is attached on each bind. The listener is read at click time, so setting
        // it after binding still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getLayoutPosition is read when the click happens rather than captured at
                    // bind time, so it reflects the row's current place in the layout.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    private void setWithdrawData(Withdraw withdraw, ViewHolder holder) {

        // When the logo is empty, no image is loaded and the icon is hidden.
        holder.ivBankType.setVisibility(View.VISIBLE);
        // Visibility is restored just before this check because a recycled holder may have been
        // hidden by an earlier record with no logo.
        if (!TextUtils.isEmpty(withdraw.getLogo())) {
            ImageLoader.getInstance().displayImage(withdraw.getLogo(), holder.ivBankType);
        } else {
            // Cancels any pending load, so an image requested for a previous record cannot land in
            // this reused view.
            ImageLoader.getInstance().cancelDisplayTask(holder.ivBankType);
            holder.ivBankType.setImageDrawable(null);
            holder.ivBankType.setVisibility(View.INVISIBLE);
        }
        // An empty account clears the text.
        if (!TextUtils.isEmpty(withdraw.getAccount())) {
            holder.tvAccount.setText(String.valueOf(withdraw.getAccount()));
        } else {
            holder.tvAccount.setText("");
        }
        holder.tvAccountName.setText(String.valueOf(withdraw.getAccount_name()));
        holder.tvWithdrawFee.setText(withdraw.getFee() + "元");
        // The creation time is treated as milliseconds since the epoch.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String tempStr = format.format(new Date(withdraw.getCreated_at()));
        holder.tvTime.setText(tempStr);
        holder.tvIncomeFee.setText(withdraw.getStatus_info());
        // Status 100 or 120 shows orange, -120 shows red, 180 shows blue, and any other code uses
        // the black_26 color.
        if (withdraw.getStatus() == 100 || withdraw.getStatus() == 120) {
            holder.tvIncomeFee.setTextColor(context.getResources().getColor(R.color.orange));
        } else if (withdraw.getStatus() == 100 || withdraw.getStatus() == -120) {
            holder.tvIncomeFee.setTextColor(context.getResources().getColor(R.color.theme_red));
        } else if (withdraw.getStatus() == 180) {
            holder.tvIncomeFee.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.tvIncomeFee.setTextColor(context.getResources().getColor(R.color.black_26));
        }
    }

    @Override
    public int getItemCount() {
        return withdrawList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBankType;
        TextView tvAccount;
        TextView tvAccountName;
        TextView tvWithdrawFee;
        TextView tvTime;
        TextView tvIncomeFee;

        public ViewHolder(View view) {
            super(view);

            ivBankType = (ImageView) view.findViewById(R.id.iv_bank_type);
            tvAccount = (TextView) view.findViewById(R.id.tv_account);
            tvAccountName = (TextView) view.findViewById(R.id.tv_account_name);
            tvWithdrawFee = (TextView) view.findViewById(R.id.tv_withdraw_fee);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvIncomeFee = (TextView) view.findViewById(R.id.tv_income_fee);
        }
    }

    /**
     * Receives the clicked row view and its layout position at click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}

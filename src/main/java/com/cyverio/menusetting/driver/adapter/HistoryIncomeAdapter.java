/*
 * Binds a list of Income records to item_income rows in a RecyclerView, one row per list entry.
 * For each row it formats the creation time, builds a title from the business type text and the
 * order id, and shows the fee, the withdraw status and a breakdown of percentages and fees.
 * Optional sections are hidden when their amounts are not positive. Rows whose type is C or W get
 * a click handler that opens ItemIncomeWebViewActivity with the order and income ids, and every
 * other row has its handler cleared. The list is read directly, so any change to it only shows
 * after the adapter is notified.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.activity.ItemIncomeWebViewActivity;
import com.cyverio.menusetting.driver.model.Income;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 历史账单
 */

public class HistoryIncomeAdapter extends RecyclerView.Adapter<HistoryIncomeAdapter.ViewHolder> {
    /**
     * Used as the inflation context, for string lookups, and to start the detail screen with a
     * slide transition.
     */
    private BaseActivity mActivity;
    /**
     * Held by reference, not copied: position i in onBindViewHolder indexes straight into it, and
     * getItemCount returns its size.
     */
    private List<Income> incomeList;

    public HistoryIncomeAdapter(BaseActivity activity, List<Income> incomeList) {
        super();
        this.mActivity = activity;
        this.incomeList = incomeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching, so the row gets the RecyclerView's layout
        // params while the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_income, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final Income income = incomeList.get(i);

        // A new formatter is built on every bind, and createdAt is handed to Date as milliseconds
        // since the epoch.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        holder.tvDate.setText(format1.format(new Date(income.getCreatedAt())));

        // The title starts as the business type text followed by the order id. For example, id 123
        // is appended straight after that text, and an id of zero or below is left off.
        StringBuffer stringBuilder = new StringBuffer();
        // Only the C and W branches set this, and it decides further down whether the row is
        // clickable.
        boolean isWycType = false; // 是否是网约车订单类型
        stringBuilder.append(income.getBizTypeString());
        if (income.getOrderId() > 0) {
            stringBuilder.append(income.getOrderId());
        }
        holder.tvIncomeFee.setText("¥" + BigDecimalUtil.keepTwoStr(income.getFee()));// 收益金额
        // An empty or null type hides the type label and keeps the default title built above.
        if (!TextUtils.isEmpty(income.getType())) {
            if (income.getType().equals("C") || income.getType().equals("W")) {// 网约车
                holder.tvOrderType.setVisibility(View.VISIBLE);
                holder.tvOrderType.setText(R.string.order_type_wyc);
                isWycType = true;
            } else if (income.getType().equals("WCD")) {// 违约金
                // WCD rows replace the whole title with the order id wrapped in fixed text, and
                // here the id is included even when it is zero. They reuse the same type label as
                // C and W but stay unclickable.
                holder.tvOrderType.setVisibility(View.VISIBLE);
                holder.tvOrderType.setText(R.string.order_type_wyc);
                stringBuilder = new StringBuffer();
                stringBuilder.append("订单");
                stringBuilder.append(income.getOrderId());
                stringBuilder.append("违约金");
            } else {
                holder.tvOrderType.setVisibility(View.GONE);
            }
        } else {
            holder.tvOrderType.setVisibility(View.GONE);
        }
        holder.tvOrderNo.setText(stringBuilder.toString());// 收益标题
        // Whether the expand area shows comes straight from the model's flag.
        if (income.isShowDetail()) {
            holder.llOpenDetail.setVisibility(View.VISIBLE);
        } else {
            holder.llOpenDetail.setVisibility(View.GONE);
        }
        //提现状态
        if (income.getWithdrawStatus() == 0) {
            // Status 0, 1 and -1 each map to a string. Any other value leaves whatever text the
            // recycled row showed before.
            holder.tvStatus.setText(mActivity.getString(R.string.text_not_withdraw));
        } else if (income.getWithdrawStatus() == 1) {
            holder.tvStatus.setText(mActivity.getString(R.string.text_has_withdraw));
        } else if (income.getWithdrawStatus() == -1) {
            holder.tvStatus.setText(mActivity.getString(R.string.text_has_freeze));
        }
        holder.tvOrderFeeType.setText(R.string.text_income_fee);
        holder.tvIncomeScaleType.setText(R.string.text_chartered_income_scale);
        // Percentages are stored as fractions and multiplied by 100 before formatting, so 0.25
        // becomes 25 and then gets a percent sign.
        holder.tvIncomeScale.setText(BigDecimalUtil.keepTwoStr(income.getPercent() * 100) + "%");//提成系数
        holder.tvOrderFee.setText(BigDecimalUtil.keepTwoStr(income.getTotalCost()));//交易金额
        holder.tvOtherFee.setText(BigDecimalUtil.keepTwoStr(income.getOtherFee()));//其他费用
        holder.tvOtherFeeScale.setText(BigDecimalUtil.keepTwoStr(income.getOtherFeePer() * 100) + "%");//其他费用分成比例
        holder.tvNameOtherFee.setText(R.string.text_other_fee);
        holder.tvNameOtherFeeScale.setText(R.string.text_other_fee_scale);
        // The other-fee row shows only for a positive amount; zero or a negative amount hides it.
        if (income.getOtherFee() > 0) {
            holder.ll2.setVisibility(View.VISIBLE);
        } else {
            holder.ll2.setVisibility(View.GONE);
        }
        // The waiting-fee text is set only when the fee is positive, because the row is hidden
        // otherwise.
        if (income.getWaitFee() > 0) {
            holder.tvTimeoutFee.setText(BigDecimalUtil.keepTwoStr(income.getWaitFee()));
            holder.tvTimeoutFeeScale.setText(BigDecimalUtil.keepTwoStr(income.getWaitFeePer() * 100) + "%");
            holder.ll3.setVisibility(View.VISIBLE);
        } else {
            holder.ll3.setVisibility(View.GONE);
        }
        // Insurance uses the one-decimal formatter, unlike the two-decimal fields above.
        holder.tvInsuranceFee.setText(BigDecimalUtil.keepOneStr(income.getInsurance()));//保险费用
        // The detail block and the freeze message are collapsed on every bind, so a recycled row
        // never keeps them open.
        holder.llDetail.setVisibility(View.GONE);
        holder.tvFreezeMsg.setVisibility(View.GONE);
        if (isWycType) {
            // The handler captures this row's income, so the ids it sends come from the record
            // bound here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long orderId = income.getOrderId();
                    long incomeId = income.getIncomeId();
                    Intent intent = new Intent();
                    intent.setClass(mActivity, ItemIncomeWebViewActivity.class);
                    // Both ids are sent as strings, built by concatenating each with an empty
                    // string.
                    intent.putExtra("order_id", "" + orderId);
                    intent.putExtra("income_id", "" + incomeId);
                    mActivity.startActivity(intent);
                    // This is called right after startActivity so the slide animation applies to
                    // that transition.
                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        } else {
            // Clearing the handler matters because this holder may be reused from a clickable C or
            // W row.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return incomeList.size();
    }

    /**
     * Caches every view lookup once per inflated row, so binding only has to set values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {    //历史收益标题
        TextView tvDate;
        TextView tvOrderNo;
        TextView tvOrderType;
        TextView tvIncomeFee;
        TextView tvStatus;
        LinearLayout llOpenDetail;
        ImageView ivOpen;

        //历史收益详情
        LinearLayout llDetail;
        TextView tvOrderFee;
        TextView tvInsuranceFee;
        TextView tvIncomeScale;
        TextView tvOtherFee;
        TextView tvOtherFeeScale;
        LinearLayout ll1;
        LinearLayout ll2;
        LinearLayout ll3;
        TextView tvNameOtherFee;
        TextView tvNameOtherFeeScale;
        TextView tvFreezeMsg;
        TextView tvTimeoutFee; //等候费
        TextView tvTimeoutFeeScale; //等候费提成比例
        TextView tvOrderFeeType; //账单费用类型
        TextView tvIncomeScaleType; //提成系数类型

        public ViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            tvOrderType = (TextView) view.findViewById(R.id.tv_type);
            tvIncomeFee = (TextView) view.findViewById(R.id.tv_income_fee);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            llOpenDetail = (LinearLayout) view.findViewById(R.id.ll_open_detail);
            ivOpen = (ImageView) view.findViewById(R.id.iv_open);
            llDetail = (LinearLayout) view.findViewById(R.id.ll_detail);

            // itemView is the same view passed to super, so these lookups search the same row as
            // the ones above.
            tvOrderFee = (TextView) itemView.findViewById(R.id.tv_order_fee);
            tvInsuranceFee = (TextView) itemView.findViewById(R.id.tv_insurance_fee);
            tvIncomeScale = (TextView) itemView.findViewById(R.id.tv_income_scale);
            tvOtherFee = (TextView) itemView.findViewById(R.id.tv_other_fee);
            tvOtherFeeScale = (TextView) itemView.findViewById(R.id.tv_other_fee_scale);
            ll1 = (LinearLayout) itemView.findViewById(R.id.ll1);
            ll2 = (LinearLayout) itemView.findViewById(R.id.ll2);
            ll3 = (LinearLayout) itemView.findViewById(R.id.ll3);
            tvNameOtherFee = (TextView) itemView.findViewById(R.id.tv_name_other_fee);
            tvNameOtherFeeScale = (TextView) itemView.findViewById(R.id.tv_name_other_fee_scale);
            tvFreezeMsg = (TextView) itemView.findViewById(R.id.tv_freeze_msg);
            tvTimeoutFee = (TextView) itemView.findViewById(R.id.tv_timeout_fee);
            tvTimeoutFeeScale = (TextView) itemView.findViewById(R.id.tv_timeout_fee_scale);
            tvOrderFeeType = (TextView) itemView.findViewById(R.id.tv_order_fee_type);
            tvIncomeScaleType = (TextView) itemView.findViewById(R.id.tv_income_scale_type);
        }
    }

}

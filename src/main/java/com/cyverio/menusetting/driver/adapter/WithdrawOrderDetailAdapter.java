/*
 * Shows a list of withdrawal order income records as rows of a RecyclerView. onCreateViewHolder
 * inflates the item_income layout, and ViewHolder looks up its child views once per inflated row.
 * onBindViewHolder then fills those views from the record at the given position: it formats the
 * time, the amounts and the percentages, and shows or hides the optional fee rows. Rows whose
 * business type is "C" or "W" open ItemIncomeWebViewActivity with the order and income ids.
 * Because holders are recycled, each bind resets every visibility and click listener it touches.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.activity.ItemIncomeWebViewActivity;
import com.cyverio.menusetting.driver.model.WithdrawOrderDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WithdrawOrderDetailAdapter extends RecyclerView.Adapter<WithdrawOrderDetailAdapter.ViewHolder> {
    /**
     * Used to inflate rows, to start the detail screen and to run its slide transition.
     */
    private BaseActivity mActivity;
    /**
     * Kept as the reference passed in; a null list is allowed and yields zero items.
     */
    private List<WithdrawOrderDetail> mOrderDetails;
    public WithdrawOrderDetailAdapter(BaseActivity activity,List<WithdrawOrderDetail> details){
        mActivity=activity;
        mOrderDetails=details;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_income, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WithdrawOrderDetail orderDetail = mOrderDetails.get(position);
        // A new formatter is made on each bind; the income time is read as epoch milliseconds and
        // shown as 24-hour time with seconds.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String date=sdf.format(new Date(orderDetail.getIncomeTime()));
        holder.tvDate.setText(date);
        // The business type string and the order id are joined with no separator.
        holder.tvOrderNo.setText(orderDetail.getBizTypeString()+orderDetail.getOrderId());
        // Decides whether the row gets a click listener; it ends true only when the type is "C" or
        // "W", and false for an empty, null or other type.
        boolean flag=true;
        if(TextUtils.isEmpty(orderDetail.getBizType())){
            holder.tvBizType.setVisibility(View.GONE);
            flag=false;
        }else{
            // getBizType is known to be non-empty here, so calling equals on it is reached only
            // after the emptiness check.
            if (orderDetail.getBizType().equals("C") || orderDetail.getBizType().equals("W")) {
                holder.tvBizType.setVisibility(View.VISIBLE);
                holder.tvBizType.setText(R.string.order_type_wyc);
                flag=true;
            }else{
                holder.tvBizType.setVisibility(View.GONE);
                flag=false;
            }
        }
        holder.tvOrderFeeType.setText(R.string.text_income_fee);
        holder.tvIncomeScaleType.setText(R.string.text_chartered_income_scale);
        // The percentage is stored as a fraction, e.g. 0.8 * 100 = 80 before formatting and adding
        // "%".
        holder.tvIncomeScale.setText(BigDecimalUtil.keepTwoStr(orderDetail.getPercent() * 100) + "%");
        holder.tvIncomeFee.setText("¥" + BigDecimalUtil.keepTwoStr(orderDetail.getIncomeFee()));
        holder.tvOrderFee.setText(BigDecimalUtil.keepTwoStr(orderDetail.getOrderFee()));

        holder.tvInsuranceFee.setText(BigDecimalUtil.keepTwoStr(orderDetail.getInsuranceFee()));

        holder.tvOtherFee.setText(BigDecimalUtil.keepTwoStr(orderDetail.getOtherFee()));
        holder.tvOtherFeeScale.setText(BigDecimalUtil.keepTwoStr(orderDetail.getOtherFeePercent() * 100) + "%");

        // The status view is hidden for every row.
        holder.tvStatus.setVisibility(View.GONE);

        holder.tvNameOtherFee.setText(R.string.text_other_fee);
        holder.tvNameOtherFeeScale.setText(R.string.text_other_fee_scale);

        // The other-fee row shows only for a strictly positive fee; zero or a negative value hides
        // it. Both branches set visibility so a recycled row doesn't keep the previous state.
        if (orderDetail.getOtherFee() > 0) {
            holder.ll2.setVisibility(View.VISIBLE);
        } else {
            holder.ll2.setVisibility(View.GONE);
        }
        //超时费
        if (orderDetail.getWaitFee() > 0) {
            holder.tvTimeoutFee.setText(BigDecimalUtil.keepTwoStr(orderDetail.getWaitFee()));
            holder.tvTimeoutFeeScale.setText(BigDecimalUtil.keepTwoStr(orderDetail.getWaitFeePercent() * 100) + "%");
            holder.ll3.setVisibility(View.VISIBLE);
        } else {
            holder.ll3.setVisibility(View.GONE);
        }
        if (holder.ivOpen.getTag() == null) {
            holder.ivOpen.setTag(0);
        }
        // Every bind starts collapsed: the detail is hidden, the arrow is unrotated and its tag is
        // 0, so a recycled holder doesn't carry over another row's expanded state.
        holder.llDetail.setVisibility(View.GONE);
        holder.ivOpen.setRotation(0);
        holder.ivOpen.setTag(0);
        // isShowDetail controls the divider and detail block; only the hidden branch clears the
        // open-detail click listener.
        if(orderDetail.isShowDetail()){
            holder.ivDividing.setVisibility(View.VISIBLE);
            holder.rlDetail.setVisibility(View.VISIBLE);
        }else{
            holder.ivDividing.setVisibility(View.GONE);
            holder.rlDetail.setVisibility(View.GONE);
            holder.llOpenDetail.setOnClickListener(null);
        }
        // The listener is set or cleared in both branches because a recycled holder may still have
        // one from a clickable row.
        if (flag){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids are read when the click happens, from the record captured at bind
                    // time.
                    long orderId=orderDetail.getOrderId();
                    long incomeId=orderDetail.getIncomeId();
                    Intent intent=new Intent();
                    intent.setClass(mActivity,ItemIncomeWebViewActivity.class);
                    // The ids are passed as decimal strings, e.g. 123 becomes "123".
                    intent.putExtra("order_id",orderId+"");
                    intent.putExtra("income_id",incomeId+"");
                    mActivity.startActivity(intent);
                    // The transition is applied after startActivity so it applies to the screen
                    // just launched.
                    mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }else{
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mOrderDetails==null ? 0 : mOrderDetails.size();
    }

    /**
     * Caches the row's child views so that each bind avoids calling findViewById again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvOrderNo;
        TextView tvBizType;
        TextView tvIncomeFee;
        TextView tvStatus;
        LinearLayout llOpenDetail;
        ImageView ivOpen;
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
        View ivDividing;
        RelativeLayout rlDetail;
        TextView tvTimeoutFee;
        TextView tvTimeoutFeeScale;
        TextView tvOrderFeeType;
        TextView tvIncomeScaleType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate=itemView.findViewById(R.id.tv_date);
            tvOrderNo=itemView.findViewById(R.id.tv_order_no);
            tvBizType=itemView.findViewById(R.id.tv_type);
            tvIncomeFee=itemView.findViewById(R.id.tv_income_fee);
            tvStatus=itemView.findViewById(R.id.tv_status);
            llOpenDetail=itemView.findViewById(R.id.ll_open_detail);
            ivOpen=itemView.findViewById(R.id.iv_open);
            llDetail=itemView.findViewById(R.id.ll_detail);
            tvOrderFee=itemView.findViewById(R.id.tv_order_fee);
            tvInsuranceFee=itemView.findViewById(R.id.tv_insurance_fee);
            tvIncomeScale=itemView.findViewById(R.id.tv_income_scale);
            tvOtherFee=itemView.findViewById(R.id.tv_other_fee);
            tvOtherFeeScale=itemView.findViewById(R.id.tv_other_fee_scale);
            ll1=itemView.findViewById(R.id.ll1);
            ll2=itemView.findViewById(R.id.ll2);
            ll3=itemView.findViewById(R.id.ll3);
            tvNameOtherFee=itemView.findViewById(R.id.tv_name_other_fee);
            tvNameOtherFeeScale=itemView.findViewById(R.id.tv_name_other_fee_scale);
            ivDividing=itemView.findViewById(R.id.iv_dividing);
            rlDetail=itemView.findViewById(R.id.rl_detail);
            tvTimeoutFee=itemView.findViewById(R.id.tv_timeout_fee);
            tvTimeoutFeeScale=itemView.findViewById(R.id.tv_timeout_fee_scale);
            tvOrderFeeType=itemView.findViewById(R.id.tv_order_fee_type);
            tvIncomeScaleType=itemView.findViewById(R.id.tv_income_scale_type);
        }
    }
}

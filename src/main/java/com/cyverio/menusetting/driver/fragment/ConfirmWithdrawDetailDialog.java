/*
 * Shows bank account details in a dialog the user must close with a button, and reports a confirm
 * tap to an optional listener. Callers set the data with setData, and the listener with
 * setBtnClickListener, before the dialog is created. onCreateDialog inflates the layout and copies
 * the stored strings into the text views only once. Both buttons dismiss the dialog, and only the
 * confirm button then calls the listener, if one is set.
 */
package com.cyverio.menusetting.driver.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.menusetting.driver.R;

public class ConfirmWithdrawDetailDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "ConfirmWithdrawDetailDialog";
    private TextView tvAccountName;
    private TextView tvBankCardNumber;
    private TextView tvBankLocation;
    private TextView tvBranchBankName;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvBankName;
    private OnBtnClickListener mListener;
    private String accountName;//持卡人
    private String bankCardNumber;//账号
    private String bankName;//总行
    private String bankLocation;//地区
    private String branchBankName;//支行

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mDialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_confirm_withdraw_info, null);
        initView(mDialogView);
        initData();
        // The width is 80% of the screen width, truncated to int, so a 1080 px wide screen gives
        // 864 px; the height wraps the content.
        dialog.setContentView(mDialogView, new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Cancellation is turned off on both the dialog and the fragment, and outside touches are
        // ignored, so only the two buttons can close it.
        dialog.setCancelable(false);
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void initData() {
        tvAccountName.setText(this.accountName);
        tvBankCardNumber.setText(this.bankCardNumber);
        tvBankLocation.setText(this.bankLocation);
        tvBranchBankName.setText(this.branchBankName);
        tvBankName.setText(bankName);
    }

    private void initView(View view) {
        tvAccountName = (TextView) view.findViewById(R.id.tv_account_name);
        tvBankCardNumber = (TextView) view.findViewById(R.id.tv_bank_card_number);
        tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
        tvBankLocation = (TextView) view.findViewById(R.id.tv_bank_location);
        tvBranchBankName = (TextView) view.findViewById(R.id.tv_branch_bank_name);

        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.confirmClick();
            }
        }
    }

    /**
     * Only stores the values. Calling this after the dialog has been created does not change the
     * text already shown.
     */
    public void setData(String accountName, String bankCardNumber, String bankName, String bankLocation, String branchBankName) {
        this.accountName = accountName;
        this.bankCardNumber = bankCardNumber;
        this.bankName = bankName;
        this.bankLocation = bankLocation;
        this.branchBankName = branchBankName;
    }

    public interface OnBtnClickListener {
        void confirmClick();
    }

    public void setBtnClickListener(OnBtnClickListener mListener) {
        this.mListener = mListener;
    }
}

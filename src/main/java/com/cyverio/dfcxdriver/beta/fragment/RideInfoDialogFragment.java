/*
 * Shows a dialog summarising one order: the owner's name, start and destination addresses,
 * distance, extra fee and total. It has a close button, and for orders in status 3 or 4 a cancel
 * button. setOrder must be called before the dialog is created, because onCreateDialog binds the
 * views and then reads mOrder in initData. Cancelling posts a WalkerCancelOrderEvent carrying the
 * order id and dismisses the dialog.
 */
package com.cyverio.dfcxdriver.beta.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.dfcxdriver.beta.event.WalkerCancelOrderEvent;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;

public class RideInfoDialogFragment extends DialogFragment {
    @BindView(R.id.iv_car_dialog_start)
    ImageView ivCarDialogStart;
    @BindView(R.id.iv_car_dialog_end)
    ImageView ivCarDialogEnd;
    @BindView(R.id.btn_cancel_order)
    TextView btnCancelOrder;
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.tv_car_dialog_user_name)
    TextView tvCarDialogUserName;
    @BindView(R.id.tv_car_dialog_start)
    TextView tvCarDialogStart;
    @BindView(R.id.tv_car_dialog_end)
    TextView tvCarDialogEnd;
    @BindView(R.id.tv_car_dialog_total_distance)
    TextView tvCarDialogTotalDistance;
    @BindView(R.id.tv_car_dialog_tips)
    TextView tvCarDialogTips;
    @BindView(R.id.tv_car_dialog_total_get)
    TextView tvCarDialogTotalGet;

    private NewOrder mOrder;
    private Dialog dialog;


    public void setOrder(NewOrder order) {
        mOrder = order;
    }

    @OnClick(R.id.ib_close)
    public void closeDialog() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the host's
        // state has been saved.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_cancel_order)
    public void cancleOrder() {
        // Reads mOrder's id, and passes 0 as the event's second argument.
        EventUtil.sendEvent(new WalkerCancelOrderEvent(mOrder.getId(), 0));
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        // The dialog is built by hand with a custom style and no title bar, instead of using
        // onCreateView.
        dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent, so the size comes from the layout params passed to
        // setContentView below.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_ride_info_dialog, null);
        // Binding must precede initData, because initData writes into the bound fields; the
        // returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        initData();
        // Both sides are 80% of the screen width, giving a square dialog: a 1080 px wide screen
        // yields 864 by 864.
        int screenWidth = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.80);
        int screenHeight = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.80);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        dialog.setContentView(view, layoutParams);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void initData() {
        // With no order, the views keep their layout defaults.
        if (mOrder == null) return;
        NewOwner mOwner = mOrder.getOwner();
        if (mOwner != null) {
            // A name that is empty or the literal text "null" falls back to the label_zebra_user
            // string; with no owner at all the name view is left untouched.
            if (!TextUtils.isEmpty(mOwner.getName()) && !mOwner.getName().equals("null")) {
                tvCarDialogUserName.setText(mOwner.getName());
            } else {
                tvCarDialogUserName.setText(getString(R.string.label_zebra_user));
            }
        }
        tvCarDialogStart.setText(mOrder.getIStartAddress());
        tvCarDialogEnd.setText(mOrder.getIDestAddress());
        ivCarDialogStart.setImageResource(R.drawable.icon_step1_blue);
        ivCarDialogEnd.setImageResource(R.drawable.icon_step1_blue);
        tvCarDialogTips.setText(String.valueOf(mOrder.getOtherFee()));
        tvCarDialogTotalGet.setText(String.valueOf(mOrder.getTotalCost()));
        tvCarDialogTotalDistance.setText(BigDecimalUtil.keepOneStr(mOrder.getLoadDistance()));
        // The cancel button is shown only for status 3 or 4; any other status hides it.
        if (mOrder.getStatus() == 3 || mOrder.getStatus() == 4) {
            btnCancelOrder.setVisibility(View.VISIBLE);
        } else {
            btnCancelOrder.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}

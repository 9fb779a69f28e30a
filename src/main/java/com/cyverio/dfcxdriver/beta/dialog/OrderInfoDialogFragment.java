/*
 * Shows one order's owner name, avatar, start and end addresses, two fees and an optional remark
 * in a square dialog. A caller fills the values through the chained setters and then shows the
 * fragment. onCreateDialog reads them back from the saved bundle when the fragment is recreated,
 * inflates the layout, binds every value and sizes the content. onSaveInstanceState writes the
 * same seven keys that onCreateDialog reads, so the two key lists must change together.
 */
package com.cyverio.dfcxdriver.beta.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

public class OrderInfoDialogFragment extends DialogFragment {
    TextView tvOwnerName;
    TextView tvStartAddr;
    TextView tvEndAddr;
    TextView tvOtherFee;
    TextView tvSendFee;
    TextView tvRemark;

    ImageView ivDialogUser;

    LinearLayout layoutOrderRemark;

    ImageButton ibClose;

    /**
     * Created inside onCreateDialog, so it is null until the dialog has been built.
     */
    private DecimalFormat df;

    /**
     * These values are plain fields, not fragment arguments, so after recreation they exist again
     * only through the keys written in onSaveInstanceState.
     */
    String ownerName;
    String portrait;
    String startAddress;
    String destinationAddress;
    double otherFee;
    double transportFee;
    String remark;

    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The bundle is null on first creation, and the values set through the setters are used as
        // they are. After recreation a fresh instance starts with empty fields and must read them
        // back here. A missing double key yields 0.0.
        if (savedInstanceState != null) {
            ownerName = savedInstanceState.getString("ownerName");
            portrait = savedInstanceState.getString("portrait");
            startAddress = savedInstanceState.getString("startAddress");
            destinationAddress = savedInstanceState.getString("destinationAddress");
            otherFee = savedInstanceState.getDouble("otherFee");
            transportFee = savedInstanceState.getDouble("transportFee");
            remark = savedInstanceState.getString("remark");
        }
        FragmentActivity activity = getActivity();
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getActivity().getLayoutInflater();
        // Inflated with no parent; the size comes later from the LayoutParams passed to
        // setContentView.
        View v = inflater.inflate(R.layout.dialog_order_user_info, null);
        tvOwnerName = (TextView) v.findViewById(R.id.tv_owner_name);
        tvStartAddr = (TextView) v.findViewById(R.id.tv_start_address);
        tvEndAddr = (TextView) v.findViewById(R.id.tv_end_address);
        tvOtherFee = (TextView) v.findViewById(R.id.tv_other_fee);
        tvSendFee = (TextView) v.findViewById(R.id.tv_send_fee);
        layoutOrderRemark = (LinearLayout) v.findViewById(R.id.ll_order_remark);
        tvRemark = (TextView) v.findViewById(R.id.tv_remark);
        ivDialogUser = (ImageView) v.findViewById(R.id.iv_dialog_user);
        ibClose = (ImageButton) v.findViewById(R.id.ib_close);

        // The pattern always prints two decimals, so 12.5 becomes "¥12.50" and 3 becomes "¥3.00".
        df = new DecimalFormat("0.00");

        tvOwnerName.setText(ownerName);
        tvStartAddr.setText(startAddress);
        tvEndAddr.setText(destinationAddress);
        tvOtherFee.setText("¥" + df.format(otherFee));
        tvSendFee.setText("¥" + df.format(transportFee));
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing while allowing state loss avoids the exception a plain dismiss throws
                // once the host has already saved its state.
                dismissAllowingStateLoss();
            }
        });

        // TextUtils.isEmpty is true for both null and "", and in either case the whole remark row
        // is hidden instead of showing a blank label.
        if (TextUtils.isEmpty(remark)) {
            layoutOrderRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setText(remark);
        }

        // Only strings that contain "http" are loaded as remote images. Null and every other value
        // fall back to the bundled passenger avatar.
        if (portrait != null && portrait.contains("http")) {
            ImageLoader.getInstance().displayImage(portrait, ivDialogUser);
        } else {
            ivDialogUser.setImageResource(R.drawable.passengers_avatar);
        }

        // Both sides are taken from the screen width, which gives a square. On a 1080 px wide
        // screen this is 864 x 864, and the int cast drops any fraction.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8),
                (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8));

        dialog.setContentView(v, params);
        // Both the back key and a touch outside the content close the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ownerName", ownerName);
        outState.putString("portrait", portrait);
        outState.putString("startAddress", startAddress);
        outState.putString("destinationAddress", destinationAddress);
        outState.putDouble("otherFee", otherFee);
        outState.putDouble("transportFee", transportFee);
        outState.putString("remark", remark);
    }

    /**
     * Each setter returns this so the calls can be chained. Call them before the dialog is shown,
     * because onCreateDialog copies the fields into the views only once.
     */
    public OrderInfoDialogFragment setOwnerName(String ownerName) {
        this.ownerName = ownerName;
        return this;
    }

    public OrderInfoDialogFragment setPortrait(String portrait) {
        this.portrait = portrait;
        return this;
    }

    public OrderInfoDialogFragment setStartAddress(String startAddress) {
        this.startAddress = startAddress;
        return this;
    }

    public OrderInfoDialogFragment setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
        return this;
    }

    public OrderInfoDialogFragment setOtherFee(double otherFee) {
        this.otherFee = otherFee;
        return this;
    }

    public OrderInfoDialogFragment setTransportFee(double transportFee) {
        this.transportFee = transportFee;
        return this;
    }

    public OrderInfoDialogFragment setRemark(String remark) {
        this.remark = remark;
        return this;
    }
}

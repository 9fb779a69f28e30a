/*
 * Binds the ride info dialog's text and image views and its two buttons into the fragment's
 * fields. It wires the cancel button to cancleOrder and the close button to closeDialog through
 * debouncing listeners. unbind clears those fields and listeners, and throws if called a second
 * time.
 */
package com.cyverio.dfcxdriver.beta.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;

public class RideInfoDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means bindings were already cleared.
     */
    private RideInfoDialogFragment target;

    /**
     * Kept so unbind can detach the listener even after the fragment's btnCancelOrder field has
     * been nulled.
     */
    private View btnCancelOrderClickView;

    private View ibCloseClickView;

    @UiThread
    public RideInfoDialogFragment_ViewBinding(RideInfoDialogFragment target, View source) {
        this.target = target;

        target.tvCarDialogUserName = Utils.findRequiredViewAsType(source, R.id.tv_car_dialog_user_name, "field 'tvCarDialogUserName'", TextView.class);
        target.tvCarDialogStart = Utils.findRequiredViewAsType(source, R.id.tv_car_dialog_start, "field 'tvCarDialogStart'", TextView.class);
        target.ivCarDialogStart = Utils.findRequiredViewAsType(source, R.id.iv_car_dialog_start, "field 'ivCarDialogStart'", ImageView.class);
        target.tvCarDialogEnd = Utils.findRequiredViewAsType(source, R.id.tv_car_dialog_end, "field 'tvCarDialogEnd'", TextView.class);
        target.ivCarDialogEnd = Utils.findRequiredViewAsType(source, R.id.iv_car_dialog_end, "field 'ivCarDialogEnd'", ImageView.class);
        target.tvCarDialogTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_car_dialog_total_distance, "field 'tvCarDialogTotalDistance'", TextView.class);
        target.tvCarDialogTips = Utils.findRequiredViewAsType(source, R.id.tv_car_dialog_tips, "field 'tvCarDialogTips'", TextView.class);
        target.tvCarDialogTotalGet = Utils.findRequiredViewAsType(source, R.id.tv_car_dialog_total_get, "field 'tvCarDialogTotalGet'", TextView.class);
        View view;
        // Looked up as a View, then cast, so the same instance serves both as the fragment's field
        // and as the stored click view.
        view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder' and method 'cancleOrder'");
        target.btnCancelOrder = Utils.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'", TextView.class);
        btnCancelOrderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no arguments, so the clicked view is dropped; debouncing keeps
                // a double tap from posting two cancel events.
                target.cancleOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'closeDialog'");
        target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
        ibCloseClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RideInfoDialogFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCarDialogUserName = null;
        target.tvCarDialogStart = null;
        target.ivCarDialogStart = null;
        target.tvCarDialogEnd = null;
        target.ivCarDialogEnd = null;
        target.tvCarDialogTotalDistance = null;
        target.tvCarDialogTips = null;
        target.tvCarDialogTotalGet = null;
        target.btnCancelOrder = null;
        target.ibClose = null;

        // Removing the listeners drops the anonymous classes that captured the fragment, so these
        // views no longer keep it reachable.
        btnCancelOrderClickView.setOnClickListener(null);
        btnCancelOrderClickView = null;
        ibCloseClickView.setOnClickListener(null);
        ibCloseClickView = null;
    }
}

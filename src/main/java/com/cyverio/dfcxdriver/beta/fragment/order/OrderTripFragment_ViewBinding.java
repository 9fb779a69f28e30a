/*
 * Finds the trip fragment's sliding button and bottom panel in the inflated layout and stores them
 * in the fragment's fields. unbind clears those fields again, so the fragment stops holding the
 * views.
 */
package com.cyverio.dfcxdriver.beta.fragment.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.widget.SlidingButton;

/**
 * Binds the trip fragment's sliding button and the bottom panel around it.
 */
public class OrderTripFragment_ViewBinding implements Unbinder {
    private OrderTripFragment target;

    @UiThread
    public OrderTripFragment_ViewBinding(OrderTripFragment target, View source) {
        this.target = target;

        // Throws if the layout has no sliding_button view or if that view is not a SlidingButton;
        // the quoted field name goes into the error text.
        target.slidingButton = Utils.findRequiredViewAsType(source, R.id.sliding_button, "field 'slidingButton'", SlidingButton.class);
        target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderTripFragment target = this.target;
        // A second unbind fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingButton = null;
        target.bottomView = null;
    }
}

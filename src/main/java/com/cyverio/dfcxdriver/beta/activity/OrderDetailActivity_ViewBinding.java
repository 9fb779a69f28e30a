/*
 * Connects OrderDetailActivity's annotated fields to the views and strings in its layout, and
 * routes the two button clicks to the activity's click method. The constructor looks up every view
 * under a root view and fails if any is missing or of the wrong type. It also keeps the two
 * clickable views so unbind can later detach their listeners. unbind reverses the work exactly
 * once, clearing the activity's fields and this object's own references.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.widget.OrderCompleteFeeDetailView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; that null is how a second unbind call is detected.
     */
    private OrderDetailActivity target;

    /**
     * Kept only so unbind can remove the listener; the activity's own field is cleared separately.
     */
    private View btnCarCommentView;
    private View btnNextOrderView;

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type, and the quoted text names the field in that error.
        target.tvCarStart = Utils.findRequiredViewAsType(source, R.id.tv_car_start, "field 'tvCarStart'", TextView.class);
        target.tvCarEnd = Utils.findRequiredViewAsType(source, R.id.tv_car_end, "field 'tvCarEnd'", TextView.class);
        target.tvCarDistance = Utils.findRequiredViewAsType(source, R.id.tv_car_distance, "field 'tvCarDistance'", TextView.class);
        target.tvCarTime = Utils.findRequiredViewAsType(source, R.id.tv_car_time, "field 'tvCarTime'", TextView.class);
        target.tvLableStartCost = Utils.findRequiredViewAsType(source, R.id.tv_lable_start_cost, "field 'tvLableStartCost'", TextView.class);
        target.tvStartCost = Utils.findRequiredViewAsType(source, R.id.tv_car_startcost, "field 'tvStartCost'", TextView.class);
        target.tvCarDrivecost = Utils.findRequiredViewAsType(source, R.id.tv_car_drivecost, "field 'tvCarDrivecost'", TextView.class);
        target.tvCarTips = Utils.findRequiredViewAsType(source, R.id.tv_car_tips, "field 'tvCarTips'", TextView.class);
        target.tvCarOuttimecost = Utils.findRequiredViewAsType(source, R.id.tv_car_outtimecost, "field 'tvCarOuttimecost'", TextView.class);
        target.tvCarTotalcost = Utils.findRequiredViewAsType(source, R.id.tv_car_totalcost, "field 'tvCarTotalcost'", TextView.class);
        target.llCarAddress = Utils.findRequiredViewAsType(source, R.id.ll_car_address, "field 'llCarAddress'", LinearLayout.class);
        // The comment button needs both a field and a listener, so it is fetched as a plain View
        // first and cast afterwards.
        View view = Utils.findRequiredView(source, R.id.btn_car_comment, "field 'btnCarComment' and method 'click'");
        target.btnCarComment = Utils.castView(view, R.id.btn_car_comment, "field 'btnCarComment'", TextView.class);
        btnCarCommentView = view;
        // The debouncing listener filters rapid repeat taps, so one tap reaches click once; both
        // buttons share the activity's click method, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.llPriceDetail = Utils.findRequiredViewAsType(source, R.id.ll_price_detail, "field 'llPriceDetail'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_next_order, "field 'btnNextOrder' and method 'click'");
        target.btnNextOrder = Utils.castView(view, R.id.btn_next_order, "field 'btnNextOrder'", TextView.class);
        btnNextOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.llNightCost = Utils.findRequiredViewAsType(source, R.id.ll_night_cost, "field 'llNightCost'", LinearLayout.class);
        target.tvCarNightCost = Utils.findRequiredViewAsType(source, R.id.tv_car_night_cost, "field 'tvCarNightCost'", TextView.class);
        target.mOrderFeeView = Utils.findRequiredViewAsType(source, R.id.order_feedetail_view, "field 'mOrderFeeView'", OrderCompleteFeeDetailView.class);
        target.llStations = Utils.findRequiredViewAsType(source, R.id.ll_stations, "field 'llStations'", LinearLayout.class);

        // String resources are resolved through the root view's context, filling the fields marked
        // with BindString.
        Resources res = source.getContext().getResources();
        target.minimumConsumptionStr = res.getString(R.string.label_minimum_consumption);
        target.startCostStr = res.getString(R.string.label_base_price);
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second call throws instead of passing silently, because target was nulled by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCarStart = null;
        target.tvCarEnd = null;
        target.tvCarDistance = null;
        target.tvCarTime = null;
        target.tvLableStartCost = null;
        target.tvStartCost = null;
        target.tvCarDrivecost = null;
        target.tvCarTips = null;
        target.tvCarOuttimecost = null;
        target.tvCarTotalcost = null;
        target.llCarAddress = null;
        target.btnCarComment = null;
        target.llPriceDetail = null;
        target.btnNextOrder = null;
        target.llNightCost = null;
        target.tvCarNightCost = null;
        target.mOrderFeeView = null;
        target.llStations = null;

        // The listeners are removed so these views no longer reference the activity after
        // unbinding.
        btnCarCommentView.setOnClickListener(null);
        btnCarCommentView = null;
        btnNextOrderView.setOnClickListener(null);
        btnNextOrderView = null;
    }
}

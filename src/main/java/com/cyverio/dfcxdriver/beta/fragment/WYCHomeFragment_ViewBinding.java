/*
 * Connects WYCHomeFragment's view fields and click methods to a laid-out view tree and later takes
 * them apart again. The constructor looks up each view in source by id and stores it in the
 * fragment's field after a type check. Clickable views get a debouncing listener that calls a
 * fragment method, and each is also kept in a field here so that unbind can remove its listener.
 * unbind must follow the constructor and may run only once; it clears the fragment's fields and
 * listeners and drops its own references.
 */
package com.cyverio.dfcxdriver.beta.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.widget.WorkStatusView;
import com.cyverio.widgetlibrary.customview.BallLoadingView;
import com.cyverio.widgetlibrary.customview.MessageView;

/**
 * Kept until unbind, which relies on it being null to refuse a second call.
 */
public class WYCHomeFragment_ViewBinding implements Unbinder {
    private WYCHomeFragment target;

    /**
     * Views that have click listeners, kept only so unbind can detach them; the last three of them
     * have no field on the fragment.
     */
    private View appointedWaitView;
    private View appointedView;
    private View kefuView;
    private View executingContainerView;
    private View tipsCloseView;
    private View recoverWorkView;
    private View callPoliceView;

    public WYCHomeFragment_ViewBinding(final WYCHomeFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing or the view is of
        // another type, naming the field from the description string in its message.
        target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvDayTime = Utils.findRequiredViewAsType(source, R.id.tv_day_time, "field 'tvDayTime'", TextView.class);
        target.tvDayIncome = Utils.findRequiredViewAsType(source, R.id.tv_day_income, "field 'tvDayIncome'", TextView.class);
        target.tvDayOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_day_order_count, "field 'tvDayOrderCount'", TextView.class);
        target.tvAppointedCount = Utils.findRequiredViewAsType(source, R.id.tv_appinted_count, "field 'tvAppointedCount'", MessageView.class);
        target.tvAppointedWaitCount = Utils.findRequiredViewAsType(source, R.id.tv_appinted_wait_count, "field 'tvAppointedWaitCount'", MessageView.class);
        target.tvHotmap = Utils.findRequiredViewAsType(source, R.id.tv_hotmap, "field 'tvHotmap'", TextView.class);
        // This view is bound to the field tvAppointedWait, and its click calls hotmap, as the
        // description string states.
        View tvAppointedWait = Utils.findRequiredView(source, R.id.tv_appointed_wait, "field 'tvAppointedWait' and method 'hotmap'");
        target.tvAppointedWait = Utils.castView(tvAppointedWait, R.id.tv_appointed_wait, "field 'tvAppointedWait'", TextView.class);
        appointedWaitView = tvAppointedWait;
        // DebouncingOnClickListener drops a click that comes right after an earlier one, so a
        // quick double tap calls the fragment method only once.
        tvAppointedWait.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hotmap();
            }
        });
        View tvAppointed = Utils.findRequiredView(source, R.id.tv_appointed, "field 'tvAppointed' and method 'appointedOrder'");
        target.tvAppointed = Utils.castView(tvAppointed, R.id.tv_appointed, "field 'tvAppointed'", TextView.class);
        appointedView = tvAppointed;
        tvAppointed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.appointedOrder();
            }
        });
        View tvKefu = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'callKefu'");
        target.tvKefu = Utils.castView(tvKefu, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
        kefuView = tvKefu;
        tvKefu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callKefu();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBallLoadingView = Utils.findRequiredViewAsType(source, R.id.blv_load, "field 'mBallLoadingView'", BallLoadingView.class);
        View executingContainer = Utils.findRequiredView(source, R.id.executing_container, "field 'executingContainer' and method 'tripOrder'");
        target.executingContainer = Utils.castView(executingContainer, R.id.executing_container, "field 'executingContainer'", RelativeLayout.class);
        executingContainerView = executingContainer;
        executingContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // tripOrder is the only bound method that receives the clicked view.
                target.tripOrder(p0);
            }
        });
        target.driverStatusContainer = Utils.findRequiredViewAsType(source, R.id.driver_status_container, "field 'driverStatusContainer'", WorkStatusView.class);
        // Only the click is bound here; the fragment keeps no field for this view, and the lookup
        // still throws if the id is absent.
        View ivTipsClose = Utils.findRequiredView(source, R.id.iv_tips_close, "method 'tipsClose'");
        tipsCloseView = ivTipsClose;
        ivTipsClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tipsClose();
            }
        });
        View ivRecoverwork = Utils.findRequiredView(source, R.id.iv_recoverwork, "method 'clickRecoverWorkBtn'");
        recoverWorkView = ivRecoverwork;
        ivRecoverwork.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRecoverWorkBtn();
            }
        });
        View ivCallPolice = Utils.findRequiredView(source, R.id.iv_call_police, "method 'clickCallPolice'");
        callPoliceView = ivCallPolice;
        ivCallPolice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCallPolice();
            }
        });
    }

    @Override
    public void unbind() {
        WYCHomeFragment target = this.target;
        // The first call clears target, so a second call finds it null and throws here.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fragment's view fields means it holds none of these views once unbound.
        target.llTips = null;
        target.tvTips = null;
        target.tvDriverName = null;
        target.tvDayTime = null;
        target.tvDayIncome = null;
        target.tvDayOrderCount = null;
        target.tvAppointedCount = null;
        target.tvAppointedWaitCount = null;
        target.tvHotmap = null;
        target.tvAppointedWait = null;
        target.tvAppointed = null;
        target.tvKefu = null;
        target.mRecyclerView = null;
        target.mBallLoadingView = null;
        target.executingContainer = null;
        target.driverStatusContainer = null;

        // Each kept view loses its listener, which refers to the fragment, and then its reference
        // here is dropped.
        appointedWaitView.setOnClickListener(null);
        appointedWaitView = null;
        appointedView.setOnClickListener(null);
        appointedView = null;
        kefuView.setOnClickListener(null);
        kefuView = null;
        executingContainerView.setOnClickListener(null);
        executingContainerView = null;
        tipsCloseView.setOnClickListener(null);
        tipsCloseView = null;
        recoverWorkView.setOnClickListener(null);
        recoverWorkView = null;
        callPoliceView.setOnClickListener(null);
        callPoliceView = null;
    }
}

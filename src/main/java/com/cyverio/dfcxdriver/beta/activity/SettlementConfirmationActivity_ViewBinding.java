/*
 * Binds SettlementConfirmationActivity's view fields to the views in its layout and wires eight
 * click targets to the activity's single click(View) handler, using ButterKnife. The constructor
 * looks up each id under a root view, stores typed references straight into the activity's fields,
 * and keeps its own reference to every clickable view. unbind reverses this: it nulls the
 * activity's fields, detaches each stored listener, and may run only once per binding.
 * Construction must follow layout inflation, and the activity must not use the bound fields after
 * unbind.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.widget.OrderCompleteFeeDetailView;

public class SettlementConfirmationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released, which unbind uses to reject a second call.
   */
  private SettlementConfirmationActivity target;

  /**
   * Each click view is kept here, apart from the activity's field, so unbind can remove its
   * listener; the btn_go_on view has no activity field and is reachable only through
   * goOnClickView.
   */
  private View settlement1ClickView;

  private View settlement2ClickView;

  private View settlement3ClickView;

  private View confirmClickView;

  private View clearInputMileClickView;

  private View clearBridgeFeeClickView;

  private View clearParkingFeeClickView;

  private View goOnClickView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run;
   * otherwise every required lookup below throws.
   */
  public SettlementConfirmationActivity_ViewBinding(SettlementConfirmationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettlementConfirmationActivity_ViewBinding(final SettlementConfirmationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not of the given class; the quoted description only names the member in that
    // message.
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.llTotalFee = Utils.findRequiredViewAsType(source, R.id.ll_total_fee, "field 'llTotalFee'", LinearLayout.class);
    target.tvChanged = Utils.findRequiredViewAsType(source, R.id.tv_changed, "field 'tvChanged'", TextView.class);
    target.tvChangedFee = Utils.findRequiredViewAsType(source, R.id.tv_changed_fee, "field 'tvChangedFee'", TextView.class);
    target.llChangedFee = Utils.findRequiredViewAsType(source, R.id.ll_changed_fee, "field 'llChangedFee'", LinearLayout.class);
    target.rlTotalFee = Utils.findRequiredViewAsType(source, R.id.rl_total_fee, "field 'rlTotalFee'", RelativeLayout.class);
    target.orderFeedetailView = Utils.findRequiredViewAsType(source, R.id.order_feedetail_view, "field 'orderFeedetailView'", OrderCompleteFeeDetailView.class);
    target.llStations = Utils.findRequiredViewAsType(source, R.id.ll_stations, "field 'llStations'", LinearLayout.class);
    target.tvChangeMileageWarning = Utils.findRequiredViewAsType(source, R.id.tv_change_mileage_warning, "field 'tvChangeMileageWarning'", TextView.class);
    target.llChangeMileageWarning = Utils.findRequiredViewAsType(source, R.id.ll_change_mileage_warning, "field 'llChangeMileageWarning'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.etInputMile = Utils.findRequiredViewAsType(source, R.id.et_input_mile, "field 'etInputMile'", EditText.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'tvUnit1'", TextView.class);
    // For a view that is both a field and a click target, one findRequiredView result serves both:
    // castView checks the type for the field, and the same object gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_settlement_view1, "field 'llSettlementView1' and method 'click'");
    target.llSettlementView1 = Utils.castView(view, R.id.ll_settlement_view1, "field 'llSettlementView1'", RelativeLayout.class);
    settlement1ClickView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous tap's handling is
    // released, so a double tap does not reach click twice; every click target here calls the same
    // click method, which must tell sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.etInputBridgeFee = Utils.findRequiredViewAsType(source, R.id.et_input_bridge_fee, "field 'etInputBridgeFee'", EditText.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tvUnit2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_settlement_view2, "field 'llSettlementView2' and method 'click'");
    target.llSettlementView2 = Utils.castView(view, R.id.ll_settlement_view2, "field 'llSettlementView2'", RelativeLayout.class);
    settlement2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.etInputParkingFee = Utils.findRequiredViewAsType(source, R.id.et_input_parking_fee, "field 'etInputParkingFee'", EditText.class);
    target.tvUnit3 = Utils.findRequiredViewAsType(source, R.id.tv_unit3, "field 'tvUnit3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_settlement_view3, "field 'llSettlementView3' and method 'click'");
    target.llSettlementView3 = Utils.castView(view, R.id.ll_settlement_view3, "field 'llSettlementView3'", RelativeLayout.class);
    settlement3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llChangedItems = Utils.findRequiredViewAsType(source, R.id.ll_changed_items, "field 'llChangedItems'", LinearLayout.class);
    target.rlMileage = Utils.findRequiredViewAsType(source, R.id.rl_mileage, "field 'rlMileage'", RelativeLayout.class);
    // The confirm button is cast to TextView, so btn_confirm in the layout must be a TextView or a
    // subclass of it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'click'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'llBtns'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_input_mile, "field 'ivClearInputMile' and method 'click'");
    target.ivClearInputMile = Utils.castView(view, R.id.iv_clear_input_mile, "field 'ivClearInputMile'", ImageView.class);
    clearInputMileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_bridge_fee, "field 'ivClearBridgeFee' and method 'click'");
    target.ivClearBridgeFee = Utils.castView(view, R.id.iv_clear_bridge_fee, "field 'ivClearBridgeFee'", ImageView.class);
    clearBridgeFeeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_parking_fee, "field 'ivClearParkingFee' and method 'click'");
    target.ivClearParkingFee = Utils.castView(view, R.id.iv_clear_parking_fee, "field 'ivClearParkingFee'", ImageView.class);
    clearParkingFeeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound only for its click; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_go_on, "method 'click'");
    goOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettlementConfirmationActivity target = this.target;
    // A second unbind fails here instead of dereferencing the click views that the first call
    // already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call is rejected by the check above even if a
    // later step throws.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree; activity code that runs
    // after unbind sees null in each of them.
    target.tvTotalFee = null;
    target.llTotalFee = null;
    target.tvChanged = null;
    target.tvChangedFee = null;
    target.llChangedFee = null;
    target.rlTotalFee = null;
    target.orderFeedetailView = null;
    target.llStations = null;
    target.tvChangeMileageWarning = null;
    target.llChangeMileageWarning = null;
    target.tvTitle1 = null;
    target.etInputMile = null;
    target.tvUnit1 = null;
    target.llSettlementView1 = null;
    target.tvTitle2 = null;
    target.etInputBridgeFee = null;
    target.tvUnit2 = null;
    target.llSettlementView2 = null;
    target.tvTitle3 = null;
    target.etInputParkingFee = null;
    target.tvUnit3 = null;
    target.llSettlementView3 = null;
    target.llChangedItems = null;
    target.rlMileage = null;
    target.btnConfirm = null;
    target.llBtns = null;
    target.ivClearInputMile = null;
    target.ivClearBridgeFee = null;
    target.ivClearParkingFee = null;

    // Removing each listener detaches the anonymous listener, which holds the activity through the
    // captured target, before the binding lets go of the view.
    settlement1ClickView.setOnClickListener(null);
    settlement1ClickView = null;
    settlement2ClickView.setOnClickListener(null);
    settlement2ClickView = null;
    settlement3ClickView.setOnClickListener(null);
    settlement3ClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    clearInputMileClickView.setOnClickListener(null);
    clearInputMileClickView = null;
    clearBridgeFeeClickView.setOnClickListener(null);
    clearBridgeFeeClickView = null;
    clearParkingFeeClickView.setOnClickListener(null);
    clearParkingFeeClickView = null;
    goOnClickView.setOnClickListener(null);
    goOnClickView = null;
  }
}

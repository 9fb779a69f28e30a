/*
 * Binds AppointOrderTripActivity's view fields to its layout with ButterKnife and routes seven
 * click targets to the activity's viewClick(View). The constructor finds each id under a root
 * view, writes typed references into the activity's fields, and keeps its own reference to every
 * clickable view so unbind can later detach the listeners. unbind nulls the activity's fields and
 * those listeners, and may run once per binding. The layout must be inflated before construction.
 */
package com.cyverio.dfcxdriver.beta.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CircularImageView;
import com.cyverio.widgetlibrary.customview.BallLoadingView;
import com.cyverio.widgetlibrary.customview.OrderChannelTextView;

public class AppointOrderTripActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a repeat call.
   */
  private AppointOrderTripActivity target;

  /**
   * Seven click views are held here; ll_iv_right and iv_navi have no activity field, so these are
   * the only references the binding keeps to them.
   */
  private View msgClickView;

  private View callClickView;

  private View locationClickView;

  private View rightClickView;

  private View designateClickView;

  private View iconRightClickView;

  private View naviClickView;

  public AppointOrderTripActivity_ViewBinding(AppointOrderTripActivity target) {
    // Looks views up from the decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AppointOrderTripActivity_ViewBinding(final AppointOrderTripActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has the
    // wrong class, naming the quoted member in the message.
    target.llTopView = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'llTopView'", LinearLayout.class);
    target.rlRoute = Utils.findRequiredViewAsType(source, R.id.rl_route, "field 'rlRoute'", RelativeLayout.class);
    target.tvGoTo = Utils.findRequiredViewAsType(source, R.id.tv_go_to, "field 'tvGoTo'", TextView.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'llBottomView'", LinearLayout.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircularImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'viewClick'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    msgClickView = view;
    // Debounced so a rapid repeat tap is dropped; all seven targets call viewClick, which tells
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'viewClick'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    callClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_location, "field 'ibLocation' and method 'viewClick'");
    target.ibLocation = Utils.castView(view, R.id.ib_location, "field 'ibLocation'", ImageButton.class);
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.flTripContent = Utils.findRequiredViewAsType(source, R.id.fl_trip_content, "field 'flTripContent'", FrameLayout.class);
    // The tv_right id is bound to the field llTvRight as a TextView, so the id and field names
    // differ; match by id when editing the layout.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'llTvRight' and method 'viewClick'");
    target.llTvRight = Utils.castView(view, R.id.tv_right, "field 'llTvRight'", TextView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // blv_load must stay a BallLoadingView or a subclass, or the typed lookup throws.
    target.ballLoadingView = Utils.findRequiredViewAsType(source, R.id.blv_load, "field 'ballLoadingView'", BallLoadingView.class);
    target.tvSecretaryName = Utils.findRequiredViewAsType(source, R.id.tv_secretary_name, "field 'tvSecretaryName'", TextView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channelName, "field 'tvChannelName'", OrderChannelTextView.class);
    view = Utils.findRequiredView(source, R.id.ib_designate_driver, "field 'ibDesignateDriver' and method 'viewClick'");
    target.ibDesignateDriver = Utils.castView(view, R.id.ib_designate_driver, "field 'ibDesignateDriver'", ImageButton.class);
    designateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Bound as a plain View with no class check, so any view type at this id is accepted.
    target.flag_pickup_or_delivery_plane = Utils.findRequiredView(source, R.id.flag_pickup_or_delivery_plane, "field 'flag_pickup_or_delivery_plane'");
    // Click-only binding: the activity gets no reference to this view.
    view = Utils.findRequiredView(source, R.id.ll_iv_right, "method 'viewClick'");
    iconRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navi, "method 'viewClick'");
    naviClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointOrderTripActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the click views already
    // set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopView = null;
    target.rlRoute = null;
    target.tvGoTo = null;
    target.tvRoute = null;
    target.tvTips = null;
    target.llBottomView = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.ivMsg = null;
    target.ivCall = null;
    target.ibLocation = null;
    target.flTripContent = null;
    target.llTvRight = null;
    target.ballLoadingView = null;
    target.tvSecretaryName = null;
    target.ivStar = null;
    target.tvChannelName = null;
    target.ibDesignateDriver = null;
    target.flag_pickup_or_delivery_plane = null;

    // Clearing each listener detaches the anonymous listener, which captures the activity, before
    // the binding's reference to the view is dropped.
    msgClickView.setOnClickListener(null);
    msgClickView = null;
    callClickView.setOnClickListener(null);
    callClickView = null;
    locationClickView.setOnClickListener(null);
    locationClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    designateClickView.setOnClickListener(null);
    designateClickView = null;
    iconRightClickView.setOnClickListener(null);
    iconRightClickView = null;
    naviClickView.setOnClickListener(null);
    naviClickView = null;
  }
}

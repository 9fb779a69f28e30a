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

public class RealTimeOrderTripActivity_ViewBinding implements Unbinder {
  private RealTimeOrderTripActivity target;

  private View ivMsgView;
  private View ivCallView;
  private View ibLocationView;
  private View llTvRightView;
  private View ibDesignateDriverView;
  private View llIvRightView;
  private View ivNaviView;

  public RealTimeOrderTripActivity_ViewBinding(RealTimeOrderTripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealTimeOrderTripActivity_ViewBinding(final RealTimeOrderTripActivity target, View source) {
    this.target = target;

    View view;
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
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'viewClick'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_location, "field 'ibLocation' and method 'viewClick'");
    target.ibLocation = Utils.castView(view, R.id.ib_location, "field 'ibLocation'", ImageButton.class);
    ibLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.flTripContent = Utils.findRequiredViewAsType(source, R.id.fl_trip_content, "field 'flTripContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'llTvRight' and method 'viewClick'");
    target.llTvRight = Utils.castView(view, R.id.tv_right, "field 'llTvRight'", TextView.class);
    llTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.ballLoadingView = Utils.findRequiredViewAsType(source, R.id.blv_load, "field 'ballLoadingView'", BallLoadingView.class);
    target.tvSecretaryName = Utils.findRequiredViewAsType(source, R.id.tv_secretary_name, "field 'tvSecretaryName'", TextView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channelName, "field 'tvChannelName'", OrderChannelTextView.class);
    view = Utils.findRequiredView(source, R.id.ib_designate_driver, "field 'ibDesignateDriver' and method 'viewClick'");
    target.ibDesignateDriver = Utils.castView(view, R.id.ib_designate_driver, "field 'ibDesignateDriver'", ImageButton.class);
    ibDesignateDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_iv_right, "method 'viewClick'");
    llIvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navi, "method 'viewClick'");
    ivNaviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealTimeOrderTripActivity target = this.target;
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

    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    ibLocationView.setOnClickListener(null);
    ibLocationView = null;
    llTvRightView.setOnClickListener(null);
    llTvRightView = null;
    ibDesignateDriverView.setOnClickListener(null);
    ibDesignateDriverView = null;
    llIvRightView.setOnClickListener(null);
    llIvRightView = null;
    ivNaviView.setOnClickListener(null);
    ivNaviView = null;
  }
}

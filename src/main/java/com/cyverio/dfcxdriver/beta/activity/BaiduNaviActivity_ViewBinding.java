/*
 * Binds the activity's two frame containers from its layout into naviContent and tripContent, and
 * nulls them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;

public class BaiduNaviActivity_ViewBinding implements Unbinder {
  private BaiduNaviActivity target;

  public BaiduNaviActivity_ViewBinding(BaiduNaviActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaiduNaviActivity_ViewBinding(BaiduNaviActivity target, View source) {
    this.target = target;

    target.naviContent = Utils.findRequiredViewAsType(source, R.id.fl_navi_content, "field 'naviContent'", FrameLayout.class);
    target.tripContent = Utils.findRequiredViewAsType(source, R.id.fl_trip_content, "field 'tripContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    BaiduNaviActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.naviContent = null;
    target.tripContent = null;
  }
}

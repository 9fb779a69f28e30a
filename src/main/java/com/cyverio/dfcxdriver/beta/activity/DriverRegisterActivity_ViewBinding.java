/*
 * Binds DriverRegisterActivity's web view field by finding R.id.webView in the given view, or in
 * the window's decor view by default, and clears that field on unbind.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CustomWebView;

public class DriverRegisterActivity_ViewBinding implements Unbinder {
  private DriverRegisterActivity target;

  public DriverRegisterActivity_ViewBinding(DriverRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverRegisterActivity_ViewBinding(DriverRegisterActivity target, View source) {
    this.target = target;

    target.mCustomWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mCustomWebView'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    DriverRegisterActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomWebView = null;
  }
}

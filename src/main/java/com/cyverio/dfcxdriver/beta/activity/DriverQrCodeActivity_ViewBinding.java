/*
 * Assigns DriverQrCodeActivity's five view fields from the layout root, using the window's decor
 * view when no root is given. Each lookup fails with an exception naming the field if the id is
 * missing or the view has a different type. No listeners are set here; the activity adds its own
 * in initView. unbind nulls the fields and may run only once.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.statelayout.StateLayout;

public class DriverQrCodeActivity_ViewBinding implements Unbinder {
  private DriverQrCodeActivity target;

  public DriverQrCodeActivity_ViewBinding(DriverQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverQrCodeActivity_ViewBinding(DriverQrCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to the given class.
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvRecreateTips = Utils.findRequiredViewAsType(source, R.id.tv_qr_recreate_tips, "field 'mTvRecreateTips'", TextView.class);
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    DriverQrCodeActivity target = this.target;
    // Throws on a repeated unbind, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mTvRecreateTips = null;
    target.mTvCarNumber = null;
    target.mIvQrcode = null;
    target.mStateLayout = null;
  }
}

/*
 * Wires the three views of an order-address row into an OrderAddressAdapter.ViewHolder by resource
 * id, and clears them again on unbind; the holder's constructor triggers it through
 * ButterKnife.bind.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;

public class OrderAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAddressAdapter.ViewHolder target;

  public OrderAddressAdapter$ViewHolder_ViewBinding(OrderAddressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested type,
    // and the string names the field in that error message.
    target.ivOrderContentIcon = Utils.findRequiredViewAsType(source, R.id.iv_order_content_icon, "field 'ivOrderContentIcon'", ImageView.class);
    target.tvOrderAcrossAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_across_address, "field 'tvOrderAcrossAddress'", TextView.class);
    target.checkboxOrdercontent = Utils.findRequiredViewAsType(source, R.id.checkbox_ordercontent, "field 'checkboxOrdercontent'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OrderAddressAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOrderContentIcon = null;
    target.tvOrderAcrossAddress = null;
    target.checkboxOrdercontent = null;
  }
}

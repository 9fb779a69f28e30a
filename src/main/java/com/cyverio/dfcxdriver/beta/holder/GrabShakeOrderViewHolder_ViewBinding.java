/*
 * Fills every annotated view field of a GrabShakeOrderViewHolder from a row view and clears them
 * again. The constructor looks up each id in the given source view and casts it. unbind drops the
 * holder reference first and then nulls the same twelve fields, so each binding is meant to be
 * unbound exactly once.
 */
package com.cyverio.dfcxdriver.beta.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;

public class GrabShakeOrderViewHolder_ViewBinding implements Unbinder {
  private GrabShakeOrderViewHolder target;

  public GrabShakeOrderViewHolder_ViewBinding(GrabShakeOrderViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws when the id is missing from the
    // source view or the view has another type, and it names the field in the message. A layout
    // without any of these ids therefore fails here at binding, not later when the field is used.
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", ImageView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvStartAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_start_address2, "field 'tvStartAddress2'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tvValue1'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'tvUnit1'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tvValue2'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tvUnit2'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
  }

  @Override
  public void unbind() {
    GrabShakeOrderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a double unbind does not pass
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDistance = null;
    target.ivOrderType = null;
    target.tvStartAddress = null;
    target.tvStartAddress2 = null;
    target.tvEndAddress = null;
    target.tvName1 = null;
    target.tvValue1 = null;
    target.tvUnit1 = null;
    target.tvName2 = null;
    target.tvValue2 = null;
    target.tvUnit2 = null;
    target.tvCarType = null;
  }
}

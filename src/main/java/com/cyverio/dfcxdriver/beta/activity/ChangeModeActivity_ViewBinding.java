/*
 * Binds ChangeModeActivity's radio group, three radio buttons, save button, car-type label and
 * grid into its fields by id. It routes save-button clicks through a debouncing listener to click.
 * Only the save button gets a listener, so unbind nulls the fields and clears just that one
 * listener; a second unbind throws.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.view.View;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;

public class ChangeModeActivity_ViewBinding implements Unbinder {
  private ChangeModeActivity target;

  private View view7f090fc1;

  public ChangeModeActivity_ViewBinding(ChangeModeActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeModeActivity_ViewBinding(final ChangeModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rbSso = Utils.findRequiredViewAsType(source, R.id.rb_sso, "field 'rbSso'", RadioButton.class);
    target.rbYyo = Utils.findRequiredViewAsType(source, R.id.rb_yyo, "field 'rbYyo'", RadioButton.class);
    target.rbQbo = Utils.findRequiredViewAsType(source, R.id.rb_qbo, "field 'rbQbo'", RadioButton.class);
    // The save view is looked up once and serves as both the tvSave field and the click target.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'click'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view7f090fc1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.glCarType = Utils.findRequiredViewAsType(source, R.id.gl_car_type, "field 'glCarType'", GridLayout.class);
  }

  @Override
  public void unbind() {
    ChangeModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.rbSso = null;
    target.rbYyo = null;
    target.rbQbo = null;
    target.tvSave = null;
    target.tvCarType = null;
    target.glCarType = null;

    // The click listener is cleared through the view reference kept here, because the target's
    // field was already nulled above.
    view7f090fc1.setOnClickListener(null);
    view7f090fc1 = null;
  }
}

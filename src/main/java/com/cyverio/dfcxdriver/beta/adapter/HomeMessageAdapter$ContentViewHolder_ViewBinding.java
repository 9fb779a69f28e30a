/*
 * Looks up the four views of a message row by id inside the row's view and stores them in the
 * holder's fields, then nulls those fields again on unbind.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;

public class HomeMessageAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private HomeMessageAdapter.ContentViewHolder target;

  public HomeMessageAdapter$ContentViewHolder_ViewBinding(
      HomeMessageAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeMessageAdapter.ContentViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibClose = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvMessage = null;
  }
}

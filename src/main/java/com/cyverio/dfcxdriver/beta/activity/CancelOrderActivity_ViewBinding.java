/*
 * Wires CancelOrderActivity's views to its fields and handlers. It finds each view by id, stores
 * the list and text field on the target, and forwards item clicks, before-change and on-change
 * text events, and cancel-button clicks to the matching activity methods. It keeps its own
 * references to the views and the text watcher, so unbind can detach every listener and null the
 * target's fields. Unbind may run only once.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  private View view7f09095e;

  private View view7f090f98;

  /**
   * Kept so unbind can remove this exact watcher instance from the text field.
   */
  private TextWatcher view7f090f98TextWatcher;

  private View view7f090ee2;

  public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // methods for that error message.
    view = Utils.findRequiredView(source, R.id.lv_cancel_reason, "field 'lvCancelReason' and method 'onItemClick'");
    target.lvCancelReason = Utils.castView(view, R.id.lv_cancel_reason, "field 'lvCancelReason'", ListView.class);
    view7f09095e = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_reason, "field 'etOtherReason', method 'beforeTextChanged', and method 'onTextChanged'");
    target.etOtherReason = Utils.castView(view, R.id.tv_other_reason, "field 'etOtherReason'", EditText.class);
    view7f090f98 = view;
    view7f090f98TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        target.beforeTextChanged(s, start, count, after);
      }

      // Left empty because the activity binds only the before-change and on-change callbacks.
      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090f98TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'cancelOrder'");
    view7f090ee2 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling doClick, so
    // a quick double tap does not send two cancel requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelOrder(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CancelOrderActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCancelReason = null;
    target.etOtherReason = null;

    ((AdapterView<?>) view7f09095e).setOnItemClickListener(null);
    view7f09095e = null;
    ((TextView) view7f090f98).removeTextChangedListener(view7f090f98TextWatcher);
    view7f090f98TextWatcher = null;
    view7f090f98 = null;
    view7f090ee2.setOnClickListener(null);
    view7f090ee2 = null;
  }
}

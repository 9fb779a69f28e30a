/*
 * Connects ChangeOrderActivity to its layout. It looks up the reason list, the text field and the
 * submit view under the given root and assigns the two view fields. It routes item clicks, text
 * changes and submit clicks to the activity's handlers. The one-argument constructor uses the
 * window's decor view as the root. unbind detaches each listener and nulls the fields, and it may
 * run only once.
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

public class ChangeOrderActivity_ViewBinding implements Unbinder {
  private ChangeOrderActivity target;

  private View lvChangeReasonView;
  private TextWatcher etOtherReasonTextWatcher;
  private View etOtherReasonView;
  private View changeOrderView;

  public ChangeOrderActivity_ViewBinding(ChangeOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeOrderActivity_ViewBinding(final ChangeOrderActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the description names the field and handler in the
    // error message.
    view = Utils.findRequiredView(source, R.id.lv_change_reason, "field 'lvChangeReason' and method 'onItemClick'");
    target.lvChangeReason = Utils.castView(view, R.id.lv_change_reason, "field 'lvChangeReason'", ListView.class);
    lvChangeReasonView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_reason, "field 'etOtherReason', method 'beforeTextChanged', and method 'onTextChanged'");
    target.etOtherReason = Utils.castView(view, R.id.tv_other_reason, "field 'etOtherReason'", EditText.class);
    etOtherReasonView = view;
    // Forwards before and on text changes to the activity's emoji filter; afterTextChanged does
    // nothing.
    etOtherReasonTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beforeTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etOtherReasonTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_change_order, "method 'changeOrder'");
    changeOrderView = view;
    // DebouncingOnClickListener drops clicks that come before the previous one has been handled,
    // which keeps a fast double tap from submitting the change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOrder(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeOrderActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvChangeReason = null;
    target.etOtherReason = null;

    ((AdapterView<?>) lvChangeReasonView).setOnItemClickListener(null);
    lvChangeReasonView = null;
    ((TextView) etOtherReasonView).removeTextChangedListener(etOtherReasonTextWatcher);
    etOtherReasonTextWatcher = null;
    etOtherReasonView = null;
    changeOrderView.setOnClickListener(null);
    changeOrderView = null;
  }
}

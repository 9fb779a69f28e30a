/*
 * Wires FlashActivity's views and click handlers for ButterKnife. The constructor finds imgFlash
 * and btnSkip in the source view, assigns them to the activity's fields and attaches debouncing
 * listeners that call gotoAdDetail and skipAd, and unbind reverses this.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;

public class FlashActivity_ViewBinding implements Unbinder {
  private FlashActivity target;

  private View imgFlashView;

  private View btnSkipView;

  public FlashActivity_ViewBinding(FlashActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public FlashActivity_ViewBinding(final FlashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.imgFlash, "field 'imageFlash' and method 'gotoAdDetail'");
    target.imageFlash = Utils.castView(view, R.id.imgFlash, "field 'imageFlash'", ImageView.class);
    // The view references are kept so that unbind can detach their listeners.
    imgFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoAdDetail(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'skipAd'");
    target.btnSkip = view;
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.skipAd(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FlashActivity target = this.target;
    // A second call to unbind throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageFlash = null;
    target.btnSkip = null;

    imgFlashView.setOnClickListener(null);
    imgFlashView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}

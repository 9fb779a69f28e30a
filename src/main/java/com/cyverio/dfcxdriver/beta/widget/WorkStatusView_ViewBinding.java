/*
 * Connects WorkStatusView's annotated fields and click methods to the views of its inflated
 * layout, and undoes that link on unbind. The constructor looks up each id in the source view and
 * stores the typed views in the target's fields. For the two mode areas, the work button and the
 * recover area, it also keeps the view and attaches a click listener that calls the matching
 * target method. unbind may run only once: it clears the fields, detaches the four listeners and
 * drops the target reference.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.widgetlibrary.customview.WaveView;

public class WorkStatusView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private WorkStatusView target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View view7f090990;

  private View view7f090991;

  private View view7f090518;

  private View view7f090bf0;

  public WorkStatusView_ViewBinding(WorkStatusView target) {
    // Uses the view itself as the search root, because its layout was inflated into it.
    this(target, target);
  }

  public WorkStatusView_ViewBinding(final WorkStatusView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from source; the quoted text names the
    // field in that error.
    target.containerNormal = Utils.findRequiredViewAsType(source, R.id.container_normal, "field 'containerNormal'", RelativeLayout.class);
    target.containerWorked = Utils.findRequiredViewAsType(source, R.id.container_worked, "field 'containerWorked'", RelativeLayout.class);
    target.tvMode1 = Utils.findRequiredViewAsType(source, R.id.tv_mode1, "field 'tvMode1'", TextView.class);
    target.tvMode2 = Utils.findRequiredViewAsType(source, R.id.tv_mode2, "field 'tvMode2'", TextView.class);
    target.tvListening = Utils.findRequiredViewAsType(source, R.id.tv_listening, "field 'tvListening'", TextView.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
    // Views with click handlers are looked up once, then cast, stored for unbind and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.mode_container1, "field 'modeContainer1' and method 'setMode1'");
    target.modeContainer1 = Utils.castView(view, R.id.mode_container1, "field 'modeContainer1'", RelativeLayout.class);
    view7f090990 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMode1();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_container2, "field 'modeContainer2' and method 'setMode2'");
    target.modeContainer2 = Utils.castView(view, R.id.mode_container2, "field 'modeContainer2'", RelativeLayout.class);
    view7f090991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMode2();
      }
    });
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    view = Utils.findRequiredView(source, R.id.btn_work, "field 'btnWork' and method 'work'");
    target.btnWork = Utils.castView(view, R.id.btn_work, "field 'btnWork'", Button.class);
    view7f090518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.work();
      }
    });
    view = Utils.findRequiredView(source, R.id.recover_work, "field 'rlRecoverWork' and method 'recoverWork'");
    target.rlRecoverWork = Utils.castView(view, R.id.recover_work, "field 'rlRecoverWork'", RelativeLayout.class);
    view7f090bf0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recoverWork();
      }
    });
    target.tvUnwork = Utils.findRequiredViewAsType(source, R.id.tv_unwork, "field 'tvUnwork'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkStatusView target = this.target;
    // A second unbind fails at once instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets WorkStatusView's null checks skip updates after unbinding.
    target.containerNormal = null;
    target.containerWorked = null;
    target.tvMode1 = null;
    target.tvMode2 = null;
    target.tvListening = null;
    target.mWaveView = null;
    target.modeContainer1 = null;
    target.modeContainer2 = null;
    target.vDivider = null;
    target.btnWork = null;
    target.rlRecoverWork = null;
    target.tvUnwork = null;

    // Removing the listeners stops the views from holding callbacks into the released target.
    view7f090990.setOnClickListener(null);
    view7f090990 = null;
    view7f090991.setOnClickListener(null);
    view7f090991 = null;
    view7f090518.setOnClickListener(null);
    view7f090518 = null;
    view7f090bf0.setOnClickListener(null);
    view7f090bf0 = null;
  }
}

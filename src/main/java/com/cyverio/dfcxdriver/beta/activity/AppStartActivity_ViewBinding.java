/*
 * Wires the views of the app start activity's layout into that activity's fields and click
 * handlers, and undoes the wiring on unbind. The constructor looks up each required view in the
 * source tree and casts it to the field's type. For five clickable views it also keeps the view
 * and attaches a debouncing listener that forwards the tap to changeAppType or onViewClicked on
 * the activity. It copies one string resource into servicePhone. unbind may run only once, and
 * after it every view field on the activity is null.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.widget.SendSmsButton;
import com.cyverio.dfcxdriver.beta.widget.SendVoiceSmsButton;
import com.cyverio.dfcxdriver.beta.widget.TelEditText;
import com.kenny.separatededittext.SeparatedEditText;

public class AppStartActivity_ViewBinding implements Unbinder {
  private AppStartActivity target;

  /**
   * The five clickable views are kept only so unbind can detach their listeners. Each anonymous
   * listener captures the activity, so a listener left attached would keep the activity reachable
   * from its view.
   */
  private View tvVersionNameClickView;

  private View tvFastLoginClickView;

  private View ivBackClickView;

  private View btnSendVerifyCodeAgainClickView;

  private View btnSendVoiceVerifyCodeAgainClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this runs.
   */
  public AppStartActivity_ViewBinding(AppStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppStartActivity_ViewBinding(final AppStartActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with this description if the id is missing from the layout. The same view
    // is then cast into the field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName' and method 'changeAppType'");
    target.tvVersionName = Utils.castView(view, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    tvVersionNameClickView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches changeAppType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAppType(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TelEditText.class);
    target.rlFastLogin = Utils.findRequiredViewAsType(source, R.id.rl_fast_login, "field 'rlFastLogin'", RelativeLayout.class);
    target.ivAppName = Utils.findRequiredViewAsType(source, R.id.iv_app_name, "field 'ivAppName'", ImageView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    // Four views share onViewClicked: tvFastLogin, ivBack and the two resend buttons. The activity
    // receives the tapped view and must tell them apart by that view.
    view = Utils.findRequiredView(source, R.id.tv_fast_login, "field 'tvFastLogin' and method 'onViewClicked'");
    target.tvFastLogin = Utils.castView(view, R.id.tv_fast_login, "field 'tvFastLogin'", TextView.class);
    tvFastLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlInputPhone = Utils.findRequiredViewAsType(source, R.id.rl_input_phone, "field 'rlInputPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInputVertify = Utils.findRequiredViewAsType(source, R.id.tv_input_vertify, "field 'tvInputVertify'", TextView.class);
    target.tvSendTip = Utils.findRequiredViewAsType(source, R.id.tv_send_tip, "field 'tvSendTip'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", SeparatedEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_verify_code_again, "field 'btnSendVerifyCodeAgain' and method 'onViewClicked'");
    target.btnSendVerifyCodeAgain = Utils.castView(view, R.id.btn_send_verify_code_again, "field 'btnSendVerifyCodeAgain'", SendSmsButton.class);
    btnSendVerifyCodeAgainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_voice_verify_code_again, "field 'btnSendVoiceVerifyCodeAgain' and method 'onViewClicked'");
    target.btnSendVoiceVerifyCodeAgain = Utils.castView(view, R.id.btn_send_voice_verify_code_again, "field 'btnSendVoiceVerifyCodeAgain'", SendVoiceSmsButton.class);
    btnSendVoiceVerifyCodeAgainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlVerifyLogin = Utils.findRequiredViewAsType(source, R.id.rl_verify_login, "field 'rlVerifyLogin'", LinearLayout.class);
    target.rlInputVerification = Utils.findRequiredViewAsType(source, R.id.rl_input_verification, "field 'rlInputVerification'", RelativeLayout.class);
    // This is the only binding that is not a view. It is read once from the source view's
    // resources, and unbind does not reset it.
    target.servicePhone = source.getContext().getResources().getString(R.string.label_service_phone);
  }

  @Override
  public void unbind() {
    // Clearing this.target first means a second unbind throws instead of repeating the work.
    AppStartActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every view field the constructor set, so the activity must not use these views after
    // unbinding.
    target.tvVersionName = null;
    target.etPhone = null;
    target.rlFastLogin = null;
    target.ivAppName = null;
    target.rlPhone = null;
    target.tvFastLogin = null;
    target.rlInputPhone = null;
    target.ivBack = null;
    target.tvInputVertify = null;
    target.tvSendTip = null;
    target.etVerifyCode = null;
    target.btnSendVerifyCodeAgain = null;
    target.btnSendVoiceVerifyCodeAgain = null;
    target.rlVerifyLogin = null;
    target.rlInputVerification = null;

    // Each stored view has its listener removed before its reference is dropped. These five views
    // match the five that got listeners in the constructor.
    tvVersionNameClickView.setOnClickListener(null);
    tvVersionNameClickView = null;
    tvFastLoginClickView.setOnClickListener(null);
    tvFastLoginClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    btnSendVerifyCodeAgainClickView.setOnClickListener(null);
    btnSendVerifyCodeAgainClickView = null;
    btnSendVoiceVerifyCodeAgainClickView.setOnClickListener(null);
    btnSendVoiceVerifyCodeAgainClickView = null;
  }
}

/*
 * Binds FeedbackActivity's layout to its fields using ButterKnife: each annotated view is looked
 * up by id, the submit view gets a debounced click listener that calls the activity's click
 * method, and the title string is loaded from resources. unbind clears every bound view field and
 * detaches the click listener, and a second call throws.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CircularImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View feedbackFunctionView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so it only works after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.ivOwnerPortrait = Utils.findRequiredViewAsType(source, R.id.iv_owner_portrait, "field 'ivOwnerPortrait'", CircularImageView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
    target.tvOwnerRating = Utils.findRequiredViewAsType(source, R.id.tv_owner_rating, "field 'tvOwnerRating'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    // The description string names both the field and the method so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.tv_feedback_function, "field 'tvFeedbackFunction' and method 'click'");
    target.tvFeedbackFunction = Utils.castView(view, R.id.tv_feedback_function, "field 'tvFeedbackFunction'", TextView.class);
    feedbackFunctionView = view;
    // The debouncing listener drops repeated taps arriving in quick succession, so one tap starts
    // at most one rating request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // String bindings are resolved once here; they are not cleared in unbind.
    target.titleFeedback = res.getString(R.string.text_title_flow5);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOwnerPortrait = null;
    target.tvOwnerName = null;
    target.tvOwnerRating = null;
    target.ratingbar = null;
    target.mFlowLayout = null;
    target.tvFeedbackFunction = null;
    target.tvFeedback = null;

    // Removing the listener drops the listener's reference to the activity.
    feedbackFunctionView.setOnClickListener(null);
    feedbackFunctionView = null;
  }
}

/*
 * Wraps the caller's content with two extra children, a tip view and a loading view, and show
 * toggles visibility so that either exactly one of them or all the content is visible. showTip
 * fills in the tip's text and optional image before showing it. The default texts can be replaced
 * per type with setTipText. A tap anywhere on the tip calls refreshClick on the listener.
 */
package com.cyverio.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a page's content and shows one of: the content, a loading view, or a tip (empty, error,
 * no network) with an optional image. Tapping a tip asks the listener to load again.
 */
public class StateLayout extends FrameLayout {

    /**
     * Type codes accepted by setTipText.
     */
    public static final int ERROR = 1;
    public static final int EMPTY = 2;
    public static final int NO_NETWORK = 3;

    public interface OnViewRefreshListener {
        void refreshClick();

        void loginClick();
    }

    private View loadingView;
    private final LinearLayout tipView;
    private final ImageView tipImage;
    private final TextView tipText;

    /**
     * Default texts used by the no-argument showErrorView, showEmptyView and showNoNetworkView.
     */
    private String errorText = "加载失败，点击重试";
    private String emptyText = "暂无数据";
    private String noNetworkText = "网络不可用，请检查网络后点击重试";

    private OnViewRefreshListener refreshListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tipView = new LinearLayout(context);
        tipView.setOrientation(LinearLayout.VERTICAL);
        tipView.setGravity(Gravity.CENTER);
        tipImage = new ImageView(context);
        tipView.addView(tipImage);
        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        tipView.addView(tipText);
        // The whole tip area is the tap target, not just its text.
        tipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.refreshClick();
                }
            }
        });
        // Stays hidden until a tip is shown.
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ProgressBar progressBar = new ProgressBar(context);
        // There is no previous loading view at this point, so the spinner starts hidden.
        setLoadingView(progressBar);
    }

    public void setRefreshListener(OnViewRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Replaces the view shown while loading.
     */
    public void setLoadingView(View view) {
        // Carries visibility over, so a replacement made while loading is visible at once.
        boolean showing = loadingView != null && loadingView.getVisibility() == VISIBLE;
        if (loadingView != null) {
            removeView(loadingView);
        }
        loadingView = view;
        view.setVisibility(showing ? VISIBLE : GONE);
        // Centred at its own size rather than filling the layout.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Sets the default text of a tip: type is ERROR, EMPTY or NO_NETWORK.
     */
    public void setTipText(int type, String text) {
        switch (type) {
            case ERROR:
                errorText = text;
                break;
            case EMPTY:
                emptyText = text;
                break;
            case NO_NETWORK:
                noNetworkText = text;
                break;
            // Unknown type codes are ignored and the texts stay unchanged.
            default:
                break;
        }
    }

    public void setTipText(int type, int resId) {
        setTipText(type, getContext().getString(resId));
    }

    public void showContentView() {
        // null selects the content, so both state views are hidden.
        show(null);
    }

    public void showLoadingView() {
        show(loadingView);
    }

    public void showEmptyView() {
        // An image id of 0 means the tip shows no image.
        showTip(emptyText, 0);
    }

    public void showEmptyView(String text) {
        showTip(text, 0);
    }

    public void showEmptyView(int textResId) {
        showTip(getContext().getString(textResId), 0);
    }

    public void showEmptyView(String text, int imageResId) {
        showTip(text, imageResId);
    }

    public void showErrorView() {
        showTip(errorText, 0);
    }

    public void showErrorView(String text) {
        showTip(text, 0);
    }

    public void showErrorView(int textResId) {
        showTip(getContext().getString(textResId), 0);
    }

    public void showErrorView(String text, int imageResId) {
        showTip(text, imageResId);
    }

    public void showNoNetworkView() {
        showTip(noNetworkText, 0);
    }

    private void showTip(String text, int imageResId) {
        tipText.setText(text);
        // A non-zero id shows the image; 0 hides any image left by an earlier tip.
        if (imageResId != 0) {
            tipImage.setImageResource(imageResId);
            tipImage.setVisibility(VISIBLE);
        } else {
            tipImage.setVisibility(GONE);
        }
        show(tipView);
    }

    /**
     * Shows the given state view alone, or the content (every other child) when it is null.
     */
    private void show(View stateView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are compared by identity; any child that is not one of the two state views
            // counts as content. For example, show(tipView) hides the content and shows the tip,
            // and show(null) does the reverse.
            boolean isStateView = child == tipView || child == loadingView;
            boolean visible = isStateView ? child == stateView : stateView == null;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}

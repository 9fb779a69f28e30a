/*
 * A load-more footer that inflates a layout holding a loading spinner and a tip text, and keeps
 * both in step with the events the refresh layout reports. onPullingUp scales the spinner with the
 * drag, onStateChanged picks the text and spinner visibility for each state, and onFinish stops
 * the spinner and shows the result text. The mLoadmoreFinished flag is written by both
 * setLoadmoreFinished and onStateChanged. It decides whether the idle states show the all-loaded
 * message.
 */
package com.cyverio.refreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyverio.refreshlayout.R;
import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.refreshlayout.api.RefreshFooter;
import com.cyverio.refreshlayout.api.RefreshKernel;
import com.cyverio.refreshlayout.constant.RefreshState;
import com.cyverio.refreshlayout.constant.SpinnerStyle;
import com.cyverio.refreshlayout.zebra.ZebraLoadingView;

public class DefaultFootView extends FrameLayout implements RefreshFooter {

    private ZebraLoadingView loadingView;
    private TextView textView;

    /**
     * When true, the None and PullToUpLoad states show the all-loaded text and hide the spinner
     * instead of showing the pull-up prompt.
     */
    private boolean mLoadmoreFinished;

    /**
     * These texts are public, static and not final, so reassigning one changes the text that every
     * instance shows from then on.
     */
    public static String REFRESH_FOOTER_PULL_UP = "上拉加载更多";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_FINISH = "加载成功";
    public static String REFRESH_FOOTER_FAILED = "加载失败";
    public static String REFRESH_FOOTER_ALL_LOADED = "数据已经全部加载完成";

    public DefaultFootView(Context context) {
        this(context, null);
    }

    public DefaultFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Because attachToRoot is false, the inflated root itself is returned and searched for its
        // children before addView attaches it to this frame.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_load_more, this, false);
        loadingView = v.findViewById(R.id.iv_loading);
        textView = v.findViewById(R.id.tv_tip);

        addView(v);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(BaseRefreshLayout baseRefreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(BaseRefreshLayout baseRefreshLayout, boolean success) {
        Log.d("bmkp", "onFinish" + success);
        loadingView.stop();
        if (success) {
            textView.setText(REFRESH_FOOTER_FINISH);
        } else {
            textView.setText(REFRESH_FOOTER_FAILED);
        }
        // The same value is returned whether or not loading succeeded.
        return 300;
    }

    @Override
    public void onStateChanged(BaseRefreshLayout baseRefreshLayout, RefreshState oldState, RefreshState newState, boolean noMoreFinished) {
        // The flag is resynced on every state change, so the value passed here replaces whatever
        // setLoadmoreFinished stored earlier.
        if (!(this.mLoadmoreFinished == noMoreFinished)) {
            this.mLoadmoreFinished = noMoreFinished;
        }
        switch (newState) {
            case None:
                if (mLoadmoreFinished) {
                    textView.setText(REFRESH_FOOTER_ALL_LOADED);
                    loadingView.setVisibility(GONE);
                } else {
                    textView.setText(REFRESH_FOOTER_PULL_UP);
                    loadingView.setVisibility(VISIBLE);
                }
                break;
            case PullToUpLoad:
                if (mLoadmoreFinished) {
                    textView.setText(REFRESH_FOOTER_ALL_LOADED);
                    loadingView.setVisibility(GONE);
                } else {
                    textView.setText(REFRESH_FOOTER_PULL_UP);
                    loadingView.setVisibility(VISIBLE);
                }
                break;
            // The spinner keeps animating until a LoadFinish or RefreshFinish state or onFinish
            // stops it.
            case Loading:
                textView.setText(REFRESH_FOOTER_LOADING);
                loadingView.start();
                break;
            // Only the text changes here, so the spinner keeps the visibility and scale left by
            // the previous state.
            case ReleaseToLoad:
                textView.setText(REFRESH_FOOTER_RELEASE);
                break;
            case LoadFinish:
            case RefreshFinish:
                loadingView.stop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullingUp(float percent, int offset, int extendHeight, int loadmorePullingThreshold) {
        // The spinner grows with the drag up to full size: a percent of 0.5 gives a scale of 0.5,
        // and a percent of 1.4 is clamped to 1.0.
        if (percent <= 1) {
            loadingView.setScaleX(percent);
            loadingView.setScaleY(percent);
        } else {
            loadingView.setScaleX(1.0f);
            loadingView.setScaleY(1.0f);
        }
    }

    @Override
    public void onPullReleasing(float percent, int offset, int extendHeight, int loadmoreReleasingThreshold) {
        Log.d("bmkp", "onPullReleasing");
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        Log.d("bmkp", "setLoadmoreFinished" + finished + "aa");
        // This only stores the flag and does not refresh the text, so the new value shows at the
        // next None or PullToUpLoad state. It returns true whether or not the value changed.
        if (!(this.mLoadmoreFinished == finished)) {
            this.mLoadmoreFinished = finished;
        }
        return true;
    }

    @Override
    public View getView() {
        return this;
    }
}

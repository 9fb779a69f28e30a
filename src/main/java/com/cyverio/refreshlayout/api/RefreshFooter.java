package com.cyverio.refreshlayout.api;

import android.view.View;

import com.cyverio.refreshlayout.constant.RefreshState;
import com.cyverio.refreshlayout.constant.SpinnerStyle;

/**
 * A footer shown below the content while loading more. The layout calls these as the content is
 * pulled up, released, loaded and finished.
 */
public interface RefreshFooter {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onPullingUp(float percent, int offset, int extendHeight, int loadmorePullingThreshold);

    void onPullReleasing(float percent, int offset, int extendHeight, int loadmoreReleasingThreshold);

    void onStartAnimator(BaseRefreshLayout baseRefreshLayout, int height, int maxDragHeight);

    /**
     * @return how long, in ms, the result stays shown before the footer slides away
     */
    int onFinish(BaseRefreshLayout baseRefreshLayout, boolean success);

    void onStateChanged(BaseRefreshLayout baseRefreshLayout, RefreshState oldState, RefreshState newState, boolean noMoreFinished);

    /**
     * @return whether the footer takes care of showing that no more data remains
     */
    boolean setLoadmoreFinished(boolean finished);
}

/*
 * States of a pull, from rest through pulling and release to loading and finishing.
 */
package com.cyverio.refreshlayout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullToUpLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}

package com.cyverio.refreshlayout.api;

/**
 * The refresh layout as its listeners and footers see it.
 */
public interface BaseRefreshLayout {

    /**
     * Ends a running load-more, so the footer shows its result and slides away.
     */
    void endLoadingMore();
}

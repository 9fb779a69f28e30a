/*
 * Also told when a pull-up load-more begins.
 */
package com.cyverio.refreshlayout.listener;

import com.cyverio.refreshlayout.api.BaseRefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {

    void onBeginLoadingMore(BaseRefreshLayout refreshLayout);
}

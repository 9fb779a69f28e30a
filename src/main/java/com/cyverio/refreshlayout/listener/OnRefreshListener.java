/*
 * Told when a pull-down refresh begins.
 */
package com.cyverio.refreshlayout.listener;

import com.cyverio.refreshlayout.api.BaseRefreshLayout;

public interface OnRefreshListener {

    void onBeginRefreshing(BaseRefreshLayout refreshLayout);
}

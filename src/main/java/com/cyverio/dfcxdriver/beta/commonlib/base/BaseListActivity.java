/*
 * Activity base adding paging fields (indexPage starts at 0, ten per page) and refresh and
 * load-more callbacks.
 */
package com.cyverio.dfcxdriver.beta.commonlib.base;

import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.refreshlayout.listener.OnRefreshLoadMoreListener;

/**
 * 基类
 *
 */
public class BaseListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * 当前页码
     */
    public int indexPage = 0;
    /**
     * 每页几条
     */
    public int pageSize = 10;
    /**
     * 多少页
     */
    public int maxPage;

    /**
     * Both callbacks are empty, so nothing happens until a subclass overrides them.
     */
    @Override public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {

    }

    @Override public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {

    }
}

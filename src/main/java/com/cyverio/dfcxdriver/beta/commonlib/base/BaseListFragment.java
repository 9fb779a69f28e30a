/*
 * Base for paged list fragments that receives the refresh layout's pull-to-refresh and load-more
 * callbacks; both handlers are empty here, so subclasses supply the loading.
 */
package com.cyverio.dfcxdriver.beta.commonlib.base;

import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.refreshlayout.listener.OnRefreshLoadMoreListener;

public class BaseListFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    public int indexPage = 0;
    public int pageSize = 10;
    /**
     * Copies indexPage's initial value, 0, once at construction; setIndexPage does not change it.
     */
    public int maxPage = indexPage;

    public void setIndexPage(int indexPage) {
        this.indexPage = indexPage;
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {

    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {

    }
}

/*
 * Lists notice articles for the driver stored in the local database, filtered by that driver's
 * city and remark, in a vertical RecyclerView. The list supports pull-to-refresh, load-more, and a
 * state layout with no-network, empty and error views. Pull-to-refresh, load-more and the state
 * layout's retry all end in loadOrders, which sends the query with a QueryNoticeArticleCallback.
 * That callback updates the inherited indexPage and maxPage paging fields and the mOrders list the
 * adapter was built on. Tapping a row opens the article detail screen with that row's title and
 * id.
 */
package com.cyverio.dfcxdriver.beta.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.NoticeArticlesDetailActivity;
import com.cyverio.dfcxdriver.beta.adapter.ActivityNoticesAdapter;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseListFragment;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.PageListCallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.model.NoticeArticle;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.refreshlayout.RefreshLayout;
import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNoticesFragment extends BaseListFragment implements StateLayout.OnViewRefreshListener {

    private StateLayout mStatelayout;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ActivityNoticesAdapter mAdapter = null;
    /**
     * Shared with the adapter by reference from initView, so it is only cleared and refilled in
     * place and followed by notifyDataSetChanged; the field itself is never reassigned.
     */
    private List<NoticeArticle> mOrders = new ArrayList<>();
    /**
     * Stays 0 unless WalkerInFoCallBack parses a driver of type 3, in which case it holds that
     * driver's remark.
     */
    private int mPublishScope;
    private long mId;
    private String mTitle;
    protected Driver mDriver;
    /**
     * Driver parsed from a response by WalkerInFoCallBack, kept apart from mDriver, the database
     * copy that loadOrders reads.
     */
    private Driver mDrivers;

    public ActivityNoticesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored driver supplies the city and remark that filter every notice query. If there
        // is no stored driver, the host activity is closed and no view is created.
        mDriver=getDbHelper().getDriver();
        if(mDriver==null){
            ToastUtils.error(getString(R.string.toast_data_error));
            getBaseActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mDriver is null here only after onCreate has already finished the host; returning null
        // skips initView, whose first load reads mDriver's city and remark.
        if (mDriver == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_messagecenter, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mStatelayout=view.findViewById(R.id.state_layout);
        mRefreshLayout=view.findViewById(R.id.messagecenter_refresh_layout);
        mRecyclerView=view.findViewById(R.id.rv_messagecenter);
        // The fragment itself answers both refresh-layout gestures and the state layout's retry,
        // so every reload path runs through loadOrders.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mStatelayout.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ActivityNoticesAdapter(getActivity(), mOrders);
        mRecyclerView.setAdapter(mAdapter);
        loadOrders(true);
        myOnClick();
    }

    /**
     * getFirst only matters when offline: it picks which indicator to stop and, for a load-more,
     * decrements indexPage to undo onBeginLoadingMore's increment. For example, 2 was raised to 3
     * and is set back to 2, so the next attempt asks for the same page. The request carries no
     * page number itself; the callback reports it through getCurrentPage.
     */
    public void loadOrders(boolean getFirst) {
        if (!AndyUtils.isNetworkAvailable(getContext())) {
            mStatelayout.showNoNetworkView();
            if (getFirst) {
                mRefreshLayout.endRefreshing();
            } else {
                indexPage--;
                mRefreshLayout.endLoadingMore();
            }
            return;
        }
        getApi().queryNoticeArticle(getPreferenceHelper().getToken(),mDriver.getCity(),mDriver.getRemark(),new QueryNoticeArticleCallback(true));
    }



    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Pages count from 0 and maxPage is a page count. With maxPage 3, indexPage 1 advances to
        // 2; at indexPage 2 the test 3 < 3 fails, so only the no-more toast shows and the
        // load-more indicator stops.
        if (indexPage + 1 < maxPage) {
            indexPage++;
            loadOrders(false);
        } else {
            ToastUtils.info(getString(R.string.text_no_more2));
            mRefreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        // Restarts paging at page 0 before reloading.
        indexPage = 0;
        loadOrders(true);
    }

    @Override
    public void refreshClick() {
        indexPage = 0;
        loadOrders(true);
    }

    @Override
    public void loginClick() {

    }
   /**
    * position indexes mOrders directly, which matches the rows because the adapter was built on
    * the same list. The detail activity gets the title under "title" and the id under "itemId";
    * mId and mTitle only keep the last tapped row.
    */
   private void myOnClick(){
       mAdapter.setOnItemClickLitener(new ActivityNoticesAdapter.OnItemClickLitener() {
           @Override
           public void onItemClick(View view, int position) {
               mId=mOrders.get(position).getId();
               mTitle=mOrders.get(position).getTitle();
               Intent intent =new Intent(getActivity(),NoticeArticlesDetailActivity.class);
               Bundle bundle =new Bundle();
               bundle.putString("title",mTitle);
               bundle.putLong("itemId",mId);
               intent.putExtras(bundle);
               startActivity(intent);
           }
       });
   }

    /**
     * 查询公告文章
     */
    class QueryNoticeArticleCallback extends PageListCallbackHandler {
        /**
         * Fixed at construction and handed to PageListCallbackHandler through isRefresh.
         */
        private boolean refresh;

        public QueryNoticeArticleCallback(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public int getCurrentPage() {
            // Reads the fragment's indexPage when the base handler asks, not a copy taken at
            // construction.
            return indexPage;
        }

        @Override
        public boolean isRefresh() {
            return refresh;
        }

        @Override
        public void onSuccess(JSONObject response, int indexPage, int maxPage, boolean refresh, boolean showHeader) {
            // The base handler is given the fragment's stored maxPage; the maxPage parameter is
            // only copied into the fragment below when the page has items.
            super.onSuccess(response, indexPage, ActivityNoticesFragment.this.maxPage, refresh, showHeader);
            // Once the fragment is no longer visible the response is dropped, no view is touched,
            // and indexPage and maxPage keep their old values.
            if (!isVisible()) {
                return;
            }
            try {
                LogHelper.d("tag", "queryHistoryOrder: " + response);
                // If parsing throws JSONException, the catch below swaps the list area for the
                // error view carrying the exception message.
                List<NoticeArticle> noticeArticles = ParseUtil.queryNoticeArticle(response);
                // A non-empty page on refresh replaces the list; on load-more it is appended. A
                // null or empty page leaves indexPage and maxPage unchanged, and shows the empty
                // view only on refresh.
                if (noticeArticles != null && noticeArticles.size() > 0) {
                    mStatelayout.showContentView();
                    ActivityNoticesFragment.this.maxPage = maxPage;
                    ActivityNoticesFragment.this.indexPage = indexPage;
                    if (refresh) {
                        mRefreshLayout.endRefreshing();
                        mOrders.clear();
                        mOrders.addAll(noticeArticles);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mRefreshLayout.endLoadingMore();
                        mOrders.addAll(noticeArticles);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (refresh) {
                        mStatelayout.showEmptyView("", R.drawable.empty);
                        mRefreshLayout.endRefreshing();
                    } else {
                        mRefreshLayout.endLoadingMore();
                    }
                }
            } catch (JSONException e) {
                mStatelayout.showErrorView(e.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, String errorLog, int REQUEST_CODE) {
            // Server-reported errors put errorLog in the error view; the base handler runs first
            // even when the fragment is no longer visible.
            super.onError(errorCode, errorLog, REQUEST_CODE);
            if (!isVisible()) {
                return;
            }
            mStatelayout.showErrorView(errorLog);
        }

        @Override
        public void onFailure(Throwable e, int REQUEST_CODE) {
            // Transport failures show a fixed load-failed message rather than the exception text.
            super.onFailure(e, REQUEST_CODE);
            if (!isVisible()) {
                return;
            }
            mStatelayout.showErrorView(R.string.toast_load_data_failed);
        }
    }


    class WalkerInFoCallBack extends CallbackHandler{
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            try {
                // If parsing throws, only the stack trace is printed: no query is sent and no view
                // changes.
                mDrivers = ParseUtil.parseWalkerInfo(response);
                if(mDrivers.getType()==3){
                    mPublishScope=mDrivers.getRemark();
                }
                // Uses the parsed driver's city with mPublishScope, which keeps its earlier value,
                // 0 at first, when the driver is not type 3.
                getApi().queryNoticeArticle(getPreferenceHelper().getToken(),mDrivers.getCity(),mPublishScope,new QueryNoticeArticleCallback(true));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}

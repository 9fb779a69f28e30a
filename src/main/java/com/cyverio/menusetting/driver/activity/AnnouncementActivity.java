/*
 * Lists announcements page by page in a RecyclerView inside a refresh layout and a state layout.
 * Requests carry the stored token, the inherited indexPage and pageSize, and a MsgCallBack that
 * remembers whether this is a refresh. The callback parses the response and either replaces the
 * shared msgList (on refresh) or appends to it (on load-more). It then updates the inherited
 * indexPage and maxPage and switches the state layout between content, empty and error views.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.model.Announcement;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.PageListCallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.AnnouncementAdapter;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.refreshlayout.RefreshLayout;
import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener {
    private StateLayout stateLayout;
    private RecyclerView rvMsg;
    private RefreshLayout refreshLayout;
    private List<Announcement> msgList = new ArrayList<>();
    private AnnouncementAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        initView();
        // Nothing is requested in onCreate. The empty view is shown until refreshClick from the
        // state layout starts a load.
        stateLayout.showEmptyView(getString(R.string.text_no_msg), R.drawable.driver_pic_message);
        // Pull-to-refresh and load-more are both disabled here.
        refreshLayout.setLoadingMoreEnabled(false);
        refreshLayout.setRefreshingEnable(false);
    }

    private void initView() {
        setDefaultBar(getString(R.string.title_announcement));
        rvMsg = findViewById(R.id.rv_msg);
        stateLayout = findViewById(R.id.state_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnnouncementAdapter(this, msgList);
        rvMsg.setAdapter(adapter);
        stateLayout.setRefreshListener(this);
    }

    /**
     * Any retry restarts from page 0 as a full refresh.
     */
    @Override
    public void refreshClick() {
        indexPage = 0;
        loadData(true);
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
        super.onBeginRefreshing(baseRefreshLayout);
        indexPage = 0;
        loadData(true);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout baseRefreshLayout) {
        super.onBeginLoadingMore(baseRefreshLayout);
        // More is loaded only while a next page exists, for example indexPage 1 with maxPage 3
        // loads page 2, but with maxPage 2 it shows a no-more-data toast and ends loading.
        if (indexPage + 1 < maxPage) {
            indexPage++;
            loadData(false);
        } else {
            ToastUtils.info(getString(R.string.toast_not_more_data));
            baseRefreshLayout.endLoadingMore();
        }
    }

    private void loadData(boolean refresh) {
        getApi().selectAnnouncement(getPreferenceHelper().getToken(), indexPage, pageSize, new MsgCallBack(refresh));
    }

    class MsgCallBack extends PageListCallbackHandler {

        /**
         * This flag is fixed when the request is made, so a response knows whether it should
         * replace the list or append to it.
         */
        private boolean refresh;

        public MsgCallBack(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public int getCurrentPage() {
            // Returns indexPage as it is when the base handler asks, not as it was when the
            // request was sent.
            return indexPage;
        }

        @Override
        public boolean isRefresh() {
            return refresh;
        }

        @Override
        public void onSuccess(JSONObject response, int currentPage, int totalPages, boolean isRefreshing, boolean isLoadMoreFinished) {
            // The base handler gets the activity's stored maxPage, not the totalPages argument.
            super.onSuccess(response, currentPage, AnnouncementActivity.this.maxPage, isRefreshing, isLoadMoreFinished);
            stateLayout.showContentView();
            List<Announcement> messageList;
            try {
                messageList = MenuParseUtils.parseAnnouncements(response);
            } catch (JSONException e) {
                LogHelper.e("tag",e.getMessage());
                messageList = null;
            }
            // An empty page or a parse failure shows the empty view and leaves the list and the
            // page counters unchanged.
            if (messageList == null || messageList.size() == 0) {
                stateLayout.showEmptyView(getString(R.string.text_no_msg), R.drawable.driver_pic_message);
            } else {
                // The page counters move only when the page brings items.
                maxPage = totalPages;
                indexPage = currentPage;

                // msgList is the same list the adapter was built with, so changing it in place and
                // calling notifyDataSetChanged updates the rows.
                if (isRefreshing) {
                    msgList.clear();
                    msgList.addAll(messageList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.endRefreshing();
                } else {
                    msgList.addAll(messageList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.endLoadingMore();
                }
                refreshLayout.setLoadMoreFinished(isLoadMoreFinished);
            }
        }

        @Override
        public void onError(int errorCode, String message, int currentPage) {
            super.onError(errorCode, message, currentPage);
            // Server errors show their message in the error view, while network failures show the
            // generic load-failed text in the empty view.
            stateLayout.showErrorView(message, R.drawable.driver_pic_message);
        }

        @Override
        public void onFailure(Throwable throwable, int currentPage) {
            super.onFailure(throwable, currentPage);
            stateLayout.showEmptyView(getString(R.string.toast_load_data_failed), R.drawable.driver_pic_message);
        }
    }
}

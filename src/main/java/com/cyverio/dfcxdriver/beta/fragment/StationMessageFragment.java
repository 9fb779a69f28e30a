/*
 * Shows a paged, pull-to-refresh list of station messages from the server and opens a detail
 * screen for a tapped one. Setting up the view ties a refresh layout, a state layout and an
 * adapter to one shared list, then starts a first load. loadOrders checks the network and sends a
 * page request; its inner callback fills the list and moves the inherited page counters indexPage
 * and maxPage. A load-more raises indexPage before the request, so the no-network, empty-page and
 * error paths lower it again.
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
import com.cyverio.dfcxdriver.beta.activity.MessageDetailActivity;
import com.cyverio.dfcxdriver.beta.adapter.StationMessageAdapter;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseListFragment;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.PageListCallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.model.StationMessage;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.refreshlayout.RefreshLayout;
import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the state layout's retry and login clicks and the refresh layout's refresh and load-more
 * events; the paging fields and API helpers come from BaseListFragment.
 */
public class StationMessageFragment extends BaseListFragment implements StateLayout.OnViewRefreshListener {

    private StateLayout mStatelayout;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StationMessageAdapter mAdapter = null;
    /**
     * The adapter holds this same list, so the callback edits it in place and then notifies the
     * adapter.
     */
    private List<StationMessage> mMessage = new ArrayList<>();
    protected Driver mDriver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messagecenter, container, false);
        initView(view);
        return view;
    }

    /**
     * The adapter and listeners are set before the first load so that a response has an adapter to
     * notify.
     */
    private void initView(View view){
        mStatelayout = (StateLayout) view.findViewById(R.id.state_layout);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.messagecenter_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_messagecenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mStatelayout.setRefreshListener(this);
        mAdapter = new StationMessageAdapter(getActivity(), mMessage);
        mRecyclerView.setAdapter(mAdapter);


        // The first load counts as a refresh of whatever page indexPage holds at this point.
        loadOrders(true);
        myOnClick();
    }


    /**
     * Without a network it shows the no-network view and stops the matching spinner. For a
     * load-more it also undoes the step taken by onBeginLoadingMore: a load-more from page 2 moves
     * indexPage to 3, and this path puts it back to 2.
     */
    public void loadOrders(boolean isRefresh) {
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            mStatelayout.showNoNetworkView();
            if (isRefresh) {
                mRefreshLayout.endRefreshing();
            } else {
                indexPage--;
                mRefreshLayout.endLoadingMore();
            }
            return;
        }
        // The callback keeps isRefresh, so each response is handled as the kind of load that sent
        // it.
        getApi().stationMessage(getPreferenceHelper().getToken(), indexPage, pageSize, new SelectDriverMessageCallback(isRefresh));
    }


    @Override
    public void refreshClick() {
        indexPage = 0;
        loadOrders(true);
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Pages count from zero, and maxPage is the last count the server gave. With maxPage 3,
        // indexPage 1 moves to 2 and loads, while from indexPage 2 the toast shows and the spinner
        // stops.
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
        indexPage = 0;
        loadOrders(true);
    }

    /**
     * An inner class, so it reads and writes the fragment's counters, views and list directly; one
     * instance is made per request.
     */
    class SelectDriverMessageCallback extends PageListCallbackHandler {
        private boolean refresh;

        public SelectDriverMessageCallback(boolean refresh) {
            super();
            this.refresh = refresh;
        }

        @Override
        public int getCurrentPage() {
            return indexPage;
        }

        @Override
        public boolean isRefresh() {
            return refresh;
        }

        @Override
        public void onSuccess(JSONObject response, int currentPage, int page, boolean isRefresh, boolean more) {
            super.onSuccess(response, currentPage, maxPage, isRefresh, more);
            // When the fragment is not visible the page is dropped, and no view, list item or
            // counter changes.
            if (!isVisible()) {
                return;
            }
            try {
                List<StationMessage> data = ParseUtil.parseStationMessage(response);
                // A null or empty page shows the empty view only on refresh, and a load-more gives
                // back the page it advanced to. The list and maxPage stay as they were.
                if (data!=null&&data.size()>0){
                    mStatelayout.showContentView();
                    // Only a non-empty page moves the counters: maxPage takes the page count from
                    // the response and indexPage the page it names.
                    maxPage = page;
                    indexPage = currentPage;
                    if (isRefresh) {
                        mRefreshLayout.endRefreshing();
                        // A refresh replaces the list content; a load-more appends to it.
                        mMessage.clear();
                        mMessage.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mRefreshLayout.endLoadingMore();
                        mMessage.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }else {
                    if (isRefresh) {
                        mStatelayout.showEmptyView("", R.drawable.empty);
                        mRefreshLayout.endRefreshing();
                    } else {
                        indexPage--;
                        mRefreshLayout.endLoadingMore();
                    }
                }

            } catch (JSONException e) {
                // A parse failure shows the parser's message in the error view; the list and
                // counters stay as they were.
                mStatelayout.showErrorView(e.getMessage());
            }
        }



        @Override
        public void onError(int errCode, String errMsg, int page) {
            super.onError(errCode, errMsg, page);
            // A failed load-more gives back the page it advanced to.
            if (!refresh) {
                indexPage--;
            }
            // The page is given back before the visibility check, so the counter stays in step
            // even while the fragment is hidden.
            if (!isVisible()) {
                return;
            }
            mStatelayout.showErrorView(errMsg);
        }

        @Override
        public void onFailure(Throwable error, int errCode) {
            super.onFailure(error, errCode);
            // A failed load-more gives back the page it advanced to.
            if (!refresh) {
                indexPage--;
            }
            if (!isVisible()) {
                return;
            }
            mStatelayout.showErrorView(R.string.toast_load_data_failed);
        }
    }

    /**
     * A tap opens the detail activity with a fixed bar title plus the row's title, creation time
     * and content, read from the shared list at the tapped position.
     */
    private void myOnClick() {
        mAdapter.setOnItemClickLitener(new StationMessageAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(getActivity(), MessageDetailActivity.class);
                i.putExtra("barTitle","站内信");
                i.putExtra("title",mMessage.get(position).getTitle());
                i.putExtra("time",mMessage.get(position).getCreateTime());
                i.putExtra("content",mMessage.get(position).getContent());
                startActivity(i);
            }

            @Override
            public void onItemLongClick(View view, final int position) {

            }
        });
    }


}

/*
 * Shows a paged, pull-to-refresh list of system messages from the server. A tapped message goes to
 * MessageUtils.notifyDirect, and a long-pressed one is deleted after a confirm dialog. loadOrders
 * checks the network and sends a page request; its inner callback fills one shared list and moves
 * the inherited counters indexPage and maxPage. A load-more raises indexPage before the request,
 * so the no-network, empty-page and error paths lower it again. A successful delete runs
 * refreshClick, which reloads from page zero, so the list changes only when that reload arrives.
 */
package com.cyverio.dfcxdriver.beta.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.adapter.SystemMessageAdapter;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseListFragment;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.PageListCallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.MessageUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.refreshlayout.RefreshLayout;
import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.statelayout.StateLayout;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the state layout's retry and login clicks and the refresh layout's refresh and load-more
 * events; the paging fields and the API, database and preference helpers come from
 * BaseListFragment.
 */
public class SystemMessageFragment extends BaseListFragment implements StateLayout.OnViewRefreshListener {

    private StateLayout mStatelayout;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private SystemMessageAdapter mAdapter = null;
    /**
     * Shared by reference with the adapter, so every change is made in place and followed by a
     * notify call.
     */
    private List<SystemMessage> mMessage = new ArrayList<>();
    protected Driver mDriver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the station message list; it must contain the state, refresh and recycler
        // views looked up below.
        View view = inflater.inflate(R.layout.fragment_messagecenter, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        mStatelayout = (StateLayout) view.findViewById(R.id.state_layout);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.messagecenter_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_messagecenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mStatelayout.setRefreshListener(this);
        mAdapter = new SystemMessageAdapter(getActivity(), mMessage);
        mRecyclerView.setAdapter(mAdapter);


        // The first load is a refresh of whatever page indexPage holds at this point.
        loadOrders(true);
        myOnClick();
    }


    /**
     * For a load-more without a network, it stops the load-more spinner and undoes the step taken
     * by onBeginLoadingMore: from page 2 a load-more moves indexPage to 3, and this path returns
     * it to 2.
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
        // Sends the saved token with the page index and size; the callback keeps isRefresh so the
        // response is handled as the load that sent it.
        getApi().selectDriverMessage(getPreferenceHelper().getToken(), indexPage, pageSize, new SelectDriverMessageCallback(isRefresh));
    }


    @Override
    public void refreshClick() {
        // Also run after a successful delete, rebuilding the list from page zero.
        indexPage = 0;
        loadOrders(true);
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Pages count from zero and stop before maxPage. With maxPage 3, indexPage 1 moves to 2
        // and loads, while from 2 the toast shows and the spinner stops.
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
     * One instance per request; as an inner class it changes the fragment's counters, views and
     * list directly.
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
            // A page arriving while the fragment is hidden is dropped with no change to views,
            // list or counters.
            if (!isVisible()) {
                return;
            }
            try {
                List<SystemMessage> data = ParseUtil.selectDriverMessage(response);
                // A null or empty page stops the spinner. On a refresh it clears the current items
                // and shows the empty view; a load-more gives back the page it advanced to.
                if (data!=null&&data.size()>0){
                    mStatelayout.showContentView();
                    // Only a non-empty page moves the counters, to the page count and page index
                    // the response carries.
                    maxPage = page;
                    indexPage = currentPage;
                    if (isRefresh) {
                        mRefreshLayout.endRefreshing();
                        // A refresh replaces the content; a load-more appends to it.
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
                        mRefreshLayout.endRefreshing();
                        mMessage.clear();
                        mAdapter.notifyDataSetChanged();
                        mStatelayout.showEmptyView("", R.drawable.empty);
                    } else {
                        indexPage--;
                        mRefreshLayout.endLoadingMore();
                    }
                }

            } catch (JSONException e) {
                // A parse failure shows the parser's message in the error view and leaves the list
                // and counters alone.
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
            // The counter is restored before the visibility check so it stays in step while the
            // fragment is hidden.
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

    private void myOnClick() {
        mAdapter.setOnItemClickLitener(new SystemMessageAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the message at the tapped position to MessageUtils.notifyDirect together
                // with the fragment's activity and its API, database and preference helpers.
                MessageUtils.notifyDirect(getBaseActivity(), getApi(), getDbHelper(), getPreferenceHelper(),mMessage.get(position));
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // Confirming closes the dialog, sends a delete for the message at the long-pressed
                // position and redraws the rows. The list itself is left for the reload that
                // follows a successful delete.
                showOKCancelDialog(getString(R.string.dialog_zebra_tip), "确认要删除吗", getString(R.string.dialog_confirm), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // The id is read when the dialog is confirmed, from whichever item sits at
                        // that position in the list at that moment.
                        getApi().delectDriverMessage(getPreferenceHelper().getToken(),
                                mMessage.get(position).getId(),
                                new DeleteDriverMessageCallback());
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }


    /**
     * Handles the delete response. Only success is overridden, so errors and failures get the base
     * handler's handling and no reload.
     */
    class DeleteDriverMessageCallback extends CallbackHandler {
        public DeleteDriverMessageCallback() {
            super();
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // Reloads from page zero so the deleted message drops out and the counters reset.
            refreshClick();
        }
    }

}

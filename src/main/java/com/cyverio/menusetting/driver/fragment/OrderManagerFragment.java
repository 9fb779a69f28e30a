/*
 * Lists a driver's order history of one type, page by page, in a pull-to-refresh RecyclerView, and
 * lets the user delete orders. Refresh resets the inherited indexPage to 0 and load-more advances
 * it. loadOrders sends that page with the driver's phone and orderManagerType. QueryOrderCallback
 * then replaces or appends to orderList, which the adapter shares, and steps indexPage back when a
 * load-more fails or returns nothing. A HistoryOrderDeleteEvent removes an order locally after
 * confirmation and, for some drivers, asks the server to hide it, with DeleteCallBack reporting
 * the outcome.
 */
package com.cyverio.menusetting.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseListFragment;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshDataEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshOrdersEvent;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.PageListCallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.Res;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.OrderManagerAdapter;
import com.cyverio.menusetting.driver.event.HistoryOrderDeleteEvent;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.refreshlayout.RefreshLayout;
import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.statelayout.StateLayout;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 接单历史首页
 */
public class OrderManagerFragment extends BaseListFragment implements StateLayout.OnViewRefreshListener {

    private OrderManagerAdapter adapter;
    /**
     * The adapter is built on this same list, so every change made here must be followed by
     * notifyDataSetChanged before it shows up.
     */
    private List<NewOrder> orderList = new ArrayList<>();
    private RecyclerView recyclerView;

    protected Driver mDriver;

    private RefreshLayout refreshLayout;
    private StateLayout stateLayout;
    /**
     * Sent as the order type of each history query, and only type 3 allows deletion. It stays 0
     * unless getInstance or the fragment arguments set it.
     */
    private int orderManagerType;


    public OrderManagerFragment() {
        adapter = null;
    }

    /**
     * Sets the order type on this same instance and returns it. Call it before the fragment is
     * added: initView's first load already sends orderManagerType. The type is also kept in the
     * fragment's arguments, so a fragment the system recreates loads the same orders.
     */
    public OrderManagerFragment getInstance(int type) {
        orderManagerType = type;
        Bundle args = new Bundle();
        args.putInt("orderManagerType", type);
        setArguments(args);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderManagerType = getArguments().getInt("orderManagerType");
        }
        // loadOrders reads mDriver.getPhone(), so a missing driver ends the activity and no view
        // is created.
        mDriver = getDbHelper().getDriver();
        if (mDriver == null) {
            ToastUtils.error(getString(R.string.toast_data_error));
            getBaseActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onCreate has already finished the activity at this point. Returning no view keeps
        // initView and loadOrders from reading the null driver.
        if (mDriver == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_order_manager, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_my_bus);
        stateLayout = view.findViewById(R.id.state_layout);
        // A pull-down calls onBeginRefreshing and a pull-up calls onBeginLoadingMore below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new OrderManagerAdapter(getBaseActivity(), orderList);
        recyclerView.setAdapter(adapter);
        // The state layout calls back refreshClick and loginClick through this listener.
        stateLayout.setRefreshListener(this);
        stateLayout.showLoadingView();
        // The first load is a refresh, so its result replaces the list instead of adding to it.
        loadOrders(true);
    }

    /**
     * Only a visible fragment reacts to this event. It removes the event with EventUtil and
     * reloads page 0 behind the loading view.
     */
    public void onEventMainThread(RefreshDataEvent event) {
        if (isVisible()) {
            EventUtil.removeEvent(event);
            stateLayout.showLoadingView();
            refreshClick();
        }
    }

    /**
     * refresh tells the callback whether to replace the list or append to it. Without a network no
     * request is made, and a load-more gives back the page index it advanced.
     */
    public void loadOrders(final boolean refresh) {
        if (!AndyUtils.isNetworkAvailable(getContext())) {
            stateLayout.showNoNetworkView();
            if (!refresh) {
                indexPage--;
            }
            return;
        }
        // The callback is told whether this is a refresh. The page index sent is the one the
        // caller has already set.
        getApi().queryHistoryOrder(getPreferenceHelper().getToken(), mDriver.getPhone(), orderManagerType, indexPage,
                pageSize, new QueryOrderCallback(refresh));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
        super.onBeginRefreshing(baseRefreshLayout);
        // A pull-down always restarts from page 0, so its result replaces the list.
        indexPage = 0;
        loadOrders(true);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout baseRefreshLayout) {
        super.onBeginLoadingMore(baseRefreshLayout);
        // Pages run from 0 to maxPage - 1. With maxPage 4 and indexPage 2, it moves to 3 and
        // loads. At indexPage 3, the check 4 < 4 fails, so it shows the no-more toast and stops
        // the load-more indicator.
        if ((indexPage + 1) < maxPage) {
            indexPage++;
            loadOrders(false);
        } else {
            ToastUtils.info(getString(R.string.text_no_more2));
            baseRefreshLayout.endLoadingMore();
        }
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
     * Holds the refresh flag of one request. getCurrentPage reads the fragment's indexPage at the
     * moment it is asked, not the value it had when the request was sent.
     */
    class QueryOrderCallback extends PageListCallbackHandler {

        private boolean refresh;

        public QueryOrderCallback(boolean refresh) {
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
        public void onSuccess(JSONObject response, int indexPage, int maxPage, boolean pullUpToRefresh, boolean moreData) {
            super.onSuccess(response, indexPage, OrderManagerFragment.this.maxPage, pullUpToRefresh, moreData);
            // Replies that arrive while the fragment is not visible are dropped entirely,
            // including the page bookkeeping below.
            if (isVisible()) {
                try {
                    LogHelper.d("tag", "queryHistoryOrder: " + response);
                    final List<NewOrder> orderList = MenuParseUtils.parseHistoryOrders(response);
                    // A null or empty page leaves orderList and maxPage as they were. On refresh it
                    // shows the empty view; on load-more the shown orders stay and the page index
                    // goes back.
                    if (orderList != null && orderList.size() > 0) {
                        stateLayout.showContentView();
                        // Only a non-empty page updates the paging state, and it takes maxPage and
                        // indexPage from the server reply.
                        OrderManagerFragment.this.maxPage = maxPage;
                        OrderManagerFragment.this.indexPage = indexPage;
                        // When pullUpToRefresh is true the reply is a refresh and replaces the
                        // list; otherwise the page is appended after the orders already shown.
                        if (pullUpToRefresh) {
                            refreshLayout.endRefreshing();
                            OrderManagerFragment.this.orderList.clear();
                            OrderManagerFragment.this.orderList.addAll(orderList);
                            adapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.endLoadingMore();
                            OrderManagerFragment.this.orderList.addAll(orderList);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (pullUpToRefresh) {
                        refreshLayout.endRefreshing();
                        stateLayout.showEmptyView();
                    } else {
                        OrderManagerFragment.this.indexPage--;
                        refreshLayout.endLoadingMore();
                    }
                    // Runs for every parsed reply, empty or not, and passes moreData to the
                    // refresh layout.
                    refreshLayout.setLoadMoreFinished(moreData);
                } catch (JSONException ex) {
                    // A reply that cannot be parsed shows the parse message on the error view.
                    stateLayout.showErrorView(ex.getMessage());
                }
            }
        }

        @Override
        public void onError(int errorCode, String msg, int pageIndex) {
            // A failed load-more gives back its page step, so the next pull-up asks for the same
            // page again; with indexPage 3 it returns to 2. This happens even when the fragment is
            // not visible.
            super.onError(errorCode, msg, pageIndex);
            if (!refresh) {
                OrderManagerFragment.this.indexPage--;
            }
            if (isVisible()) {
                stateLayout.showErrorView(msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable, int i) {
            // Works like onError, but the error view shows a fixed load-failed string instead of
            // the server message.
            super.onFailure(throwable, i);
            if (!refresh) {
                OrderManagerFragment.this.indexPage--;
            }
            if (isVisible()) {
                stateLayout.showErrorView(R.string.toast_load_data_failed);
            }
        }
    }

    /**
     * Handles a delete request for one order. The event is removed first. A null order or a type
     * other than 3 does nothing. The list changes only after the user confirms.
     */
    public void onEventMainThread(HistoryOrderDeleteEvent event) {
        EventUtil.removeEvent(event);
        final NewOrder order = event.order;
        if (order != null) {
            // deleting is only offered for order manager type 3
            if (orderManagerType == 3) {
                showOKCancelDialog(getString(R.string.dialog_zebra_tip), getString(R.string.text_order_delete_tip),
                        getString(R.string.confirm),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // The order leaves the shown list before any server call, so the
                                // row is gone even if the server later refuses.
                                orderList.remove(order);
                                adapter.notifyDataSetChanged();
                                // The server is asked to hide the order only when isWycDriver is
                                // true. For other drivers the removal affects only this list and
                                // lasts until the next reload.
                                if (AndyUtils.isWycDriver()) {
                                    getApi().hideOrder(getPreferenceHelper().getToken(),
                                            order.getId(), 1, new DeleteCallBack());
                                }
                            }
                        });
            }
        }
    }

    /**
     * Reports the result of the hide request. On error or failure it shows a toast and posts a
     * RefreshOrdersEvent, because the order has already been taken off the local list.
     */
    class DeleteCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            ToastUtils.success(getString(R.string.text_order_delete_success));
        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            ToastUtils.error(message);
            EventUtil.sendEvent(new RefreshOrdersEvent());
        }

        @Override
        public void onFailure(Call<Res> call, Throwable t) {
            super.onFailure(call, t);
            ToastUtils.error(getString(R.string.text_order_delete_failure));
            EventUtil.sendEvent(new RefreshOrdersEvent());
        }
    }
}

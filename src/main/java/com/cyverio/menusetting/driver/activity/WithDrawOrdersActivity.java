/*
 * Shows the order details of one withdrawal application. It reads the "applyId" long extra, asks
 * the API for that application's details with the stored token, and lists them in a RecyclerView
 * inside a StateLayout that switches among loading, empty, content and error views.
 * Pull-to-refresh and the state layout's retry both go back through initData. The isRefresh flag
 * marks a pull refresh, which skips the loading view and reuses the applyId already read. The
 * callback parses the JSON, fills the list the adapter holds, and clears isRefresh on success,
 * parse error, server error and failure.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.WithdrawOrderDetailAdapter;
import com.cyverio.menusetting.driver.model.WithdrawOrderDetail;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.refreshlayout.RefreshLayout;
import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawOrdersActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener {

    /** model */
    private List<WithdrawOrderDetail> mOrderDetails = new ArrayList<>();
    /** req param */
    private long mApplyId;

    /**
     * Built over mOrderDetails itself, so that list must be changed in place for rows to update.
     */
    private WithdrawOrderDetailAdapter mAdapter;
    private RefreshLayout   mRefreshLayout;
    private RecyclerView mRecyclerView;
    private StateLayout     mStateLayout;

    /**
     * True only while a pull-to-refresh request is in flight. It makes initData skip the loading
     * view and the intent lookup, and makes the callback end the refresh animation.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_orders);
        initView();
        initData();
    }

    private void initView() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // The activity is the listener of both the refresh layout and the state layout, so
        // onBeginRefreshing and refreshClick are its two reload entry points.
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rc_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WithdrawOrderDetailAdapter(this, mOrderDetails);
        mRecyclerView.setAdapter(mAdapter);
        mStateLayout = (StateLayout) findViewById(R.id.state_layout);
        mStateLayout.setRefreshListener(this);
        setDefaultBar(getString(R.string.action_withdraw_order_details));
    }

    private void initData() {
        // A pull refresh keeps the mApplyId from the first load and shows no loading view, since
        // the pull animation already shows progress.
        if (!isRefresh) {
            mStateLayout.showLoadingView();
            // -1 is the value returned when the extra is absent, and it is treated as "no
            // application to load".
            mApplyId = getIntent().getLongExtra("applyId", -1);
            if (mApplyId == -1) {
                ToastUtils.error(getString(R.string.toast_init_data_failed));
                mStateLayout.showErrorView(getString(R.string.toast_init_data_failed));
                return ;
            }
        }
        // The token comes from preferences on every call, so a reload uses whatever token is
        // current.
        getApi().queryWithdrawOrderDetail(getPreferenceHelper().getToken(), mApplyId, new OrderDetailCallback());
    }

    private void showContentData(List<WithdrawOrderDetail> orderDetailList) {
        // Clearing and refilling the same list keeps the adapter's reference valid, whereas
        // assigning a new list would leave the adapter showing the old one.
        mOrderDetails.clear();
        mOrderDetails.addAll(orderDetailList);
        mAdapter.notifyDataSetChanged();
    }

    class OrderDetailCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Only a pull refresh started the refresh animation, so only then is there one to
            // stop.
            if (isRefresh) {
                mRefreshLayout.endRefreshing();
            }
            try {
                List<WithdrawOrderDetail> orderDetailList = MenuParseUtils.parseQueryWithdrawOrderDetail(data);
                // A null or empty parse result shows the empty view instead of the list.
                if (orderDetailList == null || orderDetailList.size() <= 0) {
                    mStateLayout.showEmptyView();
                } else {
                    mStateLayout.showContentView();
                    showContentData(orderDetailList);
                }
                // Clearing the flag here makes a later retry click run a full load with the
                // loading view again.
                isRefresh = false;
            } catch (JSONException e) {
                e.printStackTrace();
                isRefresh = false;
                mStateLayout.showErrorView(e.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);
            if (isRefresh) {
                mRefreshLayout.endRefreshing();
            }
            isRefresh = false;
            // An empty server message falls back to the generic init-failed text, so the toast and
            // error view always have text.
            if (TextUtils.isEmpty(msg)) msg = getString(R.string.toast_init_data_failed);
            ToastUtils.error(msg);
            mStateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            if (isRefresh) {
                mRefreshLayout.endRefreshing();
            }
            isRefresh = false;
            String msg = error.getMessage();
            if (TextUtils.isEmpty(msg)) msg = getString(R.string.toast_init_data_failed);
            ToastUtils.error(msg);
            mStateLayout.showErrorView(msg);
        }

    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
        // Set before initData so that call takes the refresh path.
        isRefresh = true;
        initData();
    }

    @Override
    public void refreshClick() {
        // isRefresh is false here unless a pull refresh is still in flight, so this normally shows
        // the loading view and reads applyId from the intent again.
        initData();
    }

    @Override
    public void loginClick() { }

}

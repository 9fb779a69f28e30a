/*
 * Grab-order hall that loads orders from the appointedOrder API call, sending the stored token and
 * last saved latitude and longitude. The orders are listed in a RecyclerView inside a StateLayout
 * that switches between loading, content, empty and error views. Tapping an order asks for
 * confirmation and then sends an accept request. The order is recorded in the shared
 * GrabOrdersData before the request and removed again if the request errors or fails. orderList is
 * the one list shown by the adapter, so both callbacks change it in place and then refresh the
 * view.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.constant.GrabOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NaviHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.GrabAppointOrderAdapter;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.statelayout.StateLayout;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢单大厅
 */
@Route(path = "/MenuSetting/GrabOrderActivity")
public class GrabOrderActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener,
        GrabAppointOrderAdapter.OnItemClickListener {
    private StateLayout stateLayout;
    private RecyclerView rvOrder;
    private GrabAppointOrderAdapter mAdapter;

    private int orderManagerType = 1;
    private List<NewOrder> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_appointed_order);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NaviHelper.getInstance().replaceBDNaviActivity(this);
    }

    private void initView() {
        setDefaultBar(getString(R.string.action_grab_order));

        stateLayout = findViewById(R.id.state_layout);
        stateLayout.setTipText(2, R.string.text_no_grab_order);
        stateLayout.setRefreshListener(this);

        rvOrder = findViewById(R.id.rv_order);
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GrabAppointOrderAdapter(this, orderList);
        mAdapter.setOnItemClickListener(this);
        rvOrder.setAdapter(mAdapter);
    }

    /**
     * Without a stored driver no request is sent and the state layout keeps whatever view it had.
     * refreshClick reruns this same path.
     */
    private void initData() {
        if (getDbHelper().getDriver() == null) {
            ToastUtils.error(getString(R.string.toast_data_error));
            return;
        }
        stateLayout.showLoadingView();
        String latitude = getPreferenceHelper().getLocationLatitude(); // 获取定位纬度
        String longitude = getPreferenceHelper().getLocationLongitude();  //获取定位经度
        getApi().appointedOrder(getPreferenceHelper().getToken(),
                latitude, longitude, new GetAppointedOrderCallback());
    }

    @Override
    public void refreshClick() {
        initData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onItemClick(int position) {
        // Read before the dialog opens, so the confirm callback accepts this exact object, which
        // is the one later removed from orderList on success.
        final NewOrder clickOrder = orderList.get(position);
        showOKCancelDialog(getString(R.string.dialog_zebra_tip), "确认接单吗？", getString(R.string.confirm), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                acceptWYC(clickOrder);
            }
        }, 3);
    }

    /**
     * A null order is ignored. The order is added to GrabOrdersData before the request;
     * GrabCallBack removes it on error or failure, and on success it stays recorded. The driver's
     * phone comes from getDriver(), which initData checked for null when the list was loaded.
     */
    private void acceptWYC(NewOrder order) {
        if (order != null) {
            //将抢单数据记录下来
            GrabOrdersData.getInstance().add(order);
            showProgressDialog(getString(com.cyverio.dfcxdriver.beta.commonlib.R.string.text_is_grab));
            getApi().acceptOrder(getPreferenceHelper().getToken(), order.getIOrderId(),
                    getDbHelper().getDriver().getPhone(),
                    OrderUtils.getOrderAppointType(order), new GrabCallBack(order));
        }
    }

    /**
     * 接单
     */
    private class GrabCallBack extends CallbackHandler {
        private NewOrder order;

        private GrabCallBack(NewOrder order) {
            this.order = order;
        }

        @Override
        public void onSuccess(JSONObject result) {
            // The reply can arrive after the screen has stopped running. In that case no UI is
            // touched, but on error or failure the GrabOrdersData entry is still removed.
            if (BaseActivity.isRunning) {
                ToastUtils.success(getString(R.string.text_grab_order));
                TTSUtils.getInstance().playText(getString(R.string.text_grab_order));
                dismissProgressDialog();
                // Removes the same object taken from orderList in onItemClick. If the list is
                // empty after removal, the empty view is shown instead of notifying the adapter.
                orderList.remove(order);
                if (orderList != null && orderList.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                    stateLayout.showContentView();
                } else {
                    stateLayout.showEmptyView();
                }
            }
        }

        @Override
        public void onError(int errCode, String message) {
            if (BaseActivity.isRunning) {
                dismissProgressDialog();
                ToastUtils.error("" + message);
            }
            //移除这条抢单数据
            GrabOrdersData.getInstance().remove(order);
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (BaseActivity.isRunning) {
                dismissProgressDialog();
            }
            //移除这条抢单数据
            GrabOrdersData.getInstance().remove(order);
        }
    }

    private class GetAppointedOrderCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject result) {
            List<NewOrder> orders = null;
            // If parsing fails, the screen shows the error view, which offers a refresh.
            try {
                orders = MenuParseUtils.parseAppointedOrders(result);
            } catch (JSONException e) {
                LogHelper.e("tag", e.getMessage());
                stateLayout.showErrorView();
                return;
            }

            // A null or empty result shows the empty view and leaves the earlier orderList
            // contents as they were.
            if (orders != null && orders.size() > 0) {
                stateLayout.showContentView();
                // Refilled in place so orderList stays the same list object handed to the adapter
                // in initView.
                orderList.clear();
                orderList.addAll(orders);
                mAdapter.notifyDataSetChanged();
            } else {
                stateLayout.showEmptyView();
            }
        }

        @Override
        public void onError(int errCode, String message) {
            // A null or empty message falls back to the generic load-failed text.
            ToastUtils.error(TextUtils.isEmpty(message) ?
                    getString(R.string.toast_init_data_failed) : message);
            stateLayout.showErrorView();
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Network-level failures show the throwable's own message, then the error view with
            // its refresh action.
            ToastUtils.error(throwable.getMessage());
            stateLayout.showErrorView();
        }
    }
}

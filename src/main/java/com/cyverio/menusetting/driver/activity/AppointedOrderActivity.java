/*
 * Lists the driver's appointed orders and opens the details of the one tapped. initData fetches
 * the list through getApi, and GetAppointedOrderCallback refills orderList and switches the
 * StateLayout between loading, content, empty and error. Cancel and change events remove the
 * matching order from the list at once and delete it from the database once the driver confirms
 * the dialog. Tapping an item re-queries that order, saves the result and routes to the trip
 * screen by id.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.event.CancelOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ChangeOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshAppointOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ARouterUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NaviHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.DzxAppointOrderAdapter;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.statelayout.StateLayout;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/MenuSetting/AppointedOrderActivity")
public class AppointedOrderActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener, DzxAppointOrderAdapter.OnItemClickListener {

    /**
     * Passed unchanged as the type argument of getAppointedOrder; nothing in this class changes
     * it.
     */
    private int orderManagerType = 1;

    private StateLayout stateLayout;
    private RecyclerView rvOrder;

    private DzxAppointOrderAdapter mAdapter;
    /**
     * Never reassigned, only cleared and refilled in place, so the list handed to the adapter
     * stays the one being changed.
     */
    private List<NewOrder> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_appointed_order);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * An external refresh request simply reloads the list.
     */
    public void onEventMainThread(RefreshAppointOrderEvent refreshAppointOrderEvent) {
        EventUtil.removeEvent(refreshAppointOrderEvent);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NaviHelper.getInstance().replaceBDNaviActivity(this);
    }

    private void initView() {

        setDefaultBar(getString(R.string.action_appoint_order));
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        stateLayout.setTipText(2, R.string.text_no_appointed_order);
        stateLayout.setRefreshListener(this);

        rvOrder = (RecyclerView) findViewById(R.id.rv_order);
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        // Set adapter
        mAdapter = new DzxAppointOrderAdapter(AppointedOrderActivity.this, orderList);
        mAdapter.setOnItemClickListener(this);
        rvOrder.setAdapter(mAdapter);
    }


    /**
     * 取消订单
     *
     * @param cancelOrderEvent 取消订单事件
     */
    public void onEventMainThread(CancelOrderEvent cancelOrderEvent) {
        EventUtil.removeEvent(cancelOrderEvent);
        final IOrder order = cancelOrderEvent.order;
        // An event without an order has nothing to match and is ignored.
        if (order == null) {
            return;
        }
        if (orderList.size() != 0) {
            for (final NewOrder newOrder : orderList) {
                if (newOrder.getIOrderId() == order.getIOrderId()) {
                    String msg = OrderUtils.getOrderCancelMsg(this, order);
                    // The list entry is removed immediately, but the database row is deleted only
                    // when the driver taps the dialog button.
                    showInfoDialog(getString(R.string.dialog_zebra_tip), msg, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            getDbHelper().deleteOrder(newOrder);
                        }
                    }, true);
                    orderList.remove(newOrder);
                    mAdapter.notifyDataSetChanged();
                    // The break is required. Removing from an ArrayList inside a for-each makes
                    // the next iteration step throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    /**
     * 更改订单
     *
     * @param changeOrderEvent 更改订单事件
     */
    public void onEventMainThread(ChangeOrderEvent changeOrderEvent) {
        EventUtil.removeEvent(changeOrderEvent);
        if (orderList.size() != 0) {
            for (final NewOrder order : orderList) {
                if (order.getIOrderId() == changeOrderEvent.orderId) {
                    String msg = getString(R.string.dialog_order_change_content);
                    // Unlike cancellation, a change is also spoken aloud before the dialog
                    // appears.
                    TTSUtils.getInstance().playText(msg);
                    showInfoDialog(getString(R.string.dialog_zebra_tip), msg, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            getDbHelper().deleteOrder(order);
                        }
                    }, false);
                    orderList.remove(order);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private void initData() {
        // The request needs the driver's phone, so without a stored driver no request is sent and
        // the view stays as it is.
        if (getDbHelper().getDriver() == null) {
            ToastUtils.error(getString(R.string.toast_data_error));
            return;
        }

        // The loading view stays until GetAppointedOrderCallback shows content, empty or error.
        stateLayout.showLoadingView();
        getApi().getAppointedOrder(getPreferenceHelper().getToken(), orderManagerType, getDbHelper().getDriver().getPhone(), new GetAppointedOrderCallback());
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
        String msg;
        // While a current order exists, appointed orders cannot be opened.
        if (getDbHelper().getCurrentOrder() != null) {
            msg = getString(R.string.toast_is_current_order_uncurrent);
            ToastUtils.info(msg);
            return;
        }
        NewOrder order = orderList.get(position);
        // The appoint type is derived from the listed order and sent with the query so the server
        // returns the matching kind of order.
        int appointType = OrderUtils.getOrderAppointType(order);
        //查询最新订单
        showProgressDialog(getString(R.string.dialog_data_loading));
        getApi().queryOrderById(getPreferenceHelper().getToken(), order.getIOrderId(), appointType, new QueryOrderCallback(order.getIOrderId(), appointType));
    }

    /**
     * Carries the tapped order's id so onSuccess can route to it after the asynchronous query.
     */
    private class QueryOrderCallback extends CallbackHandler {
        private long orderId;
        private int appointType;

        private QueryOrderCallback(long orderId, int appointType) {
            this.orderId = orderId;
            this.appointType = appointType;
        }

        @Override
        public void onSuccess(JSONObject response) {
            NewOrder order = MenuParseUtils.parseAppointQueryNewOrderById(response);
            // The next screen receives only orderId, so the fresh copy is saved before navigating.
            getDbHelper().insertOrUpdateNewOrder(order); //插入到数据库
            dismissProgressDialog();
            //跳转到预约单详情界面
            Bundle bundle = new Bundle();
            bundle.putLong("orderId", orderId);
            ARouterUtils.startActivity(AppointedOrderActivity.this, "/NewDriver/AppointOrderTripActivity", bundle);
        }

        @Override
        public void onError(int code, String message) {
            dismissProgressDialog();
            // Falls back to a generic load-failed text when the server gives no message.
            message = TextUtils.isEmpty(message) ? getString(R.string.toast_load_data_failed) : message;
            ToastUtils.error(message);
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.toast_load_data_failed));
        }
    }

    private class GetAppointedOrderCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            List<NewOrder> list = null;
            try {
                // A parse failure is only logged; list stays null and the empty branch below runs.
                list = MenuParseUtils.parseAppointedOrders(response);
            } catch (JSONException e) {
                LogHelper.e("tag", e.getMessage());
            }
            // On the empty path, orderList is cleared and the empty view is shown.
            if (list != null && list.size() > 0) {
                stateLayout.showContentView();
                orderList.clear();
                orderList.addAll(list);
                mAdapter.notifyDataSetChanged();
            } else {
                orderList.clear();
                mAdapter.notifyDataSetChanged();
                stateLayout.showEmptyView();
            }
        }

        @Override
        public void onError(int code, String message) {
            message = TextUtils.isEmpty(message) ? getString(R.string.toast_init_data_failed) : message;
            ToastUtils.error(message);
            // The error view offers refresh, which calls refreshClick and reruns initData.
            stateLayout.showErrorView();
        }

        @Override
        public void onFailure(Throwable e) {
            ToastUtils.error(e.getMessage());
            stateLayout.showErrorView();
        }
    }

}

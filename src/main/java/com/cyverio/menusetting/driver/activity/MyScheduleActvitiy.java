/*
 * Shows the driver's order history as a paged list grouped by day, and handles order actions that
 * arrive as events. `loadOrders` requests one page into `QueryOrderCallback`, which appends or
 * replaces `orderList`. `convertList` then regroups all of `orderList` into `scheduleList` for the
 * adapter. Event handlers reload the list, confirm and hide an order on the server, or fetch one
 * order's details before routing to `OrderContentActivity`. The paging fields `indexPage`,
 * `maxPage` and `pageSize` come from the superclass and are shared by the refresh, load-more and
 * callback code.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.event.CancelOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshDataEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshOrderListEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.model.MySchedule;
import com.cyverio.dfcxdriver.beta.commonlib.repo.AndyConstants;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.PageListCallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.Res;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ARouterUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TimeUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.MyScheduleAdapter;
import com.cyverio.menusetting.driver.event.HistoryOrderDeleteEvent;
import com.cyverio.menusetting.driver.event.ToOrderDetailActivityEvent;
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
 * Describe: 我的排班
 */

@Route(path = "/MenuSetting/MyScheduleActvitiy")
public class MyScheduleActvitiy extends ActionBarActivity implements StateLayout.OnViewRefreshListener{
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private StateLayout stateLayout;
    private TextView moreDataTv;
    /**
     * Holds every order loaded so far, across pages. It is the only source `convertList` groups
     * from.
     */
    private List<NewOrder> orderList = new ArrayList<>();
    /**
     * Holds day groups built from `orderList`. `convertList` refills this same object rather than
     * making a new one, so the reference handed to the adapter stays current.
     */
    private List<MySchedule> scheduleList = new ArrayList<>();
    private MyScheduleAdapter adapter = null;
    protected Driver mDriver;
    /**
     * The next two fields carry the requested order's id and appoint type from
     * `getOrderContentData` to `QueryOrderCallbackHandler`. A second request sent before the first
     * answers overwrites them.
     */
    long orderId;
    int appointType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDriver = getDbHelper().getDriver();
        // Without a stored driver, `initView` never runs. No layout is set and no request is made,
        // because `loadOrders` needs the driver's phone.
        if (mDriver == null) {
            ToastUtils.error(getString(R.string.toast_data_error));
            return;
        }
        initView();
    }

    private void initView(){
        setContentView(R.layout.activity_schedule_list);
        setDefaultBar(getString(R.string.action_my_schedule));
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_my_bus);
        stateLayout = findViewById(R.id.state_layout);
        moreDataTv = findViewById(R.id.load_more_data);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        stateLayout.setRefreshListener(this);
        stateLayout.showLoadingView();

        // `isFirst` true makes the callback replace `orderList` instead of appending to it.
        loadOrders(true);
        moreDataTv.setVisibility(View.GONE);
        moreDataTv.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.load_more_data){
                moreDataTv.setVisibility(View.GONE);
                // Hides the "more" text, then after 500 ms asks the refresh layout to start
                // loading more.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.autoLoadMore();
                    }
                }, 500);
            }
        }
    };

    /**
     * Shows the loading view, then reloads from page 0 through `refreshClick`.
     */
    public void onEventMainThread(RefreshDataEvent event) {
        EventUtil.removeEvent(event);
        stateLayout.showLoadingView();
        refreshClick();
    }

    public void onEventMainThread(CancelOrderEvent event) {
        EventUtil.removeEvent(event);
        IOrder order = event.order;
        if (order == null) {
            return;
        }
        String cancelMsg = OrderUtils.getOrderCancelMsg(this, order);
        // Only confirming the dialog deletes the order from the local database.
        showInfoDialog(getString(R.string.dialog_zebra_tip), cancelMsg, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismissWithAnimation();
                getDbHelper().deleteOrder(order);
            }
        });
        // Sent right away, not from the dialog's click, so the reload starts whether or not the
        // dialog is confirmed.
        EventUtil.sendEvent(new RefreshDataEvent());
    }

    public void onEventMainThread(ToOrderDetailActivityEvent event) {
        EventUtil.removeEvent(event);
        getOrderContentData(event);
    }

    /**
     * A blocking progress dialog stays up until one of the three callback methods dismisses it.
     */
    private void getOrderContentData(ToOrderDetailActivityEvent event) {
        showProgressDialog("正在请求数据");
        orderId = event.order.getIOrderId();
        appointType = OrderUtils.getOrderAppointType(event.order);

        getApi().queryOrderById(getPreferenceHelper().getToken(), orderId, appointType, new QueryOrderCallbackHandler());
    }

    class QueryOrderCallbackHandler extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            dismissProgressDialog();
            // Passes the id, appoint type and the raw response JSON as a string to the detail
            // screen through the route.
            Bundle bundle = new Bundle();
            bundle.putLong("id", orderId);
            bundle.putInt("appointType", appointType);
            bundle.putString("data", data.toString());
            ARouterUtils.startActivity(MyScheduleActvitiy.this, "/MenuSetting/OrderContentActivity", bundle);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            dismissProgressDialog();
            ToastUtils.error(errorMsg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            dismissProgressDialog();
            ToastUtils.error(R.string.toast_load_data_failed);
        }
    }

    // 删除订单
    public void onEventMainThread(HistoryOrderDeleteEvent event) {
        EventUtil.removeEvent(event);
        final NewOrder order = event.order;
        // A null order shows no dialog.
        if (order != null) {
            showOKCancelDialog(getString(R.string.dialog_zebra_delete_tip),
                    getString(R.string.text_order_delete_tip), getString(R.string.confirm),new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    // The row is removed locally before the server answers, and a later error
                    // restores it by reloading. Example: three loaded orders become two at once;
                    // if `hideOrder` fails, `RefreshOrderListEvent` reloads page 0 from the
                    // server.
                    scheduleList = removeNewOrder(order);
                    adapter.notifyDataSetChanged();
                    getApi().hideOrder(getPreferenceHelper().getToken(),order.getId(),order.getOrderAppointType(),new DeleteCallBack());
                }
            },-1);
        }
    }

    /**
     * 服务器中隐藏订单
     */
    class DeleteCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ToastUtils.success(getString(R.string.text_order_delete_success));
        }

        /**
         * Both the error and failure paths send `RefreshOrderListEvent` so the list matches the
         * server again.
         */
        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            ToastUtils.error(errorMsg);
            EventUtil.sendEvent(new RefreshOrderListEvent());
        }

        @Override
        public void onFailure(Call<Res> call, Throwable t) {
            super.onFailure(call, t);
            ToastUtils.error(getString(R.string.text_order_delete_failure));
            EventUtil.sendEvent(new RefreshOrderListEvent());
        }
    }

    /**
     * Reloads from page 0 without showing the loading view, unlike the `RefreshDataEvent` handler.
     */
    public void onEventMainThread(RefreshOrderListEvent event) {
        EventUtil.removeEvent(event);
        refreshClick();
    }

    /**
     * 根据手机号查询历史订单
     *
     * @param isFirst 是否为刷新
     */
    public void loadOrders(boolean isFirst) {
        // Offline, no request is sent and the page counters stay as they were.
        if (!AndyUtils.isNetworkAvailable(this)) {
            stateLayout.showNoNetworkView();
            return;
        }
        // Requests the page at the current `indexPage` with `pageSize` rows. The callback
        // remembers whether this is a refresh.
        getApi().queryHistoryOrder(getPreferenceHelper().getToken(), mDriver.getPhone(), 3, indexPage, pageSize, new QueryOrderCallback(isFirst));
    }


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
        public void onSuccess(JSONObject object, int indexPage, int maxPage, boolean refresh, boolean isLastPage) {
            // The outer `maxPage` field is what goes to the superclass here; the `maxPage`
            // parameter is copied into that field only below, when the page has rows.
            super.onSuccess(object, indexPage, MyScheduleActvitiy.this.maxPage, refresh, isLastPage);
            try {
                LogHelper.d("tag", "queryHistoryOrder: " + object);
                List<NewOrder> list = MenuParseUtils.parseHistoryOrders(object);
                // A null or empty page switches to the empty view, on refresh and on load-more
                // alike.
                if (null != list && list.size() > 0) {
                    stateLayout.showContentView();
                    MyScheduleActvitiy.this.maxPage = maxPage; //总页数
                    MyScheduleActvitiy.this.indexPage = indexPage;
                    // Refresh replaces the list; load-more appends. Each path ends its own
                    // refresh-layout animation.
                    if (refresh) { //如果是刷新状态
                        refreshLayout.endRefreshing();
                        orderList.clear();
                        orderList.addAll(list);
                    } else {
                        refreshLayout.endLoadingMore();
                        orderList.addAll(list);
                    }
                    // Every page regroups the whole of `orderList`, so a day split across two
                    // pages merges into one group when the days are adjacent.
                    scheduleList = convertList(orderList);
                    // The adapter is built on the first non-empty page and only notified after
                    // that.
                    if (adapter == null) {
                        adapter = new MyScheduleAdapter(MyScheduleActvitiy.this, scheduleList);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // A short page is taken as the last one. Example: with `pageSize` 10, a page
                    // of 7 hides the "more" text, while a page of 10 shows it after one second.
                    if (list.size() < pageSize) { //不够一页时预估没有更多数据
                        moreDataTv.setVisibility(View.GONE);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moreDataTv.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                    }
                } else {
                    stateLayout.showEmptyView();
                    moreDataTv.setVisibility(View.GONE);
                }
                // Runs for both the empty and the non-empty case, passing on the superclass's
                // last-page flag.
                refreshLayout.setLoadMoreFinished(isLastPage);
            } catch (JSONException e) {
                stateLayout.showErrorView(e.getMessage());
            }
        }

        /**
         * Errors show the error view for the whole screen, whichever page failed.
         */
        @Override
        public void onError(int errorCode, String errorMsg, int page) {
            super.onError(errorCode, errorMsg, page);

            stateLayout.showErrorView(errorMsg);
            moreDataTv.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Throwable t, int page) {
            super.onFailure(t, page);
            stateLayout.showErrorView(R.string.toast_load_data_failed);
            moreDataTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        super.onBeginRefreshing(refreshLayout);
        refreshClick();
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        super.onBeginLoadingMore(refreshLayout);
        moreDataTv.setVisibility(View.GONE);
        // `indexPage` counts from 0. With `maxPage` 3, `indexPage` 1 loads page 2; at `indexPage`
        // 2, 3 < 3 fails, so a toast appears and loading ends without a request.
        if ((indexPage + 1) < maxPage) {
            indexPage++;
            loadOrders(false);
        } else {
            ToastUtils.info(getString(R.string.text_no_more2));
            refreshLayout.endLoadingMore();
        }
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void refreshClick() {
        // Resets paging so the reload fetches the first page.
        indexPage = 0;
        loadOrders(true);
    }

    // 按日期把订单分组
    private List<MySchedule> convertList(List<NewOrder> list){
        // Clears and refills the shared `scheduleList`, so any earlier grouping is replaced, not
        // added to.
        scheduleList.clear();
        Long dateTime;
        String lastDate = "";
        String date = "";
        String day = "";
        int i = 0;
        // Only neighbouring orders merge: a new group starts whenever the date differs from the
        // previous order's. Dates A, A, B give two groups; A, B, A give three.
        for (NewOrder schedule : list) {
            // The grouping time falls back from appointed time to create time, then to 0.
            if (schedule.getAppointedTime() != null) {
                dateTime = schedule.getAppointedTime();
            } else if (schedule.getCreateTime() != null) {
                dateTime = schedule.getCreateTime();
            } else {
                dateTime = 0L;
            }
            // The group key is the first space-separated part of the default formatted date.
            date = TimeUtil.formatDate(dateTime).split(" ")[0];
            // Current-year orders use format 4 for the label. Others use format 6 with the first
            // two characters removed.
            if (TimeUtil.isCurYear(dateTime)){
                day = TimeUtil.formatDate(dateTime, AndyConstants.KEY_FORMAT_DAY_TIME_4).split(" ")[0];
            } else {
                day = TimeUtil.formatDate(dateTime, AndyConstants.KEY_FORMAT_DAY_TIME_6).split(" ")[0].substring(2);
            }
            if (!TextUtils.isEmpty(lastDate) && lastDate.equalsIgnoreCase(date)){
                // `i` counts groups created, so `i - 1` is the newest group.
                scheduleList.get(i - 1).getOrdersList().add(schedule);
            } else {
                MySchedule mySchedule = new MySchedule();
                mySchedule.setDayTime(date);
                mySchedule.setDayTimeMd(day);
                List<NewOrder> schedules = new ArrayList<>();
                schedules.add(schedule);
                mySchedule.setOrdersList(schedules);
                scheduleList.add(mySchedule);
                i++;
                lastDate = date;
            }
        }
        return scheduleList;
    }

    /**
     * Drops the order by equality from `orderList`, then regroups. An order not in the list leaves
     * the grouping unchanged.
     */
    private List<MySchedule> removeNewOrder(NewOrder order){
        if (orderList.contains(order)){
            orderList.remove(order);
        }
        scheduleList = convertList(orderList);
        return scheduleList;
    }
}

/*
 * Runs the driver's home screen. It shows on/off-duty status, today's online hours, income and
 * order count, appointment badges, a scrolling notice, and a message list with an ads header.
 * onCreateView binds the views, starts the online pollers if the driver is already working, and
 * attaches four presenters. onResume starts the query tasks and the presenter queries. Results
 * come back through the presenter view callbacks and through onEventMainThread handlers, which
 * update the UI. The messages list is shared with messageAdapter, and mDriver comes from the base
 * class; every change to the list is mirrored in the adapter at the same position.
 */
package com.cyverio.dfcxdriver.beta.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.MessageCenterActivity;
import com.cyverio.dfcxdriver.beta.activity.SimpleWebViewActivity;
import com.cyverio.dfcxdriver.beta.adapter.HomeMessageAdapter;
import com.cyverio.dfcxdriver.beta.commonlib.adapter.anim.ScaleAnimation;
import com.cyverio.dfcxdriver.beta.commonlib.event.AddMessageEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.CancelOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ChangeWorkStatusEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.FinishTwoActivityEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshAppointCountEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ShowExecutingEntranceEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ShowOffLineEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ARouterUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.GsonHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.MessageUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ViewGuard;
import com.cyverio.dfcxdriver.beta.event.BDLocWorkStatusEvent;
import com.cyverio.dfcxdriver.beta.event.DriverOnlineTimeEvent;
import com.cyverio.dfcxdriver.beta.event.DriverRecoverWorkEvent;
import com.cyverio.dfcxdriver.beta.event.DriverStatisticsEvent;
import com.cyverio.dfcxdriver.beta.event.QueryAppointedOrderCountEvent;
import com.cyverio.dfcxdriver.beta.event.QueryUseableAppointedOrderCountEvent;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.IQueryAdsPresenter;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.IQueryMessagePresenter;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.IQueryNoticePresenter;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.IUpdateWorkStatusPresenter;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.QueryAdsPresenterImpl;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.QueryMessagePresenterImpl;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.QueryNoticePresenterImpl;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.UpdateWorkStatusPresenterImpl;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryAdsView;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryMessageView;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryNoticeView;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IUpdateWorkStatusView;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;
import com.cyverio.dfcxdriver.beta.model.DriverStatisticsInfo;
import com.cyverio.dfcxdriver.beta.model.HomeAds;
import com.cyverio.dfcxdriver.beta.model.HomeNotice;
import com.cyverio.dfcxdriver.beta.model.OneDriver;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderEventSendUtils;
import com.cyverio.dfcxdriver.beta.widget.WorkStatusView;
import com.cyverio.widgetlibrary.customview.BallLoadingView;
import com.cyverio.widgetlibrary.customview.MessageView;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives work and recoverWork from WorkStatusView, which are the on-duty and off-duty requests.
 * It also receives results from the four presenters through the view interfaces it implements.
 * mDriver and mHomeActivity are inherited from BaseHomeFragment.
 */
public class WYCHomeFragment extends BaseHomeFragment implements WorkStatusView.WorkStatusRequestListener, IUpdateWorkStatusView, IQueryMessageView, IQueryNoticeView, IQueryAdsView {
    @BindView(R.id.driver_status_container)
    WorkStatusView driverStatusContainer;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_day_time)
    TextView tvDayTime;
    @BindView(R.id.tv_day_income)
    TextView tvDayIncome;
    @BindView(R.id.tv_day_order_count)
    TextView tvDayOrderCount;
    @BindView(R.id.tv_hotmap)
    TextView tvHotmap;
    @BindView(R.id.tv_appointed)
    TextView tvAppointed;
    @BindView(R.id.tv_appinted_count)
    MessageView tvAppointedCount;
    @BindView(R.id.tv_appointed_wait)
    TextView tvAppointedWait;
    @BindView(R.id.tv_appinted_wait_count)
    MessageView tvAppointedWaitCount;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.executing_container)
    RelativeLayout executingContainer;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Bound to the same list object as messages, so a remove or insert on the list must be matched
     * by the same call on the adapter, or positions drift apart.
     */
    HomeMessageAdapter messageAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.blv_load)
    BallLoadingView mBallLoadingView;
    /**
     * In-memory copy of the shown messages, newest at index 0 once events start adding to it. It
     * is refilled from the server in queryMessageSuccess and capped at MESSAGE_COUNT in the
     * AddMessageEvent handler.
     */
    List<SystemMessage> messages = new ArrayList<>();
    // 最多只保留20条消息
    final int MESSAGE_COUNT = 20;
    /**
     * The four presenters are null until attachPresenter runs in onCreateView, and are detached in
     * onDestroy.
     */
    private IUpdateWorkStatusPresenter mUpdateWorkStatusPresenter;
    private IQueryMessagePresenter mIQueryMessagePresenter;
    private IQueryNoticePresenter mIQueryNoticePresenter;
    private IQueryAdsPresenter mIQueryAdsPresenter;

    public WYCHomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.view_wyc_home_fragment, container, false);
        ButterKnife.bind(this, view);
        ViewGuard.guard(tvAppointedWait, new View[]{tvAppointed, tvKefu, executingContainer});
        // initView and initTask both read mDriver, so the base class must already hold a driver
        // here. The presenters attached last are first used in onResume, which runs after this
        // method.
        initView();
        initTask();
        attachPresenter();
        return view;
    }

    private void initView() {
        tvDriverName.setText(mDriver.getName());
        // Uses the host activity as context for the layout manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mHomeActivity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(messageAdapter = new HomeMessageAdapter(getBaseActivity()));
        messageAdapter.setItemAnimation(new ScaleAnimation());
        // Starts with an empty list; queryMessages in onResume fills it later.
        messageAdapter.bindData(messages);
        messageAdapter.setMessageItemClickListener(new HomeMessageAdapter.MessageItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped message is handed to MessageUtils.notifyDirect together with the api,
                // database and preference helpers.
                MessageUtils.notifyDirect(getBaseActivity(), getApi(), getDbHelper(),
                        getPreferenceHelper(), messages.get(position));
            }

            @Override
            public void onCloseClick(int position) {
                // Ignores positions that no longer exist, such as a second close tap on a row that
                // was already removed.
                if (messages == null || messages.size() == 0 || position < 0 || position >= messages.size()) {
                    return;
                }
                // Storing the closed message in the database is what hides it later, because
                // filterMessage drops any server message whose id is already stored. The list and
                // the adapter then drop the same position so they stay aligned.
                deleteMessage(messages.get(position));
                messages.remove(position);
                messageAdapter.remove(position);
            }

            @Override
            public void onHeaderClick(HomeAds homeAds) {
                // Ads without a link are not clickable.
                if (homeAds == null || TextUtils.isEmpty(homeAds.getLink())) {
                    return;
                }
                Intent intent = new Intent(getContext(), SimpleWebViewActivity.class);
                // The link and subject go to SimpleWebViewActivity under the keys "url" and
                // "title".
                intent.putExtra("url", homeAds.getLink()); // 地址
                intent.putExtra("title", homeAds.getSubject()); // 标题
                startActivity(intent);
            }

            @Override
            public void onFooterClick() {
                startActivity(new Intent(getBaseActivity(), MessageCenterActivity.class));
            }
        });
        driverStatusContainer.setWorkStatusRequestListener(this);
        // A TextView only runs a marquee while it is selected, so this keeps a long notice
        // scrolling when the layout uses marquee ellipsizing.
        tvTips.setSelected(true);
    }

    private void deleteMessage(SystemMessage message) {
        // Keeps the stored set bounded. With 20 rows stored, the first row returned is deleted and
        // then the new one is written, leaving 20. With 5 rows stored, the new one simply becomes
        // the sixth. A row is still deleted when the count is at the limit, even if the message
        // was already stored.
        List<SystemMessage> allMessages = getDbHelper().queryAllSystemMessage();
        if (allMessages.size() >= MESSAGE_COUNT) {
            getDbHelper().deleteSystemMessage(allMessages.get(0));
        }
        getDbHelper().insertOrReplaceSystemMessage(message);
    }

    private void queryMessages() {
        // The spinner appears only when nothing is shown yet, so a refresh on each resume does not
        // cover existing items. queryMessageSuccess and queryMessageFail both stop it.
        if (messages.size() == 0) {
            mBallLoadingView.setVisibility(View.VISIBLE);
            mBallLoadingView.start();
        }
        mIQueryMessagePresenter.queryMessage();
    }

    @Override
    public void onStart() {
        // Shows or hides the in-trip entrance from the current order each time the fragment
        // becomes visible again.
        refreshToTripView();
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the driver because its work status may have changed while the fragment was
        // paused.
        mDriver = getDriver();
        // Appointment count, online time and income tasks start on every resume. Of these, only
        // the online-time task is stopped in onPause.
        OrderEventSendUtils.queryAppointedCountTask();
        OrderEventSendUtils.startQueryOnlineTimeTask();
        OrderEventSendUtils.startQueryIncomeMoneyTask();
        // The 500 ms delay is posted on the status view's own queue, so init runs after the resume
        // work and only while that view is attached.
        driverStatusContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                driverStatusContainer.init();
            }
        }, 500);
        // Messages, notice and ads load in parallel. Each answer arrives through its matching
        // success or fail callback.
        queryMessages();
        mIQueryNoticePresenter.queryNotice();
        mIQueryAdsPresenter.queryAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any spoken prompt and the online-time polling, and stops the status animation
        // while the screen is not in front.
        TTSUtils.getInstance().closeTTS();
        OrderEventSendUtils.stopQueryOnlineTimeTask();

        driverStatusContainer.stopWave();
    }

    @Override
    public void onDestroy() {
        // Pairs with the viewAttach calls made in attachPresenter.
        detachPresenter();
        super.onDestroy();
    }

    private void refreshToTripView() {
        IOrder executedOrder = getCurrentOrder();
        // isOrderExecuted comes from the base class and decides between the visible and the gone
        // entrance.
        if (isOrderExecuted(executedOrder)) {
            executingContainer.setVisibility(View.VISIBLE);
        } else {
            executingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the isVisible-guarded handlers below, this one and the ShowOffLineEvent handler
     * always consume the event and act, even while the fragment is hidden. Guarded handlers leave
     * their event in EventUtil when hidden.
     */
    public void onEventMainThread(FinishTwoActivityEvent event) {
        EventUtil.removeEvent(event);
        executingContainer.setVisibility(View.GONE);
    }

    /**
     * The driver is re-read so that the status view is rebuilt from the stored, now offline,
     * state.
     */
    public void onEventMainThread(ShowOffLineEvent event) {
        EventUtil.removeEvent(event);
        mDriver = getDriver();
        driverStatusContainer.init();
    }

    @Override
    public void work() {
        // Requests are ignored while hidden. When the show-check-position preference is set, the
        // driver is sent to the position check instead of being put on duty directly. Otherwise
        // cached location data is cleared before the request is sent.
        if (isVisible()) {
            if (getPreferenceHelper().getShowCheckPos())
                toCheckPosActivity();
            else {
                clearCacheLocationData();
                showProgressDialog(getString(R.string.dialog_driver_on_working));
                // Status 1 means on duty and 0 means off duty. The same values drive the branch in
                // updateWorkStatusSucceed and the BDLocWorkStatusEvent arguments.
                mUpdateWorkStatusPresenter.updateWorkStatus(1);
            }
        }
    }

    @Override
    public void recoverWork() {
        if (isVisible()) {
            showProgressDialog(getString(R.string.dialog_driver_off_working));
            mUpdateWorkStatusPresenter.updateWorkStatus(0);
        }
    }

    @Override
    public void updateWorkStatusSucceed(int workStatus) {
        // The whole follow-up runs only when the fragment is visible at the time the answer
        // arrives.
        if (isVisible()) {
            dismissProgressDialog();

            if (mDriver == null) return;

            // The current order is read before updateDriver stores the driver.
            // ChangeWorkStatusEvent is sent last, so listeners that read the driver see the new
            // status.
            mDriver.setWorkStatus(workStatus); // 重新设置全局司机工作状态
            IOrder currentOrder = getCurrentOrder();
            updateDriver(mDriver);
            EventUtil.sendEvent(new ChangeWorkStatusEvent()); // 通知工作状态已变更

            if (workStatus == 1) {
                // 开启轮询任务
                initTask();
                TTSUtils.getInstance().playText(getString(R.string.play_driver_on));
                driverStatusContainer.setWorkStatus(mDriver, currentOrder);
                // 开始轮询在线时长
                OrderEventSendUtils.startQueryOnlineTimeTask();
            } else {
                // The off-duty branch reports offline to location, stops usable-order polling,
                // removes broadcast orders, stops online-time polling and closes the location
                // report check.
                EventUtil.sendEvent(new BDLocWorkStatusEvent(0)); // 回调定位离线状态
                // 关闭可执行订单轮询
                OrderEventSendUtils.closePollingUsableOrder();
                TTSUtils.getInstance().playText(getString(R.string.play_driver_off));
                driverStatusContainer.setWorkStatus(mDriver, currentOrder);
                removeBroadOrders();
                OrderEventSendUtils.stopQueryOnlineTimeTask();
                // 关闭位置上报检测
                OrderEventSendUtils.closeCheckReportLocTask();
            }
        }
    }

    @Override
    public void updateWorkStatusFail(int workStatus, int errorCode, String error) {
        if (isVisible()) {
            dismissProgressDialog();
            // For code 44000 the error string is JSON describing another driver, parsed into
            // OneDriver so the dialog can offer to call that driver. Any other code falls through
            // to the checks below.
            if (errorCode == 44000) {
                OneDriver driver = GsonHelper.getInstance().getGson().fromJson(error, OneDriver.class);
                showOneCarDialog(driver.getName(), driver.getPhone());
            } else {
                // 出车检测
                if (workStatus == 1 && errorCode > 30000 && errorCode < 30999 && !TextUtils.isEmpty(error)) {
                    showCheckDialog(error);
                } else {
                    ToastUtils.error(TextUtils.isEmpty(error) ? getString(R.string.toast_handle_failed) : error);
                }
            }
        }
    }

    @Override
    public void queryMessageSuccess(List<SystemMessage> systemMessages) {
        mBallLoadingView.stop();
        mBallLoadingView.setVisibility(View.GONE);
        messages.clear();
        // filterMessage returns null only when the server list itself was null, which leaves the
        // list empty.
        List<SystemMessage> temp = filterMessage(systemMessages);
        if (temp != null) {
            messages.addAll(temp);
        }
        messageAdapter.bindData(messages);
    }

    @Override
    public void queryMessageFail(int errorCode, String error) {
        mBallLoadingView.stop();
        mBallLoadingView.setVisibility(View.GONE);
    }

    /**
     * Does nothing for an offline driver. It is called from onCreateView and again after a
     * successful on-duty change; mDriver must be non-null.
     */
    protected void initTask() {
        if (mDriver.isWork()) { // 在线
            // 回调定位在线状态
            EventUtil.sendEvent(new BDLocWorkStatusEvent(1));
            // 开启位置上报检测
            OrderEventSendUtils.openCheckReportLocTask();
            // 开启订单轮询
            OrderEventSendUtils.startPollingOrderTask();
            // 开启可执行订单轮询
            OrderEventSendUtils.startPollingUsableOrder();
            // 开启抢单池轮询
            OrderEventSendUtils.startPollingGrabOrder();
        }
    }

    /**
     * 消息去重
     */
    private List<SystemMessage> filterMessage(List<SystemMessage> allMessages) {
        // Works on a copy, so the caller's list is untouched. For example, server ids 1, 2, 3 with
        // stored ids 2 and 9 return 1 and 3. Ids are compared with equals through List.contains,
        // so their type does not matter. Each matching object is removed from the copy.
        try {
            List<SystemMessage> cachedMessages = getDbHelper().queryAllSystemMessage();
            // With nothing stored or nothing received, there is nothing to filter out.
            if (cachedMessages == null || cachedMessages.size() == 0 || allMessages == null || allMessages.size() == 0)
                return allMessages;
            List<SystemMessage> tempMessages = new ArrayList<>(allMessages);
            List<Object> ids = new ArrayList<>(cachedMessages.size());
            for (SystemMessage message : cachedMessages) {
                ids.add(message.getId());
            }
            for (SystemMessage message : allMessages) {
                if (ids.contains(message.getId())) {
                    tempMessages.remove(message);
                }
            }
            return tempMessages;
        } catch (Exception e) {
            LogHelper.e("filter message error", e.getMessage());
        }
        // Reached only after an exception. The server list is then shown unfiltered.
        return allMessages;
    }

    /**
     * 提示车辆已有司机，可拨打该司机电话
     */
    private void showOneCarDialog(final String driverName, final String driverNumber) {
        // The message string gets driverName through String.format. The first button dismisses the
        // dialog and dials driverNumber; the second only dismisses it.
        showTwoChoiceDialog(getString(R.string.dialog_zebra_tip), String.format(getActivity().getString(R.string.dialog_no_out_driver), driverName),
                getString(R.string.text_tel_driver), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        AndyUtils.call(driverNumber, getActivity());
                    }
                },
                getString(R.string.text_no_out), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, true);
    }

    /**
     * Each presenter is created and then given this fragment as its view, before onResume issues
     * the first queries.
     */
    private void attachPresenter() {
        mUpdateWorkStatusPresenter = new UpdateWorkStatusPresenterImpl();
        mUpdateWorkStatusPresenter.viewAttach(this);

        mIQueryMessagePresenter = new QueryMessagePresenterImpl();
        mIQueryMessagePresenter.viewAttach(this);

        mIQueryNoticePresenter = new QueryNoticePresenterImpl();
        mIQueryNoticePresenter.viewAttach(this);

        mIQueryAdsPresenter = new QueryAdsPresenterImpl();
        mIQueryAdsPresenter.viewAttach(this);
    }

    /**
     * The null checks cover a destroy without a prior attachPresenter.
     */
    private void detachPresenter() {
        if (mUpdateWorkStatusPresenter != null) {
            mUpdateWorkStatusPresenter.viewDetach();
        }
        if (mIQueryMessagePresenter != null) {
            mIQueryMessagePresenter.viewDetach();
        }
        if (mIQueryNoticePresenter != null) {
            mIQueryNoticePresenter.viewDetach();
        }
        if (mIQueryAdsPresenter != null) {
            mIQueryAdsPresenter.viewDetach();
        }
    }

    @OnClick(R.id.iv_close)
    void tipsClose() {
        // Hides the notice row. queryNoticeSuccess shows it again only when the notice text
        // differs from the text already set.
        llTips.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_hotmap)
    void hotmap() {
        // The grab-order screen opens only for a driver who is on duty; otherwise a toast is
        // shown.
        if (mDriver != null && mDriver.isWork()) {
            ARouterUtils.startActivity(getBaseActivity(), "/MenuSetting/GrabOrderActivity",
                    true, null, R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            ToastUtils.success("请先出车");
        }

    }

    /**
     * 查看预约单
     */
    @OnClick(R.id.tv_appointed)
    void appointedOrder() {
        // Opens the appointed-order screen through ARouterUtils with slide animations.
        ARouterUtils.startActivity(getBaseActivity(), "/MenuSetting/AppointedOrderActivity",
                true, null, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.tv_kefu)
    void callKefu() {
        // The phone number comes from a string resource. Confirming dismisses the dialog and
        // starts the call through mHomeActivity.
        final String dfService = getString(R.string.label_service_phone);
        showOKCancelDialog(getString(R.string.dialog_zebra_tip), getString(R.string.text_call_server),
                getString(R.string.dialog_confirm), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        AndyUtils.call(dfService, mHomeActivity);
                    }
                });
    }

    /**
     * 点击进入行程中订单
     */
    @OnClick(R.id.executing_container)
    void tripOrder(View v) {
        // toTripActivity is inherited from the base class.
        toTripActivity();
    }


    @OnClick(R.id.btn_recover_work)
    public void clickRecoverWorkBtn() {
        // Only an on-duty driver sends the off-duty request; otherwise a toast is shown.
        if (mDriver != null && mDriver.isWork()) {

            recoverWork();
        } else {
            ToastUtils.success("已收车");
        }

    }

    @OnClick(R.id.tv_call_police)
    public void clickCallPolice() {
        // Opens the police screen route with the same slide animations.
        ARouterUtils.startActivity(getBaseActivity(), "/MenuSetting/PoliceActivity",
                true, null, R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * 强制收车事件
     */
    public void onEventMainThread(DriverRecoverWorkEvent mDriverRecoverWorkEvent) {
        // A forced off-duty request goes through the same recoverWork path and progress dialog as
        // the button.
        if (isVisible()) {
            EventUtil.removeEvent(mDriverRecoverWorkEvent);
            recoverWork();
        }
    }

    /**
     * 更新在线时长的统计结果
     */
    public void onEventMainThread(DriverOnlineTimeEvent mDriverOnlineTimeEvent) {
        if (isVisible()) {
            EventUtil.removeEvent(mDriverOnlineTimeEvent);
            // The cast to double avoids integer division. For example, 150 minutes gives 2.5 hours
            // before keepTwoStr formats it, where int division would give 2. The text reads total
            // online hours, then peak hours, separated by a slash.
            String orderCount = BigDecimalUtil.keepTwoStr((double) mDriverOnlineTimeEvent.minutes / 60);
            String orderTotal = BigDecimalUtil.keepTwoStr((double) mDriverOnlineTimeEvent.peakMinutes / 60);
            tvDayTime.setText(orderCount + "/" + orderTotal);
        }
    }

    /**
     * 查询当前司机个人接单统计信息
     */
    public void onEventMainThread(DriverStatisticsEvent event) {
        if (isVisible()) {
            EventUtil.removeEvent(event);
            DriverStatisticsInfo driverStatisticsInfo = event.driverStatisticsInfo;
            // Leaves the counters unchanged when either the driver or the statistics are missing.
            if (mDriver == null || driverStatisticsInfo == null) return;
            // 今日总接单金额
            tvDayIncome.setText(BigDecimalUtil.keepTwoStr(Double.valueOf(driverStatisticsInfo.getIncome())));
            // 今日总接单数
            tvDayOrderCount.setText(String.valueOf(driverStatisticsInfo.getAccept()));
            // 星级
            mDriver.setRating(driverStatisticsInfo.getRating());
            // Stores the driver so the new rating is kept outside this fragment too.
            updateDriver(mDriver);
        }
    }

    /**
     * 预约单数量查询
     */
    public void onEventMainThread(QueryAppointedOrderCountEvent event) {
        if (isVisible()) {
            EventUtil.removeEvent(event);
            // A positive count shows the badge with the number; zero or a negative count hides it.
            // The handler below follows the same rule for usable appointments.
            if (event.count > 0) {
                tvAppointedCount.setVisibility(View.VISIBLE);
                tvAppointedCount.setMessageNumber(event.count, true);
            } else {
                tvAppointedCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 可执行预约单查询
     */
    public void onEventMainThread(QueryUseableAppointedOrderCountEvent event) {
        if (isVisible()) {
            EventUtil.removeEvent(event);
            if (event.count > 0) {
                tvAppointedWaitCount.setVisibility(View.VISIBLE);
                tvAppointedWaitCount.setMessageNumber(event.count, true);
            } else {
                tvAppointedWaitCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 弹窗提示订单已被取消
     */
    public void onEventMainThread(final CancelOrderEvent event) {
        // The entrance and status view are refreshed from the current driver and order. The cancel
        // dialog is shown and the stored order removed, and then appointment counts are queried
        // again.
        if (isVisible()) {
            EventUtil.removeEvent(event);
            refreshToTripView(); // 刷新行程中显示
            driverStatusContainer.setWorkStatus(getDriver(), getCurrentOrder());
            handleOrderCanceled(event.order);
            OrderEventSendUtils.queryAppointedCountTask(); // 刷新预约单统计
        }
    }

    public void onEventMainThread(RefreshAppointCountEvent event) {
        if (isVisible()) {
            EventUtil.removeEvent(event);
            OrderEventSendUtils.queryAppointedCountTask();
        }
    }

    /**
     * 添加消息
     */
    public void onEventMainThread(AddMessageEvent event) {
        if (isVisible()) {
            EventUtil.removeEvent(event);
            // 检查重复
            if (MessageUtils.isDuplicateMessage(messages, event.message)) {
                return;
            }
            // Each new, non-duplicate message also triggers an appointment count refresh.
            OrderEventSendUtils.queryAppointedCountTask();
            if (messages != null) {
                // When the list holds exactly 20 entries, the last one, which is the oldest since
                // new entries go to index 0, leaves both the list and the adapter before the
                // insert. This keeps the size at 20.
                if (messages.size() == MESSAGE_COUNT) {
                    messages.remove(MESSAGE_COUNT - 1);
                    messageAdapter.remove(MESSAGE_COUNT - 1);
                }
                messages.add(0, event.message);
                messageAdapter.addData(0, event.message);
                // Scrolls to the top, then waits 300 ms so the new row has a laid-out view before
                // its animation runs. The view may still be null, which is why it is checked.
                mRecyclerView.scrollToPosition(0);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = mRecyclerView.getLayoutManager().getChildAt(0);
                        if (view != null) {
                            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                            messageAdapter.addAnimation(holder);
                        }
                    }
                }, 300);
            } else {
                // A null list is replaced by a new one and rebound, since the adapter would
                // otherwise still hold the old reference.
                messages = new ArrayList<>();
                messages.add(event.message);
                messageAdapter.bindData(messages);
            }
        }
    }

    /**
     * 显示行程中入口
     */
    public void onEventMainThread(ShowExecutingEntranceEvent event) {
        if (isVisible()) {
            EventUtil.removeEvent(event);
            // Can only show the entrance; hiding it is left to refreshToTripView and
            // FinishTwoActivityEvent.
            IOrder executingOrder = getCurrentOrder();
            if (executingOrder != null) {
                executingContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void handleOrderCanceled(IOrder order) {
        if (order == null) return;
        // The dialog text is built from the order before deleteOrder removes it.
        final String orderNo = OrderUtils.getOrderCancelMsg(getBaseActivity(), order);
        deleteOrder(order);
        showInfoDialog(getString(R.string.dialog_zebra_tip), orderNo, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
    }

    @Override
    public void queryNoticeSuccess(HomeNotice homeNotice) {
        if (homeNotice != null) {
            // Text and visibility change only when the content is new, so a notice the driver
            // closed stays hidden while the same content keeps coming back.
            if (!homeNotice.getContent().equals(tvTips.getText().toString())) {
                tvTips.setText(homeNotice.getContent());
                llTips.setVisibility(View.VISIBLE);
            }
        } else {
            // A null notice hides the tips row.
            llTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryNoticeFail(int errorCode, String msg) {

    }

    @Override
    public void queryAdsSuccess(List<HomeAds> homeAds) {
        // Ads go to the adapter, which passes the tapped one back through onHeaderClick.
        messageAdapter.bindAds(homeAds);
    }

    @Override
    public void queryAdsFail(int errorCode, String msg) {

    }

    @Override
    public void queryCarStatusSucceed(int orderId, String msg) {

    }

    @Override
    public void queryCarStatusFail(int errorCode, String msg) {

    }

}

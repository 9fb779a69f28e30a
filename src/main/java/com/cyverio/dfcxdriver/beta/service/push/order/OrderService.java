/*
 * Runs as a started, foreground Android service that reacts to event-bus events by starting,
 * stopping, pausing or running order-related tasks, reading out orders through text-to-speech and
 * posting notifications. Long-lived polling tasks are kept in mTaskMap under each task's KEY, so a
 * given kind of task has at most one tracked instance. One-shot work such as confirming an order,
 * querying counts or reporting is built and run on the spot. The service also keeps face sign-in
 * alarms in AlarmManager, rebuilding them on creation and whenever the sign-in setting changes.
 * onDestroy unregisters from the bus, stops every tracked task, removes the foreground
 * notification and clears the income dedupe set.
 */
package com.cyverio.dfcxdriver.beta.service.push.order;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadGrabOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.event.ChangeWorkStatusEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ComeBroadOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.EndIMChatEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.GrabOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.NewOrderBroadEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshGrabOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ShowOffLineEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.StopAllServiceEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.UnWorkEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.UpdateIMUserInfoEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ACache;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NotificationUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.RepeatTask;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSListener;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.event.BDLocWorkStatusEvent;
import com.cyverio.dfcxdriver.beta.event.ComputeDistanceEvent;
import com.cyverio.dfcxdriver.beta.event.IncomeRemindEvent;
import com.cyverio.dfcxdriver.beta.event.NewAnnouncementNotifyEvent;
import com.cyverio.dfcxdriver.beta.event.PlayAppointedEvent;
import com.cyverio.dfcxdriver.beta.event.ReceiveGrabOrderEvent;
import com.cyverio.dfcxdriver.beta.event.ReportAcceptOrderEvent;
import com.cyverio.dfcxdriver.beta.event.SearchBikingRouteEvent;
import com.cyverio.dfcxdriver.beta.event.SearchDrivingRouteEvent;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.im.IMClient;
import com.cyverio.dfcxdriver.beta.polling.CheckReportLocTask;
import com.cyverio.dfcxdriver.beta.polling.IncomeRemindTask;
import com.cyverio.dfcxdriver.beta.polling.PollingGrabOrderTask;
import com.cyverio.dfcxdriver.beta.polling.PollingOrderTask;
import com.cyverio.dfcxdriver.beta.polling.PollingUsableOrderTask;
import com.cyverio.dfcxdriver.beta.polling.QueryIncomeMoneyTask;
import com.cyverio.dfcxdriver.beta.polling.QueryOnlineTimeTask;
import com.cyverio.dfcxdriver.beta.polling.SearchBikingRouteTask;
import com.cyverio.dfcxdriver.beta.polling.SearchDrivingRouteTask;
import com.cyverio.dfcxdriver.beta.receiver.FaceSignInAlarmReceiver;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.service.push.event.OrderEvent;
import com.cyverio.dfcxdriver.beta.service.push.order.task.ComputeDistanceTask;
import com.cyverio.dfcxdriver.beta.service.push.order.task.ConfirmAcceptOrderTask;
import com.cyverio.dfcxdriver.beta.service.push.order.task.QueryAppointedCountTask;
import com.cyverio.dfcxdriver.beta.service.push.order.task.QueryOrderDetailTask;
import com.cyverio.dfcxdriver.beta.service.push.order.task.QueryUseableAppointedCountTask;
import com.cyverio.dfcxdriver.beta.service.push.order.task.ReportAcceptOrderTask;
import com.cyverio.dfcxdriver.beta.service.push.order.task.ReportReceiveGrabOrderTask;
import com.cyverio.dfcxdriver.beta.service.push.order.task.UploadDBLogTask;
import com.cyverio.menusetting.driver.activity.AnnouncementActivity;
import com.cyverio.menusetting.driver.event.FaceSignInAlarmChangeEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 订单轮询操作逻辑
 */
public class OrderService extends Service {
    /**
     * Shared by startForeground in updateNotification and by manager.cancel in onDestroy, so both
     * refer to the same ongoing notification.
     */
    public static final int FOREGROUND_ID = 1000;

    /**
     * These three fields are filled in onCreate and are null before it, so handlers that use them
     * directly depend on onCreate having run.
     */
    protected PreferenceHelper preferenceHelper;
    protected ServerApi serverApi;
    protected DBHelper dbHelper;
    private Driver mDriver;
    /**
     * Holds the current long-running task for each task KEY; every start path looks here first,
     * and closeAllPollingTask stops and clears all of them.
     */
    private Map<String, RepeatTask> mTaskMap = new HashMap<>();

    //已播报收入提醒的订单Id集合
    private static Set<String> incomeIdSet = new HashSet<>(0);

    /**
     * Binding is not supported, so the service only runs through startService-style starts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Unlike the serverApi field, this and the two getters below fetch from the application on
     * every call, which lets them work without onCreate's cached fields.
     */
    public ServerApi getApi() {
        return ((BaseApplication) this.getApplication()).getApi();
    }

    public DBHelper getDbHelper() {
        return ((BaseApplication) this.getApplication()).getDbHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((BaseApplication) this.getApplication()).getPreferenceHelper();
    }

    /**
     * Order matters here: mAlarmManager and preferenceHelper must be set before initSignInAlarm
     * runs, because it uses both of them straight away.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        serverApi = ((DriverApplication) this.getApplication()).getApi();
        preferenceHelper = ((DriverApplication) this.getApplication()).getPreferenceHelper();
        dbHelper = ((DriverApplication) this.getApplication()).getDbHelper();
        mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        initSignInAlarm();
        // Registration comes last, so no bus event reaches a handler before the cached fields and
        // alarms are ready.
        EventUtil.register(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The driver is reloaded on every start command, so mDriver reflects the database at the
        // time of the latest start.
        mDriver = getDbHelper().getDriver();
        if (OrderUtils.isWYCDriver(mDriver)) {
            OrderEventSendUtils.startPollingOrderTask();
        }
        // Runs on every start, so the foreground notification text follows the driver's current
        // work status.
        updateNotification();
        // The upload runs synchronously through run() on this call, not as a scheduled task.
        uploadDBLog();
        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadDBLog() {
        new UploadDBLogTask(getDbHelper(), getPreferenceHelper(), getApi()).run();
    }

    /**
     * The service is only made foreground when a driver record exists; with a null driver,
     * startForeground is not called at all.
     */
    private void updateNotification() {
        Driver driver = getDbHelper().getDriver();
        if (driver != null) {
            Notification notification;
            if (driver.isWork()) {
                notification = NotificationUtil.buildSaveNotify(this, getString(R.string.text_status_listen_order), null, null);
            } else {
                notification = NotificationUtil.buildSaveNotify(this, getString(R.string.text_status_no_listen_order), null, null);
            }
            startForeground(FOREGROUND_ID, notification);
        }
    }


    public void onEventMainThread(NewOrderBroadEvent event) {
    }

    private AlarmManager mAlarmManager;
    /**
     * Pending intents of the alarms set by the most recent initSignInAlarm call, kept so the next
     * call can cancel exactly those.
     */
    private List<PendingIntent> pendingIntentList = new ArrayList<>();

    /**
     * Rebuilds the whole alarm set rather than patching it, so any change to the times or to the
     * on/off setting takes effect at once.
     */
    public void onEventMainThread(FaceSignInAlarmChangeEvent event) {
        LogHelper.d("dasdasda", "签到时间提醒改变了，需要重新加载");
        initSignInAlarm();

    }

    private void initSignInAlarm() {
        //取消之前的闹钟
        for (PendingIntent pendingIntent : pendingIntentList) {
            // Every alarm from the previous build is cancelled first, so turning the setting off
            // or removing a time leaves no alarm behind.
            mAlarmManager.cancel(pendingIntent);
        }
        pendingIntentList.clear();
        //设置新的闹钟组
        if (preferenceHelper.getFaceSignInAlarm()) {
            // The times come from the cache entry "alarmTimes" as one semicolon-separated string;
            // when it is empty or missing, no alarms are set.
            ACache aCache = ACache.get(getApplicationContext());
            String alarmTimes = aCache.getAsString("alarmTimes");
            if (!TextUtils.isEmpty(alarmTimes)) {
                // For example, "t1;t2;t3" yields three entries with indexes 0, 1 and 2.
                String[] splitTimes = alarmTimes.split(";");
                for (int i = 0; i < splitTimes.length; i++) {
                    String time = splitTimes[i];
                    // A null Calendar means this time gets no alarm; a non-null one supplies the
                    // trigger time for RTC_WAKEUP.
                    Calendar c = AndyUtils.isBefore(time, preferenceHelper.getFaceSignInAlarmAfterTime());
                    if (c != null) {
                        Intent intent = new Intent(this, FaceSignInAlarmReceiver.class);
                        LogHelper.d("dasdasda", "提醒时间加入：" + time);
                        // The action carries the raw time string, so the receiver can tell which
                        // time fired, and each intent differs from the others.
                        intent.setAction(time);
                        // The request code is 10032 + i, so t1, t2 and t3 get 10032, 10033 and
                        // 10034, and their pending intents do not replace one another.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                this,
                                10032 + i, intent, 0);
                        pendingIntentList.add(pendingIntent);
                        mAlarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the integer eventType: some cases start or stop a tracked task in mTaskMap,
     * and others run a task once. An unmatched type does nothing beyond removing the event.
     */
    public void onEventMainThread(OrderEvent event) {
        EventUtil.removeEvent(event);
        switch (event.eventType) {
            case 6: //轮询订单
                // A new task is created if none is tracked or the tracked one is not running; a
                // running task is left as it is, so repeated start events are harmless.
                PollingOrderTask pollingOrderTask = (PollingOrderTask) mTaskMap.get(PollingOrderTask.KEY);
                if (pollingOrderTask == null || !pollingOrderTask.isStart()) {
                    // Polling uses 16 * 1000 = 16000 as its second argument, against 30 * 1000 for
                    // reservation orders and 10 * 1000 for grab orders.
                    pollingOrderTask = new PollingOrderTask(0, 16 * 1000, -1,
                            serverApi, dbHelper, preferenceHelper);
                    pollingOrderTask.start();

                    // The new instance replaces any stopped one under the same key, so the map
                    // never keeps a dead task next to a live one.
                    mTaskMap.put(PollingOrderTask.KEY, pollingOrderTask);
                }
                break;
            case 4: //开启预约单轮询
                PollingUsableOrderTask pollingUsableOrderTask = (PollingUsableOrderTask) mTaskMap.get(PollingUsableOrderTask.KEY);
                if (pollingUsableOrderTask == null || !pollingUsableOrderTask.isStart()) {
                    pollingUsableOrderTask = new PollingUsableOrderTask(0, 30 * 1000, -1,
                            serverApi, dbHelper, preferenceHelper);
                    pollingUsableOrderTask.start();

                    mTaskMap.put(pollingUsableOrderTask.KEY, pollingUsableOrderTask);
                }
                break;
            case 5: //关闭预约单轮询
                // Stopping is a no-op when no task is tracked; when one is tracked it is stopped
                // and removed, so a later type 4 builds a fresh instance.
                pollingUsableOrderTask = (PollingUsableOrderTask) mTaskMap.get(PollingUsableOrderTask.KEY);
                if (pollingUsableOrderTask != null) {
                    pollingUsableOrderTask.stop();
                    mTaskMap.remove(PollingUsableOrderTask.KEY);
                }
                break;
            case 1: //确认接单
                // params is cast and unboxed to a long order id here, so the sender must put a
                // Long in params for this type.
                long orderId = (long) event.params;
                new ConfirmAcceptOrderTask(serverApi, dbHelper, preferenceHelper, orderId).run();
                break;


            case 22: //查询预约单数量
                new QueryAppointedCountTask(serverApi, dbHelper, preferenceHelper).run();
                break;
            case 23: //查询可领预约单数量
                new QueryUseableAppointedCountTask(serverApi, dbHelper, preferenceHelper).run();
                break;
            case 19: //查询订单详情
                // For this type params must hold an IOrder; a null order skips the detail query.
                IOrder order = (IOrder) event.params;
                if (order != null) {
                    new QueryOrderDetailTask(serverApi, preferenceHelper, order).run();
                }
                break;
            case 20: //轮询可抢订单
                PollingGrabOrderTask pollingGrabOrderTask = (PollingGrabOrderTask) mTaskMap.get(PollingGrabOrderTask.KEY);
                if (pollingGrabOrderTask == null || !pollingGrabOrderTask.isStart()) {
                    pollingGrabOrderTask = new PollingGrabOrderTask(0, 10 * 1000, -1,
                            serverApi, dbHelper, preferenceHelper);
                    pollingGrabOrderTask.start();
                    mTaskMap.put(PollingGrabOrderTask.KEY, pollingGrabOrderTask);
                }
                break;

            case 13: //检查位置上报

                // Location checks start only for a working driver. Unlike the other start cases,
                // any tracked instance is reused even if it is not running.
                Driver driver = dbHelper.getDriver();
                if (driver != null && driver.isWork()) {
                    CheckReportLocTask checkReportLocTask = (CheckReportLocTask) mTaskMap.get(CheckReportLocTask.KEY);
                    if (checkReportLocTask == null) {
                        checkReportLocTask = new CheckReportLocTask(0, 30 * 1000, -1,
                                this, dbHelper);
                        checkReportLocTask.start();
                        mTaskMap.put(CheckReportLocTask.KEY, checkReportLocTask);
                    }
                }
                break;
            case 14: //停止检查位置上报
                // Removing the key after stopping means the next type 13 with a working driver
                // creates a new check task.
                CheckReportLocTask checkReportLocTask = (CheckReportLocTask) mTaskMap.get(CheckReportLocTask.KEY);
                if (checkReportLocTask != null) {
                    checkReportLocTask.stop();
                    mTaskMap.remove(CheckReportLocTask.KEY);
                }
                break;


            case 15: //轮询在线时长
                // Any existing online-time task is always stopped and replaced, so the interval
                // read from preferences now is the one used, even if a task was already running.
                QueryOnlineTimeTask queryOnlineTimeTask = (QueryOnlineTimeTask) mTaskMap.get(QueryOnlineTimeTask.KEY);
                if (queryOnlineTimeTask != null) {
                    queryOnlineTimeTask.stop();
                    mTaskMap.remove(QueryOnlineTimeTask.KEY);
                }

                queryOnlineTimeTask = new QueryOnlineTimeTask(0, preferenceHelper.getQueryOnlineTimeInterval(), -1,
                        serverApi, dbHelper, preferenceHelper);
                queryOnlineTimeTask.start();
                mTaskMap.put(QueryOnlineTimeTask.KEY, queryOnlineTimeTask);
                break;

            case 16: //停止轮询在线时长
                queryOnlineTimeTask = (QueryOnlineTimeTask) mTaskMap.get(QueryOnlineTimeTask.KEY);
                if (queryOnlineTimeTask != null) {
                    queryOnlineTimeTask.stop();
                    mTaskMap.remove(QueryOnlineTimeTask.KEY);
                }
                break;

            case 17: //查询收入金额
                new QueryIncomeMoneyTask(serverApi, dbHelper, preferenceHelper).run();
                break;

            case 18: //轮询收入提醒
                // Like type 13, the reminder poll is created only when the key is absent, so a
                // second type 18 never adds a second poller.
                IncomeRemindTask incomeRemindTask = (IncomeRemindTask) mTaskMap.get(IncomeRemindTask.KEY);
                if (incomeRemindTask == null) {
                    incomeRemindTask = new IncomeRemindTask(0, 30 * 1000, -1,
                            serverApi, dbHelper, preferenceHelper);
                    incomeRemindTask.start();
                    mTaskMap.put(IncomeRemindTask.KEY, incomeRemindTask);
                }
                break;

        }
    }

    /**
     * Unregistering before the tasks are stopped keeps new events from starting tasks while the
     * map is being cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
        closeAllPollingTask();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(FOREGROUND_ID);

        // The set is static, so it is cleared here so that a new service instance starts with no
        // remembered orders.
        incomeIdSet.clear();
    }

    private void closeAllPollingTask() {
        // Each tracked task is stopped before the map is cleared, so no task goes on running once
        // it is no longer tracked.
        Collection<RepeatTask> pollingTaskSet = mTaskMap.values();
        for (RepeatTask repeatTask : pollingTaskSet) {
            repeatTask.stop();
        }
        mTaskMap.clear();
    }

    public void onEventMainThread(EndIMChatEvent event) {
        EventUtil.removeEvent(event);
        IMClient.getInstance().endIMChat(event.chatId);
    }

    public void onEventMainThread(UpdateIMUserInfoEvent event) {
        EventUtil.removeEvent(event);
        IMClient.getInstance().updateIMUserInfo(event.driver);
    }

    /**
     * Each announcement posts a notification that opens AnnouncementActivity when tapped.
     */
    public void onEventMainThread(NewAnnouncementNotifyEvent event) {
        EventUtil.removeEvent(event);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = NotificationUtil.getCompatBuilder(this, manager);

        // FLAG_UPDATE_CURRENT with the fixed request code 30001 reuses the same pending intent for
        // every announcement and updates it.
        PendingIntent announcementIntent = PendingIntent.getActivity(this, 30001,
                new Intent(this, AnnouncementActivity.class),PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentTitle(event.announcement.getTitle())
                .setContentText(event.announcement.getMsg())
                .setTicker(event.announcement.getTitle())
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.driver_icon)
                .setContentIntent(announcementIntent);

        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL makes the notification disappear once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The fixed id 10001 means a newer announcement replaces the one shown before it instead
        // of adding another.
        manager.notify(10001, notification);
    }

    public void onEventMainThread(ComputeDistanceEvent event) {
        EventUtil.removeEvent(event);
        new ComputeDistanceTask(preferenceHelper, dbHelper, event.order, event.event).run();
    }

    /**
     * Handles broadcast reservation orders only for a driver who is working and has driver type 3;
     * otherwise it returns before removeEvent is called.
     */
    public void onEventMainThread(ComeBroadOrderEvent event) {
        mDriver = getDbHelper().getDriver();
        if (mDriver == null || !mDriver.isWork() || mDriver.getDriverType() != 3) return;

        if (event.type == ComeBroadOrderEvent.Type.ADD) {
            EventUtil.removeEvent(event);
            // An added order is only read out and refreshed if BroadOrdersData already holds its
            // id; otherwise the event is removed with no other effect.
            if (BroadOrdersData.getInstance().contains(event.order.getId())) {
                //接收广播预约单后的提示
                //后台播放
                if (AndyUtils.isBackground(this)) {
                    // Speech plays when the app is in the background, or in the foreground only
                    // when the top activity is running and its simple class name is
                    // "MainActivity"; on any other screen it stays silent.
                    TTSUtils.getInstance().playAppointedOrder(event.order, listener);
                }else {
                    BaseActivity activity = AndyUtils.getTopActivity();
                    if (activity != null) {
                        if (activity.isRunning()) {
                            if ("MainActivity".equals(activity.getClass().getSimpleName())) {
                                TTSUtils.getInstance().playAppointedOrder(event.order, listener);
                            }
                        }
                    }
                }

                //刷新界面
                EventUtil.sendEvent(new RefreshGrabOrderEvent(event.order, RefreshGrabOrderEvent.Type.APPOINTED_ORDER));
            }
        } else if (event.type == ComeBroadOrderEvent.Type.REMOVE) {
            EventUtil.removeEvent(event);
            //接收已被领取的预约单后的提示
            if (event.order.getId() == TTSUtils.getInstance().getPlayOrderId()) {
                TTSUtils.getInstance().closeTTS();
                EventUtil.sendEvent(new PlayAppointedEvent(false, 2));
            }

            //刷新界面
            EventUtil.sendEvent(new RefreshGrabOrderEvent(event.order, RefreshGrabOrderEvent.Type.APPOINTED_ORDER));
        }
    }

    /**
     * An event with a null order is ignored and left unremoved.
     */
    public void onEventMainThread(GrabOrderEvent event) {
        if (event.order == null) return;

        switch (event.type) {
            case Add:
                EventUtil.removeEvent(event);
                TTSUtils.getInstance().playOrderText(event.order);

                //刷新界面
                EventUtil.sendEvent(new RefreshGrabOrderEvent(event.order, RefreshGrabOrderEvent.Type.GRAB_ORDER));
                //上报接受抢单
                EventUtil.sendEvent(new ReceiveGrabOrderEvent(event.order.getId()));
                break;
            case Remove:
                EventUtil.removeEvent(event);
                //接受已领(这个订单已经被领了)的抢单消息后的提示
                if (TTSUtils.getInstance().getPlayOrderId() == event.order.getId()) {
                    TTSUtils.getInstance().closeTTS();
                }

                //刷新界面
                EventUtil.sendEvent(new RefreshGrabOrderEvent(event.order, RefreshGrabOrderEvent.Type.GRAB_ORDER));
                break;
        }
    }

    public void onEventMainThread(ReportAcceptOrderEvent event) {
        EventUtil.removeEvent(event);
        new ReportAcceptOrderTask(serverApi, preferenceHelper, event.orderId).run();
    }

    public void onEventMainThread(ReceiveGrabOrderEvent event) {
        EventUtil.removeEvent(event);
        new ReportReceiveGrabOrderTask(serverApi, dbHelper, preferenceHelper, event.orderId).run();
    }

    public void onEventMainThread(IncomeRemindEvent event) {
        EventUtil.removeEvent(event);
        // Locking on the class guards the static set. The first event for an order id starts an
        // income query and reads out msg; later events for that id do nothing, because add on an
        // id already present leaves the set unchanged.
        synchronized (OrderService.class) {
            if (!incomeIdSet.contains(event.orderId)) {
                OrderEventSendUtils.startQueryIncomeMoneyTask();
                TTSUtils.getInstance().playText(event.msg);
            }
            incomeIdSet.add(event.orderId);
        }
    }

    public void onEventMainThread(StopAllServiceEvent event) {
        EventUtil.removeEvent(event);
        stopAllService(this);
    }

    /**
     * Stops the location service named by the action string, empties both broadcast order stores,
     * stops push and logs out of IM. It does not stop this OrderService itself.
     */
    public void stopAllService(Context context) {
        Intent intent = new Intent("android.intent.action.ReportLocationService");
        // Setting the package turns the action-only intent into an explicit one, which stopService
        // needs on newer Android versions.
        intent.setPackage(context.getPackageName());
        context.stopService(intent);

        BroadOrdersData.getInstance().clearAll();
        BroadGrabOrdersData.getInstance().clearAll();

        PushController.getController().stop();

        IMClient.getInstance().logout();
    }

    /**
     * Going off work sets status 0 and saves it, then tells the location side, clears broadcast
     * order data and posts the offline notice. Nothing happens when there is no driver record.
     */
    public void onEventMainThread(UnWorkEvent event) {
        EventUtil.removeEvent(event);
        Driver driver = getDbHelper().getDriver();
        if (driver == null) return;

        driver.setWorkStatus(0);
        getDbHelper().updateDriver(driver);

        //通知定位服务工作状态改变
        EventUtil.sendEvent(new BDLocWorkStatusEvent(0));

        //还原成默认值
        BroadOrdersData.getInstance().clearAll();
        BroadGrabOrdersData.getInstance().clearAll();

        //强制离线
        EventUtil.sendEvent(new ShowOffLineEvent());

        //关闭预约单轮询
        if (driver.getDriverType() == 3) {
            OrderEventSendUtils.closePollingUsableOrder();
        }
    }

    /**
     * Rebuilds the foreground notification, so its text switches between listening and not
     * listening to match the stored work status.
     */
    public void onEventMainThread(ChangeWorkStatusEvent event) {
        EventUtil.removeEvent(event);
        updateNotification();
    }

    public void onEventMainThread(SearchDrivingRouteEvent event) {
        // Holding the class lock keeps start, stop, pause and restart steps from interleaving, and
        // the lock is the same one used for biking routes and for the income set.
        synchronized (OrderService.class) {
            EventUtil.removeEvent(event);
            switch (event.status) {
                case START:
                    LogHelper.d("tag", "SearchDrivingRouteTask start: " + event.orderId);
                    startSearchDrivingRouteTask(event.orderId, event.endLatLng);
                    break;
                case STOP:
                    LogHelper.d("tag", "SearchDrivingRouteTask stop");
                    stopSearchDrivingRouteTask();
                    break;
                case PAUSE:
                    LogHelper.d("tag", "SearchDrivingRouteTask pause");
                    pauseSearchDrivingRouteTask();
                    break;
                case RESTART:
                    LogHelper.d("tag", "SearchDrivingRouteTask restart");
                    restartSearchDrivingRouteTask();
                    break;
            }
        }
    }

    /**
     * Any previous driving-route task is stopped first, so starting a route for a new order
     * replaces the old search rather than running next to it.
     */
    private void startSearchDrivingRouteTask(long orderId, LatLng endLatLng) {
        stopSearchDrivingRouteTask();

        String key = SearchDrivingRouteTask.KEY;
        // The task gets the order id and destination and is started before it is stored, so the
        // map only ever holds a started driving-route task.
        SearchDrivingRouteTask task = new SearchDrivingRouteTask(0, 10 * 1000, -1,
                getPreferenceHelper(), orderId, endLatLng);
        task.start();

        mTaskMap.put(key, task);
    }

    /**
     * Stop removes the task, so a later RESTART has nothing to resume and a new START is needed.
     */
    private void stopSearchDrivingRouteTask() {
        String key = SearchDrivingRouteTask.KEY;
        SearchDrivingRouteTask task = (SearchDrivingRouteTask) mTaskMap.get(key);
        if (task != null) {
            task.stop();
            mTaskMap.remove(key);
        }
    }

    /**
     * Pause leaves the task in the map, and only a task that is running is paused; this is what
     * allows RESTART to resume the same instance later.
     */
    private void pauseSearchDrivingRouteTask() {
        String key = SearchDrivingRouteTask.KEY;
        SearchDrivingRouteTask task = (SearchDrivingRouteTask) mTaskMap.get(key);
        if (task != null) {
            if (task.isStart()) {
                task.pause();
            }
        }
    }

    /**
     * Restart only restarts a tracked task that is not running, so it has no effect after STOP or
     * when the task is already running.
     */
    private void restartSearchDrivingRouteTask() {
        String key = SearchDrivingRouteTask.KEY;
        SearchDrivingRouteTask task = (SearchDrivingRouteTask) mTaskMap.get(key);
        if (task != null) {
            //true 没有暂停，false 暂停
            if (!task.isStart()) {
                task.start();
            }
        }
    }

    /**
     * Mirrors the driving-route handler under the same class lock, but keeps its own task under
     * SearchBikingRouteTask.KEY, so a biking search and a driving search can be tracked at the
     * same time.
     */
    public void onEventMainThread(SearchBikingRouteEvent event) {
        synchronized (OrderService.class) {
            EventUtil.removeEvent(event);
            switch (event.status) {
                case START:
                    startSearchBikingRouteTask(event.orderId, event.endLatLng);
                    break;
                case STOP:
                    stopSearchBikingRouteTask();
                    break;
                case PAUSE:
                    pauseSearchBikingRouteTask();
                    break;
                case RESTART:
                    restartSearchBikingRouteTask();
                    break;
            }
        }
    }

    /**
     * Stopping the previous biking task first means each START leaves exactly one biking-route
     * task, for the latest order and destination.
     */
    private void startSearchBikingRouteTask(long orderId, LatLng endLatLng) {
        stopSearchBikingRouteTask();

        String key = SearchBikingRouteTask.KEY;
        // The same 10 * 1000 second argument as the driving-route task.
        SearchBikingRouteTask task = new SearchBikingRouteTask(0, 10 * 1000, -1,
                getPreferenceHelper(), orderId, endLatLng);
        task.start();

        mTaskMap.put(key, task);
    }

    /**
     * Removing the key after stopping means a following PAUSE or RESTART finds no task and does
     * nothing.
     */
    private void stopSearchBikingRouteTask() {
        String key = SearchBikingRouteTask.KEY;
        SearchBikingRouteTask task = (SearchBikingRouteTask) mTaskMap.get(key);
        if (task != null) {
            task.stop();
            mTaskMap.remove(key);
        }
    }

    /**
     * Only a running task is paused; a paused one stays in the map so RESTART can start it again.
     */
    private void pauseSearchBikingRouteTask() {
        String key = SearchBikingRouteTask.KEY;
        SearchBikingRouteTask task = (SearchBikingRouteTask) mTaskMap.get(key);
        if (task != null) {
            if (task.isStart()) {
                task.pause();
            }
        }
    }

    /**
     * A task that is already running is left alone, so repeated RESTART events do not start it
     * twice.
     */
    private void restartSearchBikingRouteTask() {
        String key = SearchBikingRouteTask.KEY;
        SearchBikingRouteTask task = (SearchBikingRouteTask) mTaskMap.get(key);
        if (task != null) {
            //true 没有暂停，false 暂停
            if (!task.isStart()) {
                task.start();
            }
        }
    }

    /**
     * The listener passed to playAppointedOrder when a broadcast reservation order is read out.
     */
    private TTSListener listener = new TTSListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed() {

        }
    };

}

/*
 * Keeps a working driver's location flowing to the server from a long-running location service.
 * Baidu location callbacks are saved to preferences, forwarded to location observers and, when
 * batch upload is allowed, queued in memory. While the driver is working, one scheduled executor
 * runs three tasks: a single-point report built from the saved preferences, a batch upload of the
 * queued positions, and a health check that restarts location when callbacks stop or stay invalid.
 * Bus events and the saved driver's work state start and stop that pipeline through
 * changeWorkStatus. Shared fields are guarded by the ReportLocationService class lock.
 */
package com.cyverio.dfcxdriver.beta.service;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.event.AppToForegroundEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.GPSChangeEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.LocToggleEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.OwnerOffLineEvent;
import com.cyverio.dfcxdriver.beta.commonlib.location.BaseLocationService;
import com.cyverio.dfcxdriver.beta.commonlib.location.LocationUtils;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.model.Position;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBManager;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.NameThreadFactory;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NotificationUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TimeUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UpLoadLogUtils;
import com.cyverio.dfcxdriver.beta.event.BDLocWorkStatusEvent;
import com.cyverio.dfcxdriver.beta.event.CheckReportLocEvent;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.LocInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Description:上报位置服务
 */
public class ReportLocationService extends BaseLocationService {

    private static final String TAG = "loc";

    /**
     * Failure window in milliseconds (600 * 1000 = 600000, ten minutes) that setPosError waits
     * before it raises the report-failure notification.
     */
    private final long mMaxIntervalTime = 600 * 1000; //上传位置失败最大间隔时间, 10分钟
    private final boolean mAMapLocEnabled = false; //是否使用高德定位

    /**
     * Null means no failure window is open; otherwise it holds the time of the first single-point
     * report failure since the last success or the last notification.
     */
    private Long mLastReportLocationFailTime = null; //上次上传位置失败时间

    /**
     * Created lazily in startReportLoc and set back to null after shutdown in stopReportLoc, so
     * each work session gets a fresh executor.
     */
    private ScheduledExecutorService mScheduler;
    /**
     * Each task handle doubles as a "running" flag: startReportLoc schedules a task only while its
     * handle is null, and stopReportLoc cancels it and clears the handle.
     */
    private ScheduledFuture mReportLocTask;
    private ScheduledFuture mBatchSetPosTask;
    private ScheduledFuture mCheckLocTask;

    private TelephonyManager mTelephonyManager;

    /**
     * The no-argument constructor binds to the looper of the thread that builds the service, and
     * batch uploads are posted through it.
     */
    private Handler mHandler = new Handler();
    private boolean isWork = false;
    /**
     * In-memory queue of positions waiting for batch upload, guarded by the class lock; entries
     * leave it only when a batch containing them uploads successfully.
     */
    private List<Position> mPositions = new ArrayList<>();
    /**
     * True only while the batch task is scheduled, and it gates whether onBDLocationResult queues
     * positions at all.
     */
    private boolean mEnableBatchSetPos = false;

    /**
     * 电话状态监听
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogHelper.d("tag", "PhoneStateListener: " + state);
            // Stores the call state in preferences, where other code can read it. The listener
            // only receives calls after registerPhoneStateReceiver.
            getPreferenceHelper().setPhoneState(state);
        }
    };

    /**
     * GPS状态监听
     */
    private ContentObserver mGpsMonitor = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            // Runs on any change to the allowed location providers setting, reads the GPS
            // provider's current state and broadcasts it. The value may not have changed.
            LocationManager locationManager =
                    (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            EventUtil.sendEvent(new GPSChangeEvent(gpsEnabled));
            LogHelper.d("tag", "mGpsMonitor gpsEnabled:" + gpsEnabled);
        }
    };

    /**
     * Batch task: it runs every upload interval, but only for a working driver, and sends all
     * queued positions in groups.
     */
    private Runnable mBatchSetPosRunnable = new Runnable() {
        @Override
        public void run() {
            final Driver driver = getDbHelper().getDriver();
            if (driver != null && driver.isWork()) { //仅在接单状态下上传轨迹数据
                List<Position> list = new ArrayList<>();
                // The queue is copied under the lock so new fixes can keep arriving while the copy
                // is grouped and sent. The groups are views of this local copy, which is not
                // modified afterwards.
                synchronized (ReportLocationService.class) {
                    list.addAll(mPositions);
                }

                final List<List<Position>> applyList = groupPositions(list);
                if (applyList != null && applyList.size() > 0) {
                    for (int i = 0; i < applyList.size(); i++) {
                        final List<Position> positions = applyList.get(i);
                        // Groups are staggered 500 ms apart on the handler. With 250 queued
                        // positions, the groups of 100, 100 and 50 are sent at 0, 500 and 1000 ms.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getApi().batchSetPos(getPreferenceHelper().getToken(),
                                        driver.getPhone(), driver.getId(),
                                        AndyUtils.getDeviceToken(ReportLocationService.this),
                                        positions, new BatchSetPosCallback(positions));
                            }
                        }, i * 500);
                    }
                }

                UpLoadLogUtils.uploadLog(ReportLocationService.this, getDbHelper(),
                        getPreferenceHelper(), getApi(), 7);
            }
        }
    };

    /**
     * Single-point report task. It runs for any saved driver, working or not, and sends the last
     * location saved in preferences rather than taking a new fix.
     */
    private Runnable mReportLocRunnable = new Runnable() {
        @Override
        public void run() {
            Driver driver = getDbHelper().getDriver();
            if (driver != null) {
                IOrder currentOrder = getDbHelper().getCurrentOrder();
                // The order id is sent as an empty string when no current order exists.
                String goodsId = "";
                if (currentOrder != null) {
                    goodsId = String.valueOf(currentOrder.getIOrderId());
                }

                LogHelper.d(TAG, "report location is running...");
                // The direction is truncated to an int, and the altitude is passed through
                // BigDecimalUtil.keepTwo. ReportHandler drives the failure-notification and
                // error-count logic from the result.
                getApi().setPos(getPreferenceHelper().getToken(), driver.getId(),
                        driver.getPhone(), goodsId,
                        getPreferenceHelper().getLocationLatitude(),
                        getPreferenceHelper().getLocationLongitude(),
                        getPreferenceHelper().getLocationSpeed(),
                        (int) getPreferenceHelper().getLocationDirection(),
                        getPreferenceHelper().getLocationTimeString(),
                        getPreferenceHelper().getLocationType(),
                        BigDecimalUtil.keepTwo(getPreferenceHelper().getLocationAltitude()),
                        AndyUtils.getDeviceToken(ReportLocationService.this),
                        new ReportHandler());

                UpLoadLogUtils.uploadLog(ReportLocationService.this, getDbHelper(),
                        getPreferenceHelper(), getApi(), 6);
            }
        }
    };

    /**
     * Health-check task, run every fetch interval. It only inspects location health while the
     * driver is working.
     */
    private Runnable mCheckLocRunnable = new Runnable() {
        @Override
        public void run() {
            final Driver driver = getDbHelper().getDriver();
            if (driver != null && driver.isWork()) {
                checkBDLocService();
            }
        }
    };

    /**
     * Holds the exact group it uploaded, so a success removes just those positions from the queue.
     * On error or failure nothing is removed, and those positions are sent again with the next
     * batch cycle.
     */
    private class BatchSetPosCallback extends CallbackHandler {

        private List<Position> mPositionList;

        private BatchSetPosCallback(List<Position> list) {
            this.mPositionList = list;
        }

        @Override
        public void onSuccess(JSONObject response) {
            LogHelper.d(TAG, "batchSetPos onSuccess: " + response.toString());
            clearUploadSuccessPositions(mPositionList);
        }

        @Override
        public void onError(int code, String msg) {
            LogHelper.e(TAG, "batchSetPos onError: " + msg);
        }

        @Override
        public void onFailure(Throwable t) {
            LogHelper.e(TAG, "batchSetPos onFailure: " + t.getMessage());
        }
    }

    /**
     * Startup order: take the wake lock, set up Baidu location with its foreground notification
     * and fetch interval, then resume reporting if the saved driver was already working. After
     * that it registers the GPS and call-state listeners and subscribes to bus events.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        UpLoadLogUtils.uploadLog(this, getDbHelper(), getPreferenceHelper(), getApi(), 1);

        acquireWakeLock(ReportLocationService.class.getName()); //持有WakeLock

        //初始化百度定位
        initBDLoc(NotificationUtil.generateLocNotification(getApplicationContext(), HomeActivity.class),
                getPreferenceHelper().getFetchInterval(), !AppConfig.getInstance().isConfigRelease(), false);

        //检测上次工作状态,如果是接单状态,则直接开始上报逻辑
        Driver driver = getDbHelper().getDriver();
        if (driver != null) {
            if (driver.isWork()) {
                changeWorkStatus(true);
            }
        }

        //注册GPS开关状态变化监听
        registerGPSChangeReceiver();
        //注册电话状态变化监听
        registerPhoneStateReceiver();

        EventUtil.register(this); //订阅事件
    }

    /**
     * Guarded by both the instance lock and the class lock. Repeating the current state returns at
     * once, so duplicate start or stop requests do not restart location or schedule tasks twice.
     */
    private synchronized void changeWorkStatus(boolean b) {
        synchronized (ReportLocationService.class) {
            if (isWork == b) {
                return;
            }
            isWork = b;

            if (isWork) { //开始工作
                // The cached location is cleared before location starts, so the report task never
                // sends a fix left over from the previous session. On stop, the tasks are halted
                // before location stops, and the cache is cleared last.
                getPreferenceHelper().clearBDLocationData(); //每次开始工作,清除缓存
                startLoc(); //开始定位
                startReportLoc(); //启动上报位置任务
            } else { //下班
                stopReportLoc(); //停止上报位置任务
                stopLoc(); //停止定位
                getPreferenceHelper().clearBDLocationData(); //下班,清除缓存
            }
        }
    }

    @Override
    protected void onLocStart() { //定位启动时
        UpLoadLogUtils.uploadLog(this, getDbHelper(), getPreferenceHelper(), getApi(), 3);
    }

    @Override
    protected void onLocRestart() { //重新定位
        UpLoadLogUtils.uploadLog(this, getDbHelper(), getPreferenceHelper(), getApi(), 5);
    }

    @Override
    protected void onLocStop() { //定位停止时
        UpLoadLogUtils.uploadLog(this, getDbHelper(), getPreferenceHelper(), getApi(), 4);
    }

    /**
     * Safe to call repeatedly, because each task is scheduled only when its handle is null.
     * Intervals come from preferences in seconds.
     */
    private void startReportLoc() {
        UpLoadLogUtils.uploadLog(this, getDbHelper(), getPreferenceHelper(), getApi(), 10);

        synchronized (ReportLocationService.class) {
            if (mScheduler == null) {
                mScheduler = Executors.newScheduledThreadPool(10,
                        new NameThreadFactory("set_pos_thread"));
            }

            int uploadInterval = getPreferenceHelper().getUploadInterval();
            int fetchInterval = getPreferenceHelper().getFetchInterval();

            if (mReportLocTask == null) { //开始定时上传位置任务
                // The first report waits one fetch interval, giving location time to deliver a
                // fix, and then repeats every upload interval.
                mReportLocTask = mScheduler.scheduleAtFixedRate(mReportLocRunnable,
                        fetchInterval, uploadInterval, TimeUnit.SECONDS);
            }

            // Batch upload is scheduled only when preferences allow it, and it raises the flag
            // that makes onBDLocationResult start queueing positions.
            if (mBatchSetPosTask == null && getPreferenceHelper().getAllowBatchUpload()) { //批量上传任务
                mEnableBatchSetPos = true;
                mBatchSetPosTask = mScheduler.scheduleAtFixedRate(mBatchSetPosRunnable,
                        uploadInterval, uploadInterval, TimeUnit.SECONDS);
            }

            if (mCheckLocTask == null) {
                mCheckLocTask = mScheduler.scheduleAtFixedRate(mCheckLocRunnable,
                        fetchInterval, fetchInterval, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Cancels with interruption and clears every handle so a later startReportLoc can recreate
     * them. The executor is shut down and dropped because a shut-down executor accepts no new
     * tasks.
     */
    private void stopReportLoc() {
        UpLoadLogUtils.uploadLog(this, getDbHelper(), getPreferenceHelper(), getApi(), 11);

        if (mReportLocTask != null) {
            mReportLocTask.cancel(true);
            mReportLocTask = null;
        }

        if (mBatchSetPosTask != null) {
            mBatchSetPosTask.cancel(true);
            mBatchSetPosTask = null;
            mEnableBatchSetPos = false;
        }

        if (mCheckLocTask != null) {
            mCheckLocTask.cancel(true);
            mCheckLocTask = null;
        }

        if (mScheduler != null && !mScheduler.isShutdown()) {
            mScheduler.shutdown();
            mScheduler = null;
        }
    }

    /***
     * Receive a BDLocation object
     */
    @Override
    public void onBDLocationResult(BDLocation location) {
        // Positions are queued only while the batch task runs and preferences still allow it.
        // Turning the preference off mid-session stops queueing, but the task keeps running.
        if (mEnableBatchSetPos && getPreferenceHelper().getAllowBatchUpload()) {
            addToPositions(location);
        }

        // Every callback is saved, whatever its type, and this saved value is what the report task
        // and the health check read. Only the GPS, network and offline location types reach the
        // observers.
        saveBDLocationResult(location); //保存百度定位结果到SharedPreference

        //发送位置更新事件
        if (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation) {
            sendLocationEvent(location);
        }
    }

    /**
     * Tags the converted position with the current order id when there is an order, then appends
     * it under the class lock.
     */
    private void addToPositions(BDLocation location) {
        Position position = AndyUtils.convertPosition(location);
        IOrder currentOrder = getDbHelper().getCurrentOrder();
        if (currentOrder != null) {
            position.setOrderId(currentOrder.getIOrderId());
        }
        if (position != null) {
            synchronized (ReportLocationService.class) {
                mPositions.add(position);
            }
        }
    }

    /***
     * Receive a AMapLocation object
     *
     * @param amapLocation 定位回调
     */
    @Override
    public void onAMapLocationResult(AMapLocation amapLocation) {
        // AMap results are saved only when the error code is 0.
        if (amapLocation.getErrorCode() == 0) {
            saveAMapLocationResult(amapLocation);
        }
    }

    /***
     * 保存百度定位结果到数据库
     *
     * @param location 百度定位结果
     */
    private void saveLocResultToDB(BDLocation location) {
        // Builds a LocInfo row from the Baidu fix, stamping it with the current wall-clock time,
        // and inserts it through the DBManager singleton.
        LocInfo locInfo = new LocInfo();
        locInfo.setAddress(location.getAddrStr());
        locInfo.setAltitude(location.getAltitude());
        locInfo.setCreateTime(TimeUtil.formatDate(System.currentTimeMillis()));
        locInfo.setErrorCode(location.getLocType());
        locInfo.setLatitude(location.getLatitude());
        locInfo.setLontitude(location.getLongitude());
        locInfo.setLocationDescribe(location.getLocationDescribe());
        locInfo.setRadius(location.getRadius());
        locInfo.setSpeed(location.getSpeed());

        DBManager.getInstance().insertLocInfo(locInfo);
    }

    /***
     * 保存百度定位结果到SharedPreference
     *
     * @param location 百度定位结果
     */
    private void saveBDLocationResult(BDLocation location) {
        getPreferenceHelper().putBDLocation(location);
    }

    /***
     * 保存高德定位结果
     *
     * @param location 高德定位结果
     */
    private void saveAMapLocationResult(AMapLocation location) {
        getPreferenceHelper().putAMapLocation(location);
    }

    /***
     * 发送位置更新事件
     *
     * @param location 百度定位回调
     */
    private void sendLocationEvent(BDLocation location) {
        BaseApplication.getInstance().notifyLocationObserver(location);
    }

    /**
     * changeWorkStatus(false) stops the tasks and location and clears the cached location. The
     * listeners are unregistered last.
     */
    @Override
    public void onDestroy() {
        UpLoadLogUtils.uploadLog(this, getDbHelper(), getPreferenceHelper(), getApi(), 2);

        super.onDestroy();

        EventUtil.unregister(this);

        NotificationUtil.clearNotification(this, NotificationUtil.NOTIFICATION_ID_LOC);
        releaseWakeLock(); //释放WakeLock

        changeWorkStatus(false);

        //取消GPS开关状态变化监听
        unregisterGPSChangeReceiver();
        //取消电话状态变化监听
        unRegisterPhoneStateReceiver();
    }

    /***
     * 注册GPS状态变化监听
     */
    private void registerGPSChangeReceiver() {
        // Watches the secure setting that lists allowed location providers. Passing false means
        // descendant URIs are not observed.
        getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                false, mGpsMonitor);
    }

    /***
     * 注销GPS状态变化监听
     */
    private void unregisterGPSChangeReceiver() {
        getContentResolver().unregisterContentObserver(mGpsMonitor);
    }

    /***
     * 注册电话状态变化监听
     */
    private void registerPhoneStateReceiver() {
        mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /***
     * 注销电话状态变化监听
     */
    private void unRegisterPhoneStateReceiver() {
        // Relies on mTelephonyManager having been set by registerPhoneStateReceiver in onCreate.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /////////////////////// Events /////////////////////////////////////

    /***
     * 上下班状态变化事件
     *
     * @param event 上下班状态变化事件
     */
    public synchronized void onEventMainThread(BDLocWorkStatusEvent event) {
        // Status 1 starts work, and any other value stops it.
        synchronized (ReportLocationService.class) {
            EventUtil.removeEvent(event);
            UpLoadLogUtils.uploadLog(this, getDbHelper(), getPreferenceHelper(), getApi(), 8);
            if (event.status == 1) {
                changeWorkStatus(true);
            } else {
                changeWorkStatus(false);
            }
        }
    }

    /***
     * 定时检测上报位置任务事件
     *
     * @param event 定时检测上报定位任务事件
     */
    public void onEventMainThread(CheckReportLocEvent event) {
        EventUtil.removeEvent(event);
        Driver driver = getDbHelper().getDriver();
        if (driver != null && driver.isWork()) {
            // Recovers a dead pipeline for a working driver. When the executor is missing, shut
            // down or terminated, or the report task is missing or cancelled, everything is
            // stopped first so all handles are null and startReportLoc rebuilds all three tasks.
            if (mScheduler == null || mScheduler.isShutdown() || mScheduler.isTerminated()
                    || mReportLocTask == null || mReportLocTask.isCancelled()) {
                LogHelper.e("tag", "=========> restart report loc task <=========");
                stopReportLoc();
                startReportLoc();
            }
        }
    }

    /***
     * app开始进入前台事件
     *
     * @param event app开始进入前台事件
     */
    public void onEventMainThread(AppToForegroundEvent event) {
        EventUtil.removeEvent(event);
        Driver driver = getDbHelper().getDriver();
        // Location is restarted on return to the foreground only while the driver is working.
        if (driver != null && driver.isWork()) {
            restartLoc();
        }
    }

    /***
     * 位置信息开启，关闭事件
     *
     * @param event 位置信息开启，关闭事件
     */
    public void onEventMainThread(LocToggleEvent event) {
        EventUtil.removeEvent(event);
        Driver driver = getDbHelper().getDriver();
        // Opening always starts location, but closing stops it only when the driver is absent or
        // not working, so a working driver keeps receiving fixes.
        if (event.open) {
            startLoc(); //开启定位
        } else {
            if (driver == null || !driver.isWork()) { //非接单状态下
                stopLoc(); //停止定位服务
            }
        }
    }

    /***
     * 位置集合按100个分组
     *
     * @param list 位置数据
     * @return 分组后的位置数据
     */
    private List<List<Position>> groupPositions(List<Position> list) {
        // Splits the list into consecutive sub-list views of at most 100 positions each. With 250
        // positions, times = 2 gives [0,100) and [100,200), and the remainder check adds
        // [200,250). With exactly 200 positions there is no remainder group, and an empty or null
        // list gives an empty result.
        List<List<Position>> applyList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            int times = list.size() / 100;
            for (int i = 0; i < times; i++) {
                applyList.add(list.subList(i * 100, (i + 1) * 100));
            }
            if (list.size() > times * 100) {
                applyList.add(list.subList(times * 100, list.size()));
            }
        }
        return applyList;
    }

    /***
     * 清除上传成功的位置逻辑
     *
     * @param positions 已经上传的位置数据
     */
    private void clearUploadSuccessPositions(List<Position> positions) {
        synchronized (ReportLocationService.class) {
            if (mPositions != null) {
                // Removal matches the queue's entries by equals against the uploaded group.
                // Positions queued during the upload are left in place.
                mPositions.removeAll(positions);
            }
        }
    }

    /***
     * 缓存批量上传失败的位置逻辑
     *
     * @param positions 位置数据
     */
    private void addErrorPositions(List<Position> positions) {
        synchronized (ReportLocationService.class) {
            if (positions != null && positions.size() > 0) {
                for (Position p : positions) {
                    // Increments each position's error count under the class lock; an empty or
                    // null list is ignored.
                    p.setErrorCount(p.getErrorCount() + 1);
                }
            }
        }
    }

    /***
     * 超时离线判断
     *
     * @param response 上报位置服务器响应数据
     */
    private void timeoutOffLine(JSONObject response) {
        if (response == null) {
            return;
        }

        // A missing workStatus defaults to -1 and is ignored. Only 0 is treated as offline, and
        // the offline event is sent only for a working driver whose type is 3.
        int workStatus = response.optInt("workStatus", -1);
        if (workStatus == 0) { //0为离线
            Driver driver = getDbHelper().getDriver();
            if (driver != null && driver.getDriverType() == 3 && driver.isWork()) {
                EventUtil.sendEvent(new OwnerOffLineEvent(getString(R.string.text_unwork_content)));
            }
        }
    }

    /***
     * 记录上传位置异常次数
     */
    private synchronized void countSetPosError() {
        synchronized (ReportLocationService.class) {
            // A first-failure time above 0 marks an open error window, so later failures only
            // increment the count. Otherwise the window starts now with a count of 1.
            long firstTime = getPreferenceHelper().getSetPosErrorFirstTime();
            if (firstTime > 0) {
                int count = getPreferenceHelper().getSetPosErrorCount();
                count++;
                getPreferenceHelper().setSetPosErrorCount(count);
            } else {
                getPreferenceHelper().setSetPosErrorFirstTime(System.currentTimeMillis());
                getPreferenceHelper().setSetPosErrorCount(1);
            }
        }
    }

    /***
     * 上传上传位置异常次数
     */
    private synchronized void uploadSetPosErrorLog() {
        synchronized (ReportLocationService.class) {
            // Runs only with network available. It sends error log 9 if a window is open with a
            // nonzero count. The counters are then reset to -1 and 0 even if nothing was sent, so
            // the next failure opens a new window.
            if (AndyUtils.isNetworkAvailable(this)) {
                long firstTime = getPreferenceHelper().getSetPosErrorFirstTime();
                int count = getPreferenceHelper().getSetPosErrorCount();
                if (firstTime > 0 && count > 0) {
                    UpLoadLogUtils.uploadLog(ReportLocationService.this, getDbHelper(),
                            getPreferenceHelper(), getApi(), 9);
                }
                getPreferenceHelper().setSetPosErrorFirstTime(-1);
                getPreferenceHelper().setSetPosErrorCount(0);
            }
        }
    }

    /**
     * The first failure opens a window, and the notification fires only on a failure more than
     * 600000 ms later, which also closes the window. For example, failures at 0 s, 300 s and 601 s
     * notify once, at 601 s; a success in between clears the window.
     */
    private void setPosError() {
        synchronized (ReportLocationService.class) {
            long currTime = System.currentTimeMillis();
            if (mLastReportLocationFailTime != null) {
                if ((currTime - mLastReportLocationFailTime) > mMaxIntervalTime) {
                    mLastReportLocationFailTime = null;
                    sendReportLocFailNotification();
                }
            } else {
                mLastReportLocationFailTime = currTime;
            }
        }
    }

    /**
     * Callback for single-point reports. Success cancels the failure notification and flushes the
     * error counters; an error or a transport failure feeds both the notification window and the
     * persisted error count.
     */
    private class ReportHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            //上传成功，清除通知
            mLastReportLocationFailTime = null;
            NotificationUtil.clearNotification(ReportLocationService.this, NotificationUtil.NOTIFICATION_ID_REPORT_ERROR);
            LogHelper.info(TAG, "setPos onSuccess: " + response.toString());
            timeoutOffLine(response);
            uploadSetPosErrorLog();
        }

        @Override
        public void onError(int code, String errorMsg) {
            LogHelper.e(TAG, "setPos onError: " + errorMsg);
            setPosError();
            countSetPosError();
        }

        @Override
        public void onFailure(Throwable t) {
            LogHelper.e(TAG, "setPos onFailure: " + t.getMessage());
            setPosError();
            countSetPosError();
        }
    }

    /***
     * 发送上传位置失败通知
     */
    private void sendReportLocFailNotification() {
        // The notification's intent opens the system settings screen. The offline sound is played
        // along with it.
        NotificationUtil.showNotification(this, getString(R.string.app_name),
                getString(R.string.app_name),
                getString(R.string.text_report_location_fail_content),
                new Intent(Settings.ACTION_SETTINGS), true,
                NotificationUtil.NOTIFICATION_ID_REPORT_ERROR);

        playTipsAudio(R.raw.offline); //播放提示音
    }

    /***
     * 播放提示音
     *
     * @param id 提示音
     */
    private void playTipsAudio(int id) {
        final AudioManager audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The music stream is raised to 80% of its maximum, so a maximum of 15 gives (int) 12.0 =
        // 12. The previous volume is captured so it can be restored when playback ends.
        final int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        final int mexVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) (mexVolume * 0.8), AudioManager.FLAG_PLAY_SOUND);

        final MediaPlayer mMediaPlayer = MediaPlayer.create(this, id);
        // Restoring the volume and releasing the player happen only on completion; nothing
        // restores them if playback never completes.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        curVolume, AudioManager.FLAG_PLAY_SOUND);
                mp.release();
            }
        });
        mMediaPlayer.start();
    }

    /**
     * Consecutive-check counters for checkBDLocService. They are reset whenever a check sees a
     * healthy state, and after each restart.
     */
    private int mLocCallbackFailCount = 0;
    private int mLocTypeErrorCount = 0;

    /***
     * 检测百度定位服务是否运行正常
     */
    private void checkBDLocService() {
        synchronized (ReportLocationService.class) {
            long callbackTime = getPreferenceHelper().getBDLocationCallBackTime();
            int interval = getPreferenceHelper().getFetchInterval();
            long currentTimeMillis = System.currentTimeMillis();
            LogHelper.d(TAG, "上次定位回调时间: " + LocationUtils.formatTimeMillis(callbackTime,
                    "yyyy-MM-dd HH:mm:ss") + ", 当前时间: " +
                    LocationUtils.formatTimeMillis(currentTimeMillis, "yyyy-MM-dd HH:mm:ss"));
            // A callback is stale when it is older than three fetch intervals; with a 5 s
            // interval, the limit is 15000 ms. Two consecutive stale checks restart location, and
            // the early return skips the type check for that run.
            if (currentTimeMillis - callbackTime > interval * 1000 * 3) {
                mLocCallbackFailCount += 1;
                if (mLocCallbackFailCount >= 2) {
                    restartLoc();
                    mLocCallbackFailCount = 0;
                    return;
                }
            } else {
                mLocCallbackFailCount = 0;
            }

            int type = getPreferenceHelper().getLocationType();
            // Only these three saved location types count as valid. Six consecutive checks with
            // any other type, about six fetch intervals, trigger a restart.
            if (type == 61 || type == 161 || type == 66) {
                mLocTypeErrorCount = 0;
            } else {
                mLocTypeErrorCount += 1;
                if (mLocTypeErrorCount >= 6) { //连续6次检测到的定位类型都不是有效定位,则认为错误.
                    restartLoc();
                    mLocTypeErrorCount = 0;
                }
            }
        }
    }
}

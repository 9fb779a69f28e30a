/*
 * Sets up shared app services when the process starts and runs the new-order popup flow. onCreate
 * builds a thread pool, the preference and greenDAO database helpers, the image loader and the
 * ServerApi, and copies a bundled map config JSON into internal storage, in that order. Order
 * events pick the next unplayed order from the grab and broadcast lists, voice it and post
 * NewOrderBroadEvent, and a main-thread Handler closes it after a countdown and marks it played.
 * isPlaying keeps one order on screen at a time. The class also keeps a short list of executed
 * order ids and relays Baidu location fixes to observers.
 */
package com.cyverio.dfcxdriver.beta.commonlib.base;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.baidu.location.BDLocation;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadGrabOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.event.AcceptSuccessEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.CloseNewOrderDialogEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ComeNewOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.NewOrderBroadEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.NewOrderSend2CenterEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RealtimeAcceptSuccessEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.CommonLocation;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CommonRetrofit;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.NameThreadFactory;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSListener;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UpLoadLogUtils;
import com.cyverio.dfcxdriver.beta.greendao.CustomOpenHelper;
import com.cyverio.dfcxdriver.beta.greendao.DaoMaster;
import com.cyverio.dfcxdriver.beta.greendao.DaoSession;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.database.Database;

/**
 * 公共APP
 * 所有APP都继承此类完成初始化
 */
public abstract class BaseApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so getInstance() returns null before the application has been created.
     */
    private static BaseApplication instance;

    /**
     * Built in initHelpers from db and daoMaster below, then wrapped by mDBHelper.
     */
    DaoSession daoSession;
    /**
     * 公共数据库访问
     */
    public DBHelper mDBHelper;
    /**
     * 公共配置数据
     */
    public PreferenceHelper mPreferenceHelper;
    public ServerApi mServerApi;
    /**
     * 公共线程池
     */
    protected ExecutorService mCachedThreadPool;
    Database db;
    DaoMaster daoMaster;
    protected Driver mDriver;
    private final String CUSTOM_MAP_CONFIG_PATH = "custom_map_config.json";
    private String mCustomMapConfigFilePath;
    TTSListener mTTSListener = new TTSListener();
    /**
     * The order now being voiced and shown, set in playOrShowNewOrder and cleared to null in
     * stopPlayAndShow.
     */
    NewOrder currentOrder = null;
    /**
     * True from showDialog until stopPlayAndShow; while true, playOrShowNewOrder returns at once,
     * so later orders wait in the lists.
     */
    private boolean isPlaying = false;
    /**
     * While true, playOrShowNewOrder shows nothing; orders stay unplayed and a later call picks
     * them up.
     */
    private boolean isInBaiduNavi = false;
    /**
     * Padding in milliseconds: added to every countdown in getGrabTime, and times four (2000 ms)
     * before the show in playOrShowNewOrderByUserAction.
     */
    private static final long TIME_BUFFER = 500;
    public static final int NEW_ORDER_SHOW = 1000;
    public static final int NEW_ORDER_CLOSE = 10001;
    /**
     * Created with the no-argument constructor while the Application is built, so both message
     * kinds run one after another on the main looper.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEW_ORDER_SHOW:{
                    playOrShowNewOrder();
                    break;
                }
                case NEW_ORDER_CLOSE:{
                    stopPlayAndShow();
                    break;
                }
            }
        }
    };
    /**
     * The pending auto-close message; each sender first removes NEW_ORDER_CLOSE messages, so at
     * most one close is queued.
     */
    Message stopShowMsg = null;
    private boolean isCheckUpdate = false;

    /**
     * Order matters: the pool must exist before saveCustomMapConfigFile posts to it, and the
     * helpers before the subclass hook and initServerApi, which reads preferences in release
     * builds.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initExecutors();
        initHelpers();
        onHelpersInitCompleted(mPreferenceHelper, mDBHelper);
        LogHelper.init(!AppConfig.getInstance().isBuildRelease());
        initUIL();
        initServerApi();
        saveCustomMapConfigFile();
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
     * during startup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * The path is set at once, so getCustomMapConfigFilePath returns it even while the copy is
     * still running; the copy only happens when the file is missing.
     */
    private void saveCustomMapConfigFile() {
        mCustomMapConfigFilePath = getFilesDir().getAbsolutePath() + "/" + CUSTOM_MAP_CONFIG_PATH;
        final File configFile = new File(mCustomMapConfigFilePath);
        if (!configFile.exists()) {
            mCachedThreadPool.execute(new Runnable() {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;

                @Override
                public void run() {
                    try {
                        inputStream = getAssets().open("map_config/" + CUSTOM_MAP_CONFIG_PATH);
                        // The buffer is sized by available() and filled by a single read call.
                        byte[] content = new byte[inputStream.available()];
                        inputStream.read(content);
                        // Bytes go to a ".tmp" file that is renamed afterwards, so an interrupted
                        // write never leaves a partial file under the final name and the next
                        // start copies again.
                        File tmpFile = new File(mCustomMapConfigFilePath + ".tmp");
                        fileOutputStream = new FileOutputStream(tmpFile);
                        fileOutputStream.write(content);
                        fileOutputStream.close();
                        // Cleared so the finally block does not close the stream a second time.
                        fileOutputStream = null;
                        tmpFile.renameTo(configFile);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化线程池
     */
    private void initExecutors() {
        mCachedThreadPool = Executors.newCachedThreadPool(new NameThreadFactory("peppa_thread"));
    }

    /**
     * Called once from onCreate with both helpers ready but before initServerApi, so getApi()
     * still returns null inside this hook.
     */
    abstract protected void onHelpersInitCompleted(PreferenceHelper mPreferenceHelper, DBHelper mDBHelper);

    /**
     * 初始化帮助类
     */
    private void initHelpers() {
        mPreferenceHelper = new PreferenceHelper(this);
        // Opens or creates the "cyverio-beta-db" database; every DAO below shares this one
        // writable handle.
        final CustomOpenHelper helper = new CustomOpenHelper(this, "cyverio-beta-db", null);
        db = helper.getWritableDb();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        mDBHelper = new DBHelper(daoSession);
    }

    /**
     * 初始化Server
     *
     */
    public void initServerApi() {
        CommonRetrofit commonRetrofit;
        // Non-release builds pass false and true; release builds pass true and read the third
        // argument from preferences.
        if (!AppConfig.getInstance().isBuildRelease()) {
            commonRetrofit = new CommonRetrofit(this, false, true);
        } else {
            commonRetrofit = new CommonRetrofit(this, true, getPreferenceHelper().getChuckOpen());
        }
        mServerApi = new ServerApi(commonRetrofit.getDriverApi(),
                commonRetrofit.getPositionApi(),
                commonRetrofit.getWYCApi(),
                commonRetrofit.getRiskManagerApi(),
                commonRetrofit.getLogApi(),
                commonRetrofit.getQiniuApi(),
                commonRetrofit.getRiskApi());
    }

    /**
     * 初始化UniversalImageLoader
     *
     */
    private void initUIL() {
        // The launcher icon stands in while loading, for an empty URI and on failure; images are
        // cached in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .diskCache(new UnlimitedDiskCache(new File(
                        Environment.getExternalStorageDirectory(), "cyverio/imageLoader/")))
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public DBHelper getDbHelper() {
        return mDBHelper;
    }

    public PreferenceHelper getPreferenceHelper() {
        return mPreferenceHelper;
    }

    public ServerApi getApi() {
        return mServerApi;
    }

    public ExecutorService getCachedThreadPool() {
        return mCachedThreadPool;
    }

    public String getCustomMapConfigFilePath() {
        return mCustomMapConfigFilePath;
    }

    /**
     * A null order is a user request: close whatever shows, then show again after 2000 ms.
     * Otherwise a realtime order closes a non-realtime one on screen first, so isPlaying is false
     * and playOrShowNewOrder can pick the next unplayed order.
     */
    public void onEventMainThread(NewOrderSend2CenterEvent event) {
        EventUtil.removeEvent(event);
        if (event.order == null) {
            playOrShowNewOrderByUserAction();
        } else {
            if (currentOrder != null) {
                if (!OrderUtils.isRealTimeOrder(currentOrder)) {
                    if (event.order != null) {
                        if (OrderUtils.isRealTimeOrder(event.order)) {
                            stopPlayAndShow();
                        }
                    }
                }
            }
            playOrShowNewOrder();
        }
    }

    /**
     * The close is queued at once and runs stopPlayAndShow, so isPlaying is already false when the
     * show message arrives 2000 ms later; pending show messages are not removed.
     */
    public void playOrShowNewOrderByUserAction() {
        mHandler.removeMessages(NEW_ORDER_CLOSE);
        stopShowMsg = new Message();
        stopShowMsg.what = NEW_ORDER_CLOSE;
        mHandler.sendMessage(stopShowMsg);

        Message msg = new Message();
        msg.what = NEW_ORDER_SHOW;
        mHandler.sendMessageDelayed(msg, TIME_BUFFER * 4);
    }

    /**
     * Does nothing while an order is showing, during Baidu navigation, or when getNewOrder finds
     * nothing; otherwise it stops speech in progress before voicing the new order.
     */
    public void playOrShowNewOrder() {
        if (isPlaying) {
            return;
        }
        if (isInBaiduNavi) {
            return;
        }
        currentOrder = getNewOrder();
        if (currentOrder == null) {
            return;
        }
        TTSUtils.getInstance().closeTTS();
        playNewOrderVoice();
        showDialog(currentOrder);
    }

    /**
     * Speech needs a driver record whose isWork() is true; the dialog event is sent in any case.
     */
    private void playNewOrderVoice() {
        Driver driver = getDbHelper().getDriver();
        if (driver != null) {
            if (driver.isWork()) {
                TTSUtils.getInstance().playWycNewOrder(currentOrder, mTTSListener);
            }
        }
    }

    /**
     * Schedules the auto-close after getGrabTime(order) milliseconds, replacing any earlier
     * pending close.
     */
    private void showDialog(NewOrder order) {
        isPlaying = true;
        mHandler.removeMessages(NEW_ORDER_CLOSE);
        stopShowMsg = new Message();
        stopShowMsg.what = NEW_ORDER_CLOSE;
        mHandler.sendMessageDelayed(stopShowMsg, getGrabTime(order));
        EventUtil.sendEvent(new NewOrderBroadEvent(currentOrder));
    }

    /**
     * Marking the order played in both lists is what makes getNewOrder skip it next time.
     */
    private void stopPlayAndShow() {
        mHandler.removeMessages(NEW_ORDER_CLOSE);
        setOrderIsPlayed(currentOrder);
        isPlaying = false;
        currentOrder = null;
        EventUtil.sendEvent(new CloseNewOrderDialogEvent());
    }

    /**
     * With a 10 s wait and a 15 s countdown, a non-realtime order closes after 500 + 15000 + 10000
     * = 25500 ms and a realtime one after 15500 ms.
     */
    private long getGrabTime(NewOrder order) {
        long delay;
        long waitTime = getPreferenceHelper().getWaitForGrabTime() * 1000L;
        long grabTime = getPreferenceHelper().getGrabOrderCountdown() * 1000L;
        if (!OrderUtils.isRealTimeOrder(order)) {
            delay = TIME_BUFFER + grabTime + waitTime;
        } else {
            delay = TIME_BUFFER + grabTime;
        }
        return delay;
    }

    /**
     * Unless the database's current order is realtime, the grab list is searched first for the
     * first order whose played flag is null or false. Only when that gives nothing is the
     * broadcast list searched.
     */
    public NewOrder getNewOrder() {
        NewOrder order = null;
        IOrder iOrder = getDbHelper().getCurrentOrder();
        if (!OrderUtils.isRealTimeOrder(iOrder)) {
            if (BroadGrabOrdersData.getInstance().getOrders() != null && BroadGrabOrdersData.getInstance().getOrders().size() > 0) {
                for (NewOrder newOrder : BroadGrabOrdersData.getInstance().getOrders()) {
                    if (newOrder.getPlayed() == null || !newOrder.getPlayed()) {
                        order = newOrder;
                        break;
                    }
                }
            }
        }

        if (order == null) {
            if (BroadOrdersData.getInstance().getOrders() != null && BroadOrdersData.getInstance().getOrders().size() > 0) {
                for (NewOrder newOrder : BroadOrdersData.getInstance().getOrders()) {
                    // In the broadcast list, played == true is skipped, and played == false is
                    // skipped when its id equals the current database order's id; an entry with
                    // played == null is taken even when the ids match.
                    if (newOrder.getPlayed() != null) {
                        if (newOrder.getPlayed()) {
                            continue;
                        } else if (iOrder != null) {
                            if (iOrder.getIOrderId() == newOrder.getIOrderId()) {
                                continue;
                            }
                        }
                    }
                    order = newOrder;
                    break;
                }
            }
        }
        return order;
    }

    public void setOrderIsPlayed(NewOrder order) {
        BroadGrabOrdersData.getInstance().isPlayed(order);
        BroadOrdersData.getInstance().isPlayed(order);
    }

    /**
     * Matches by getId(), not getIOrderId(); a null order or an id of 0 or less gives false.
     */
    public boolean containsOrder(NewOrder order) {
        boolean contains = false;
        if (order != null) {
            long orderId = order.getId();
            if (orderId > 0) {
                if (BroadGrabOrdersData.getInstance().contains(orderId)
                        || BroadOrdersData.getInstance().contains(orderId)) {
                    contains = true;
                }
            }
        }
        return contains;
    }

    /**
     * Only acts for a driver record that passes isWYCDriver and isWork(). A realtime order also
     * closes a realtime dialog on screen and clears the whole grab list.
     */
    public void onEventMainThread(ComeNewOrderEvent event) {
        EventUtil.removeEvent(event);
        mDriver = getDbHelper().getDriver();
        if (OrderUtils.isWYCDriver(mDriver)) {
            if (mDriver.isWork()) {
                TTSUtils.getInstance().closeTTS();
                TTSUtils.getInstance().allocOrderSuccess(null);
                if (OrderUtils.isRealTimeOrder(event.order)) {
                    EventUtil.sendEvent(new RealtimeAcceptSuccessEvent(event.order));
                    if (currentOrder != null && OrderUtils.isRealTimeOrder(currentOrder)) {
                        EventUtil.sendEvent(new CloseNewOrderDialogEvent());
                    }
                    BroadGrabOrdersData.getInstance().clearAll();
                } else {
                    EventUtil.sendEvent(new AcceptSuccessEvent(event.order));
                }
                // Log entry 3 is written for every accepted order; entry 4 is added only when
                // isNormalRealTimeOrder holds.
                UpLoadLogUtils.addDriverLogWithOrderId(3, "" + event.order.getIOrderId(), this,
                        getDbHelper(), getPreferenceHelper(), getApi());
                if (OrderUtils.isNormalRealTimeOrder(event.order)) {
                    UpLoadLogUtils.addDriverLogWithOrderId(4, "" + event.order.getIOrderId(), this,
                            getDbHelper(), getPreferenceHelper(), getApi());
                }
            }
        }
    }

    public boolean isCheckUpdate() {
        return isCheckUpdate;
    }

    public void setCheckUpdate(boolean checkUpdate) {
        isCheckUpdate = checkUpdate;
    }

    /**
     * Together with mOrders, a bounded list of executed order ids in insertion order, holding at
     * most mMaxSize entries.
     */
    private final int mMaxSize = 10;
    private List<Long> mOrders = new ArrayList<>();

    /**
     * Locks on the class object; a null order or an id already in the list leaves it unchanged.
     */
    public void addExecutedOrder(IOrder order) {
        synchronized (BaseApplication.class) {
            if (order == null) {
                return;
            }
            long orderId = order.getIOrderId();
            if (mOrders.contains(orderId)) {
                return;
            }
            // When full, the entry at index 0 (the oldest added) is dropped before appending, so
            // the latest nine ids stay.
            if (mOrders.size() == mMaxSize) {
                mOrders.remove(0);
            }
            mOrders.add(orderId);
        }
    }

    /**
     * A linear search over at most ten ids; null gives false.
     */
    public boolean isOrderExecuted(IOrder order) {
        if (order == null) {
            return false;
        }
        return mOrders.contains(order.getIOrderId());
    }

    public void setInBaiduNavi(boolean inBaiduNavi) {
        isInBaiduNavi = inBaiduNavi;
    }

    // 存放定位相关信息的观察者的集合
    private final CommonLocation mCommonLocation = new CommonLocation();
    private List<ILocationObserver> mLocationObservers = new ArrayList<>();

    /**
     * Null is ignored, but the same observer can be added twice and is then notified twice.
     */
    public void addLocationObserver(ILocationObserver locationObserver) {
        if (locationObserver != null) {
            LogHelper.d("CommonLocation", "BaseApplication addLocationObserver: " + locationObserver);
            mLocationObservers.add(locationObserver);
        }
    }

    /**
     * ArrayList.remove drops only the first occurrence of a twice-added observer.
     */
    public void removeLocationObserver(ILocationObserver locationObserver) {
        if (locationObserver != null) {
            LogHelper.d("CommonLocation", "BaseApplication removeLocationObserver: " + locationObserver);
            mLocationObservers.remove(locationObserver);
        }
    }

    /**
     * A null location is ignored. Observers must not add or remove observers inside
     * onReceiveLocation, since the for-each over the ArrayList would throw
     * ConcurrentModificationException.
     */
    public void notifyLocationObserver(BDLocation location) {
        if (location != null) {
            setLocationData(location);
            if (mLocationObservers != null && mLocationObservers.size() > 0) {
                for (ILocationObserver observer : mLocationObservers) {
                    LogHelper.d("CommonLocation", "BaseApplication notifyLocationObserver: " + mCommonLocation);
                    observer.onReceiveLocation(mCommonLocation);
                }
            }
        }
    }

    /**
     * Copies position, address text, location type, speed and direction into the shared object
     * before any observer runs.
     */
    private void setLocationData(BDLocation location) {
        mCommonLocation.setLatitude(location.getLatitude());
        mCommonLocation.setLongitude(location.getLongitude());
        mCommonLocation.setAddress(location.getAddress().address);
        mCommonLocation.setFormatAddress(location.getLocationDescribe());
        mCommonLocation.setType(location.getLocType());
        mCommonLocation.setSpeed(location.getSpeed());
        mCommonLocation.setDirection(location.getDirection());
    }
}

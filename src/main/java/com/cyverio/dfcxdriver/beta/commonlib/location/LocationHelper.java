/*
 * A lazily created singleton that answers one-shot location requests from a Baidu LocationClient
 * and caches the last good fix for 30 seconds. If the cached fix is fresh enough, requestLocation
 * answers at once on the caller's thread. Otherwise it posts REQUEST_LOCATION to a private
 * HandlerThread and schedules a 15-second timeout, keyed by the callback's UUID. onReceiveLocation
 * stores any good fix, stops the client and posts REQUEST_RESULT. requestLocationResult then
 * answers and clears every queued callback and cancels their timeouts. The timeout path answers
 * only a callback that is still queued. The request list, the timeout map and the last fix are
 * shared under the LocationHelper.class lock.
 */
package com.cyverio.dfcxdriver.beta.commonlib.location;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * <pre>
 *     desc   : 定位帮助类
 * </pre>
 */
public class LocationHelper extends BDAbstractLocationListener {

    private static final String TAG = LocationHelper.class.getSimpleName();
    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile LocationHelper INSTANCE = null;
    private final long TIMEOUT_DELAY = 15 * 1000; //请求定位的超时时间
    /**
     * Example: after a fix at t=0, a request at t=25s is served from the cache, while a request at
     * t=31s starts a new location request.
     */
    private final long EFFECTIVE_DELAY = 30 * 1000; //位置有效期
    private final int REQUEST_LOCATION = 0x01; //请求定位
    private final int REQUEST_RESULT = 0x02; //定位请求结果
    private final int REQUEST_LOCATION_TIMEOUT = 0x03; //定位请求超时

    /**
     * This stays null if the try block in the constructor throws; isStarted then reports false.
     */
    private LocationClient mLocationClient; //百度定位客户端
    /**
     * These are the callbacks awaiting a fix. Entries are added on the handler thread and removed
     * once a result or a timeout has answered them.
     */
    private List<RequestLocationCallback> mRequestList; //请求定位的回调列表
    /**
     * Keying by the callback's UUID lets requestLocationResult cancel each pending timeout when a
     * result arrives.
     */
    private Map<String, Runnable> mTimeoutRunnableMap; //处理超时检测的hashMap，以key索引

    private Handler mHandler;
    private Location mLastLocation; //最后一次定位信息

    private LocationHelper() { //构造函数
        mRequestList = new ArrayList<>();
        mTimeoutRunnableMap = new HashMap<>();
        try {
            // Privacy consent is set before the client is constructed, and the listener and
            // options are applied before any start().
            LocationClient.setAgreePrivacy(true);
            mLocationClient = new LocationClient(BaseApplication.getInstance()); //声明LocationClient类
            mLocationClient.registerLocationListener(this); //注册监听接口
            mLocationClient.setLocOption(getLocationClientOption());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //创建一个handlerThread线程运行
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // For REQUEST_LOCATION and REQUEST_LOCATION_TIMEOUT, msg.obj is the callback;
                // REQUEST_RESULT carries no object.
                switch (msg.what) {
                    case REQUEST_LOCATION: //请求定位
                        startRequestLocation((RequestLocationCallback) msg.obj);
                        break;
                    case REQUEST_RESULT: //定位结果
                        requestLocationResult();
                        break;
                    case REQUEST_LOCATION_TIMEOUT: //定位超时
                        requestLocationCheckTimeout((RequestLocationCallback) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * 提供外面获取实例的方法
     */
    public static LocationHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads from both constructing it.
        if (INSTANCE == null) {
            synchronized (LocationHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LocationHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 配置定位
     */
    private LocationClientOption getLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //高精度模式
        option.setCoorType("bd09ll"); //返回的定位结果是百度经纬度，默认值gcj02
        // A scan span of 0 yields a single fix per start or request, which is why
        // onReceiveLocation stops the client after each result.
        option.setScanSpan(0); //可选，设置发起定位请求的间隔，int类型，单位ms，默认为0，即只定位一次
        option.setOpenGps(true); //可选，设置是否使用gps，默认false
        // Simulated GPS requests are enabled only in non-release builds.
        option.setEnableSimulateGps(!AppConfig.getInstance().isBuildRelease()); //设置是否发起模拟gps定位请求,默认值是false不发起模拟gps请求
        return option;
    }

    /**
     * 开始请求定位：BDLocation.getLocType == 61/161/66，开始定位成功
     */
    private void startRequestLocation(RequestLocationCallback callback) {
        synchronized (LocationHelper.class) {
            mRequestList.add(callback);
            // If the client is already running, another fix is requested; otherwise start() is
            // called, which leads to a fix after the stop in onReceiveLocation.
            if (isStarted()) { //已启动定位服务
                LogHelper.d(TAG, "startRequestLocation isStarted");
                mLocationClient.requestLocation();
            } else { //启动定位
                LogHelper.d(TAG, "startRequestLocation new start");
                mLocationClient.start();
            }
        }
    }

    /**
     * 请求定位结果
     */
    private void requestLocationResult() {
        synchronized (LocationHelper.class) {
            // A failed fix also posts REQUEST_RESULT, so every waiting callback is answered:
            // onSuccess if a fix from the last 30 seconds exists, and onFail otherwise.
            if (mRequestList.size() > 0) {
                long currentTime = System.currentTimeMillis();
                for (RequestLocationCallback request : mRequestList) {
                    String key = request.getKey();
                    // Removing the entry both forgets the runnable and lets removeCallbacks cancel
                    // its delayed post before it fires.
                    Runnable runnable = mTimeoutRunnableMap.remove(key);
                    mHandler.removeCallbacks(runnable); //移除runnable
                    if (mLastLocation != null && (currentTime - mLastLocation.locationTime) <= EFFECTIVE_DELAY) {
                        LogHelper.d(TAG, "requestLocation return BDLocation success");
                        request.onSuccess(mLastLocation.getLocation());
                    } else {
                        LogHelper.d(TAG, "requestLocation return BDLocation fail");
                        request.onFail();
                    }
                }
                mRequestList.clear();
            }
        }
    }

    /**
     * 校验定位超时
     */
    private void requestLocationCheckTimeout(RequestLocationCallback request) {
        synchronized (LocationHelper.class) {
            String key = request.getKey();
            // If a result has already cleared the list, contains is false and the callback is not
            // answered a second time.
            mTimeoutRunnableMap.remove(key);
            if (mRequestList.contains(request)) {
                long currentTime = System.currentTimeMillis();
                if (mLastLocation != null && (currentTime - mLastLocation.locationTime) <= EFFECTIVE_DELAY) {
                    LogHelper.d(TAG, "requestLocation return timeout success");
                    request.onSuccess(mLastLocation.getLocation());
                } else {
                    LogHelper.d(TAG, "requestLocation return timeout fail");
                    request.onFail();
                }
                // The removal matches by the UUID key, through RequestLocationCallback.equals.
                mRequestList.remove(request);
            }
        }
    }

    /**
     * 查询定位服务状态
     */
    private boolean isStarted() {
        return mLocationClient != null && mLocationClient.isStarted();
    }

    /**
     * 定位监听器，定位结果
     *
     * @param bdLocation bdLocation
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            // Any other type code, or a null location, leaves the previous cached fix as it was.
            if (bdLocation.getLocType() == 61 || bdLocation.getLocType() == 161 || bdLocation.getLocType() == 66) {
                LogHelper.d(TAG, "onReceiveLocation BDLocation ==> " + bdLocation.getLocType());
                synchronized (LocationHelper.class) {
                    // The timestamp is the time this callback ran, so freshness is measured from
                    // reception rather than from the fix's own time.
                    mLastLocation = new Location(bdLocation.getLatitude(), bdLocation.getLongitude(), System.currentTimeMillis());
                }
            }
        }
        // This is posted even for null or failed fixes so waiting callers are answered now instead
        // of at the timeout; stopping the client makes the next request call start().
        mHandler.obtainMessage(REQUEST_RESULT).sendToTarget();
        mLocationClient.stop();
    }

    /**
     * 请求定位
     */
    public void requestLocation(final RequestLocationCallback callback) {
        synchronized (LocationHelper.class) {
            if (callback == null) {
                return;
            }
            //如果30秒以内有定位过，则直接返回成功，认为位置不发生太大的变化
            long currentTime = System.currentTimeMillis();
            // On this fast path the callback runs synchronously on the caller's thread while the
            // lock is held. On the other path it runs later on the handler thread.
            if (mLastLocation != null && (currentTime - mLastLocation.locationTime) <= EFFECTIVE_DELAY) {
                LogHelper.d(TAG, "requestLocation return lastResult success");
                callback.onSuccess(mLastLocation.getLocation());
                return;
            }
            //开始请求定位
            mHandler.obtainMessage(REQUEST_LOCATION, callback).sendToTarget();
            //超时检测
            String key = callback.getKey();
            // When it fires, the runnable posts a timeout message instead of answering directly,
            // so the answer is given on the handler thread under the lock.
            Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mRequestList.contains(callback)) {
                        LogHelper.d(TAG, "requestLocation start check timeout");
                        mHandler.obtainMessage(REQUEST_LOCATION_TIMEOUT, callback).sendToTarget();
                    }
                }
            };
            // Example: a request made at time t times out at t+15s unless requestLocationResult
            // removes and cancels this runnable first.
            mHandler.postDelayed(timeoutRunnable, TIMEOUT_DELAY);
            mTimeoutRunnableMap.put(key, timeoutRunnable);
        }
    }

    /**
     * 定位信息，包含经纬度、和定位时间，用于校验当前定位的时效性
     */
    private class Location {
        /**
         * -1 marks an unset coordinate. getLocation returns null if either coordinate equals -1.0,
         * so onSuccess can receive null.
         */
        public double latitude = -1;
        public double longitude = -1;
        public long locationTime = -1;

        public Location(double latitude, double longitude, long locationTime) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.locationTime = locationTime;
        }

        public LatLng getLocation() { //获取定位经纬坐标信息
            return latitude != -1.0 && longitude != -1.0 ? new LatLng(latitude, longitude) : null;
        }
    }

    /**
     * 请求定位的回调
     */
    public static abstract class RequestLocationCallback {
        /**
         * Each instance gets a random key, and equals compares these keys, so the list's contains
         * and remove calls match callbacks by key.
         */
        private String mKey = UUID.randomUUID().toString();

        public String getKey() {
            return mKey;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof LocationHelper.RequestLocationCallback) {
                LocationHelper.RequestLocationCallback locationCallback = (LocationHelper.RequestLocationCallback) obj;
                return mKey.equals(locationCallback.getKey());
            } else {
                return false;
            }
        }

        /**
         * This is called either inside requestLocation on the caller's thread or later on the
         * handler thread, and the argument may be null.
         */
        public abstract void onSuccess(LatLng location);

        /**
         * This is called when no fix from the last 30 seconds is available once a result or the
         * 15-second timeout arrives.
         */
        public abstract void onFail();
    }
}

/*
 * Runs the Baidu and AMap location clients side by side, giving both the same update interval and
 * mock-location setting when the object is constructed. A caller constructs it, registers one
 * listener, which is attached to both clients, and then calls start, restart or stop. The Baidu
 * client is started whenever it exists and is not already running. The AMap client is started only
 * when the map flag passed to the constructor is true. The constructor, start, restart and stop
 * all lock on the class object, while onDestroy releases only the AMap client.
 */
package com.cyverio.dfcxdriver.beta.commonlib.location;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;

public class LocationService {

    /**
     * Notification id handed to the Baidu client when start or restart puts it into foreground
     * mode.
     */
    public static final int NOTIFICATION_ID_LOC = 100003;

    private LocationClient mBDLocationClient = null;
    private AMapLocationClient mAMapLocationClient = null;

    /**
     * Update interval in seconds, which both option builders multiply by 1000; a value of 5
     * becomes 5000 ms.
     */
    private int mLocationInterval;

    private AMapLocationClientOption mAMapLocationClientOption;
    private LocationClientOption mBDLocationClientOption;

    /**
     * Read only by start, because stop halts the AMap client whatever this flag is.
     */
    private boolean mAMapLocEnabled; //是否开启高德定位 true:开启   false:不开启

    /**
     * May be null, in which case foreground mode is neither enabled in start and restart nor
     * disabled in stop.
     */
    private Notification  mLocNotification;

    /**
     * 定位SDK的核心类
     */
    public LocationService(Context context, Notification locNotification, int intervalTime, boolean enableSimulateGps, boolean mapOpened) {
        // The lock is class-wide, so construction and start, restart and stop on every instance
        // share one monitor. In a new object both client fields are still null, so both setup
        // blocks run.
        synchronized (LocationService.class) {
            // Must be assigned before the option builders below run, because they read it.
            mLocationInterval = intervalTime;
            mAMapLocEnabled = mapOpened;
            mLocNotification = locNotification;

            if (mBDLocationClient == null) {
                // A failure in the Baidu setup is printed and shown as a toast, and construction
                // carries on. If the LocationClient constructor threw, the client stays null; if a
                // later step threw, the client exists without its options applied.
                try {
                    LocationClient.setAgreePrivacy(true);
                    mBDLocationClient = new LocationClient(context);
                    mBDLocationClientOption = getBDLocationClientOption(enableSimulateGps);
                    mBDLocationClient.setLocOption(mBDLocationClientOption);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.error(ex.getMessage());
                }
            }

            if (mAMapLocationClient == null) {
                // Unlike the Baidu block this is not wrapped in try, so an exception here
                // propagates out of the constructor.
                mAMapLocationClient = new AMapLocationClient(context);
                mAMapLocationClientOption = getAMapLocationClientOption(enableSimulateGps);
                mAMapLocationClient.setLocationOption(mAMapLocationClientOption);
            }
        }
    }

    /**
     * 注册定位的监听器
     */
    public boolean registerListener(BaseLocationService.LocationListener locationListener) {
        // Returns true for any non-null listener, even when neither client exists. A null listener
        // registers nothing and gives false.
        boolean isSuccess = false;
        if (locationListener != null) {
            if (mBDLocationClient != null) {
                mBDLocationClient.registerLocationListener(locationListener);
            }
            if (mAMapLocationClient != null) {
                mAMapLocationClient.setLocationListener(locationListener);
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 注销定位的监听器
     */
    public void unregisterListener(BaseLocationService.LocationListener locationListener) {
        // A null listener is ignored, and each client is skipped if it was never created.
        if (locationListener != null) {
            if (mBDLocationClient != null) {
                mBDLocationClient.unRegisterLocationListener(locationListener);
            }
            if (mAMapLocationClient != null) {
                mAMapLocationClient.unRegisterLocationListener(locationListener);
            }
        }
    }

    /**
     * 获取高德地图定位参数 <br/>
     * 包括定位模式（高精度定位模式）、GPS优先、定位请求超时时间（30s）、定位间隔、是否返回地址信息、
     * 是否需要定位缓存机制、是否允许模拟位置等
     */
    private AMapLocationClientOption getAMapLocationClientOption(Boolean enableSimulateGps) {
        // Builds continuous high-accuracy, GPS-first updates with a 30000 ms HTTP timeout, address
        // lookup, sensors, Wi-Fi scan and the location cache enabled.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(true);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(mLocationInterval * 1000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is a static call, so it sets the protocol at class level rather than
        // on mOption alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(true);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        mOption.setMockEnable(enableSimulateGps);
        return mOption;
    }

    /**
     * 获取百度地图定位参数 <br/>
     * 包括：定位模式（高精度定位模式），返回坐标类型，是否打开GPS，
     * 设置发起定位请求的间隔，是否返回地址信息，是否允许模拟位置，是否忽略杀死进程等
     */
    public LocationClientOption getBDLocationClientOption(boolean enableSimulateGps) {
        // Asks for bd09ll coordinates with address, altitude, location description, POI list and
        // device direction included in each result.
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setOpenGps(true);
        mOption.setCoorType("bd09ll");
        // Scan span in milliseconds; an interval of 10 gives 10000.
        mOption.setScanSpan(mLocationInterval * 1000);
        mOption.setIsNeedAddress(true);
        mOption.setIsNeedAltitude(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setNeedDeviceDirect(true);
        mOption.setLocationNotify(false);
        mOption.setIgnoreKillProcess(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.SetIgnoreCacheException(false);
        mOption.setEnableSimulateGps(enableSimulateGps);
        return mOption;
    }

    /**
     * 开启定位
     */
    public void start() {
        synchronized (LocationService.class) {
            // The isStarted check keeps a repeated start from restarting a running client.
            // Foreground mode is switched on before start so the first update already runs with
            // the notification.
            if (mBDLocationClient != null && !mBDLocationClient.isStarted()) {
                if (null != mLocNotification) {
                    mBDLocationClient.enableLocInForeground(NOTIFICATION_ID_LOC, mLocNotification);
                }
                mBDLocationClient.start();
                Log.d("tag", "BaiduMap LocationClient Version: " + mBDLocationClient.getVersion());
            }
            // There is no running-state check here, so each start call calls startLocation again.
            if (mAMapLocEnabled && mAMapLocationClient != null) {
                mAMapLocationClient.startLocation();
                Log.d("tag", "AMap LocationClient Version: " + mAMapLocationClient.getVersion());
            }
        }
    }

    /**
     * 重启定位
     */
    public void restart() {
        // Only the Baidu client is restarted; the AMap client is left as it is.
        synchronized (LocationService.class) {
            if (mBDLocationClient != null) {
                if (null != mLocNotification) {
                    mBDLocationClient.enableLocInForeground(NOTIFICATION_ID_LOC, mLocNotification);
                }
                mBDLocationClient.restart();
            }
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (LocationService.class) {
            // Foreground mode is disabled only when a notification was supplied, matching start.
            if (mBDLocationClient != null && mBDLocationClient.isStarted()) {
                if (null != mLocNotification) {
                    mBDLocationClient.disableLocInForeground(true);
                }
                mBDLocationClient.stop();
            }
            if (mAMapLocationClient != null) {
                mAMapLocationClient.stopLocation();
            }
        }
    }

    /**
     * Returns the options built in the constructor, or null if the Baidu setup threw before they
     * were built.
     */
    public LocationClientOption getBDLocationClientOption() {
        return mBDLocationClientOption;
    }

    public AMapLocationClientOption getAMapLocationClientOption() {
        return mAMapLocationClientOption;
    }

    /**
     * Not synchronized, and the Baidu client is not destroyed here.
     */
    public void onDestroy() {
        if (mAMapLocationClient != null) {
            mAMapLocationClient.onDestroy();
        }
    }
}

/*
 * A base Android Service that owns a LocationService and a single listener object that implements
 * both the Baidu and the AMap callback interfaces. A subclass must call initBDLoc before startLoc,
 * restartLoc or stopLoc. Each of those three checks for a LocationService and does nothing, hooks
 * included, if there is none. Every non-null fix is first logged into a reused buffer and then
 * handed to the overridable onBDLocationResult or onAMapLocationResult, whether it succeeded or
 * failed. onDestroy unregisters and tears down the LocationService, and an optional partial wake
 * lock can be held in wakeLock. The getApi, getDbHelper and getPreferenceHelper accessors cast the
 * application to BaseApplication.
 */
package com.cyverio.dfcxdriver.beta.commonlib.location;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;

/**
 * <pre>
 *     desc   : 定位Service，分别用百度和高德定位
 * </pre>
 */
public class BaseLocationService extends Service {

    private final static String TAG = "loc";
    /**
     * The two buffers are reset with setLength(0) at the start of each log, so each log entry
     * holds exactly one fix; each provider has its own buffer.
     */
    private final StringBuffer mBDBuffer = new StringBuffer();
    private final StringBuffer mAMAPBuffer = new StringBuffer();
    /**
     * This stays null until initBDLoc runs and is set back to null by destroyBDLoc; the start,
     * restart and stop methods test it.
     */
    private LocationService mLocationService;
    private LocationListener mLocationListener;
    /**
     * This is null whenever no lock is held, which is what lets releaseWakeLock be called safely
     * at any time.
     */
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 加锁
     */
    @SuppressWarnings("unused")
    public void acquireWakeLock(String tag) {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off, and acquire()
        // with no timeout holds the lock until releaseWakeLock.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.acquire();
    }

    /**
     * 解锁
     */
    @SuppressWarnings("unused")
    public void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Nulling the field after release makes a second releaseWakeLock call a no-op.
            wakeLock = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location teardown runs after the framework's onDestroy; it does nothing if initBDLoc
        // was never called.
        destroyBDLoc();
    }

    /**
     * 初始化百度定位
     */
    public void initBDLoc(Notification foregroundNotification, final int logoId, boolean onGoing, boolean locationNotify) {
        // Each call builds a fresh listener and a fresh LocationService. All four arguments go
        // straight to the LocationService constructor.
        mLocationListener = new LocationListener();
        mLocationService = new LocationService(getApplicationContext(), foregroundNotification, logoId, onGoing, locationNotify);
        mLocationService.registerListener(mLocationListener); //注册定位监听接口
    }

    /**
     * 开启定位
     */
    @SuppressWarnings("unused")
    public void startLoc() {
        Log.d(TAG, "==============> BaseLocationService startLoc <============== ");
        // Before initBDLoc, or after onDestroy, this returns silently and onLocStart is not fired.
        if (mLocationService != null) {
            mLocationService.start();
            onLocStart();
        }
    }

    /**
     * 重新定位
     */
    @SuppressWarnings("unused")
    public void restartLoc() {
        Log.d(TAG, "==============> BaseLocationService restartLoc <============== ");
        if (mLocationService != null) {
            // Like startLoc, this is guarded by the null check, and onLocRestart fires only after
            // a restart was actually issued.
            mLocationService.restart();
            onLocRestart();
        }
    }

    /**
     * 停止定位
     */
    @SuppressWarnings("unused")
    public void stopLoc() {
        Log.d(TAG, "==============> BaseLocationService stopLoc <============== ");
        if (mLocationService != null) {
            mLocationService.stop();
            onLocStop();
        }
    }

    /**
     * 停止百度定位，并释放资源
     */
    private void destroyBDLoc() {
        if (mLocationService != null) {
            // The listener is unregistered before stop and onDestroy. The field is then nulled, so
            // later start, restart and stop calls become no-ops.
            mLocationService.unregisterListener(mLocationListener);
            mLocationService.stop();
            mLocationService.onDestroy();
            mLocationService = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started, not bound.
        return null;
    }

    /**
     * The three lifecycle hooks are empty by default; subclasses override them and are called
     * right after the matching LocationService call.
     */
    protected void onLocStart() {

    }

    protected void onLocRestart() {

    }

    protected void onLocStop() {

    }

    /**
     * A single instance receives both providers' callbacks; it drops null results, then logs the
     * fix and forwards it to the result hooks.
     */
    class LocationListener extends BDAbstractLocationListener implements AMapLocationListener {

        //高德定位回调
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null) return;
            logAMapLocResult(amapLocation); //输出定位结果
            onAMapLocationResult(amapLocation);
        }

        //百度定位回调
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) return;
            logBDLocResult(bdLocation); //输出定位结果
            onBDLocationResult(bdLocation);
        }
    }

    /**
     * This is called for every non-null Baidu result, including failed ones, so an override must
     * check getLocType itself.
     */
    public void onBDLocationResult(BDLocation bdLocation) {
    }

    /**
     * This is called for every non-null AMap result, including those with a non-zero error code,
     * so an override must check getErrorCode.
     */
    public void onAMapLocationResult(AMapLocation aMapLocation) {
    }

    /**
     * 输出高德定位结果
     */
    private void logAMapLocResult(AMapLocation amapLocation) {
        mAMAPBuffer.setLength(0);
        mAMAPBuffer.append("高德定位: =================start===================\n");
        mAMAPBuffer.append("回调时间: " + LocationUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");
        // An error code of 0 is the only success case. Any other code logs the code, the error
        // info and the location detail instead of coordinates.
        if (amapLocation.getErrorCode() == 0) { //定位成功
            mAMAPBuffer.append("定位成功" + "\n");
            mAMAPBuffer.append("定位类型     : " + amapLocation.getLocationType() + "\n"); //获取当前定位结果来源，如网络定位结果，详见定位类型表
            mAMAPBuffer.append("定位类型描述  : " + LocationUtils.getAMapLocTypeStr(amapLocation.getLocationType()) + "\n");
            mAMAPBuffer.append("经    度    : " + amapLocation.getLongitude() + "\n"); //获取经度
            mAMAPBuffer.append("纬    度    : " + amapLocation.getLatitude() + "\n"); //获取纬度
            mAMAPBuffer.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n"); //获取精度信息
            mAMAPBuffer.append("速    度    : " + amapLocation.getSpeed() + "米/秒" + "\n"); //获取速度
            mAMAPBuffer.append("方    向    : " + amapLocation.getBearing() + "\n"); //获取方向角
            mAMAPBuffer.append("国    家    : " + amapLocation.getCountry() + "\n"); //国家信息
            mAMAPBuffer.append("省          : " + amapLocation.getProvince() + "\n"); //省信息
            mAMAPBuffer.append("市          : " + amapLocation.getCity() + "\n"); //城市信息
            mAMAPBuffer.append("城市编码     : " + amapLocation.getCityCode() + "\n"); //城市编码
            mAMAPBuffer.append("区          : " + amapLocation.getDistrict() + "\n"); //城区信息
            mAMAPBuffer.append("区域码       : " + amapLocation.getAdCode() + "\n"); //区域码
            mAMAPBuffer.append("地    址    : " + amapLocation.getAddress() + "\n"); //地址信息
            mAMAPBuffer.append("位置语义化信息: " + amapLocation.getDescription() + "\n"); //位置语义化信息
            mAMAPBuffer.append("兴趣点       : " + amapLocation.getPoiName() + "\n"); //兴趣点
            mAMAPBuffer.append("BuildingID  : " + amapLocation.getBuildingId() + "\n"); //室内定位的建筑物Id
            mAMAPBuffer.append("定位时间     : " + LocationUtils.formatTimeMillis(amapLocation.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");
        } else { //定位失败
            mAMAPBuffer.append("定位失败" + "\n");
            mAMAPBuffer.append("错误码      : " + amapLocation.getErrorCode() + "\n");
            mAMAPBuffer.append("错误信息     : " + amapLocation.getErrorInfo() + "\n");
            mAMAPBuffer.append("错误描述     : " + amapLocation.getLocationDetail() + "\n");
        }
        mAMAPBuffer.append("高德定位: =================end===================\n");
        // AMap logs go out at info level, while the Baidu log below uses debug level.
        Log.i(TAG, mAMAPBuffer.toString());
    }

    /**
     * 输出百度定位结果
     */
    private void logBDLocResult(BDLocation bdLocation) {
        mBDBuffer.setLength(0);
        mBDBuffer.append("百度定位: =================start===================\n");
        mBDBuffer.append("回调时间: " + LocationUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");
        // Only these three type codes count as success, the same set
        // LocationHelper.onReceiveLocation accepts. Any other code takes the failure branch, which
        // logs just the code and its description.
        if (bdLocation.getLocType() == 61 || bdLocation.getLocType() == 161 || bdLocation.getLocType() == 66) {
            mBDBuffer.append("定位成功" + "\n");
            mBDBuffer.append("定位类型     : " + bdLocation.getLocType() + "\n");
            mBDBuffer.append("定位类型描述  : " + LocationUtils.getBDLocTypeStr(bdLocation.getLocType()) + "\n");
            mBDBuffer.append("经    度    : " + bdLocation.getLongitude() + "\n");
            mBDBuffer.append("纬    度    : " + bdLocation.getLatitude() + "\n");
            mBDBuffer.append("精    度    : " + bdLocation.getRadius() + "米" + "\n");
            mBDBuffer.append("速    度    : " + bdLocation.getSpeed() + "公里/小时" + "\n");
            mBDBuffer.append("方    向    : " + bdLocation.getDirection() + "\n");
            mBDBuffer.append("国    家    : " + bdLocation.getCountry() + "\n");
            mBDBuffer.append("省          : " + bdLocation.getProvince() + "\n");
            mBDBuffer.append("市          : " + bdLocation.getCity() + "\n");
            mBDBuffer.append("城市编码     : " + bdLocation.getCityCode() + "\n");
            mBDBuffer.append("区          : " + bdLocation.getDistrict() + "\n");
            mBDBuffer.append("区域码       : " + bdLocation.getAdCode() + "\n");
            mBDBuffer.append("地    址    : " + bdLocation.getAddrStr() + "\n");
            mBDBuffer.append("位置语义化信息: " + bdLocation.getLocationDescribe() + "\n");
            mBDBuffer.append("BuildingID  : " + bdLocation.getBuildingID() + "\n");
            mBDBuffer.append("BuildingName: " + bdLocation.getBuildingName() + "\n");
            // The status value maps 1 to 好 and 2 to 中等; any other value, 0 for example, keeps the
            // default 差.
            String quality = "差";
            if (bdLocation.getGpsAccuracyStatus() == 1) quality = "好";
            else if (bdLocation.getGpsAccuracyStatus() == 2) quality = "中等";
            mBDBuffer.append("Gps质量状态   : " + quality + "\n");
            // A value of 1 maps to 支持 and 0 maps to 不支持; any other value stays 未知.
            String indoor = "未知";
            if (bdLocation.getIndoorLocationSurpport() == 1) indoor = "支持";
            else if (bdLocation.getIndoorLocationSurpport() == 0) indoor = "不支持";
            mBDBuffer.append("室内定位      : " + indoor + "\n");
            // The first POI's name is used. The literal text "NULL" is logged when the list is
            // null or empty.
            String poiName = "NULL";
            if (bdLocation.getPoiList() != null && bdLocation.getPoiList().size() > 0) {
                poiName = bdLocation.getPoiList().get(0).getName();
            }
            mBDBuffer.append("兴趣点      : " + poiName + "\n");
            mBDBuffer.append("定位时间     : " + bdLocation.getTime() + "\n");
        } else {
            mBDBuffer.append("定位失败" + "\n");
            mBDBuffer.append("定位类型     : " + bdLocation.getLocType() + "\n");
            mBDBuffer.append("定位类型描述  : " + LocationUtils.getBDLocTypeStr(bdLocation.getLocType()) + "\n");
        }
        mBDBuffer.append("百度定位: =================end===================\n");
        Log.d(TAG, mBDBuffer.toString());
    }

    public ServerApi getApi() {
        // These accessors throw ClassCastException if the application object is not a
        // BaseApplication.
        return ((BaseApplication) getApplication()).getApi();
    }

    public DBHelper getDbHelper() {
        return ((BaseApplication) getApplication()).getDbHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((BaseApplication) getApplication()).getPreferenceHelper();
    }
}

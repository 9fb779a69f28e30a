/*
 * Builds and sends two kinds of logs. Driver operation logs go through addDriverLog and
 * addDriverLogWithOrderId. These read the driver, current order and last location on the caller's
 * thread, then hand an UploadRunnable to the application's cached thread pool, which gathers
 * device details and calls serverApi.addDriverLog. Common logs are built by generateBmkpLog from a
 * separate set of type codes plus network, GPS, foreground and driver state. uploadLog sends such
 * a log to the server, and saveLog stores it through dbHelper. Both run only when the preference
 * getEnableLog() is 1. The two paths use different numberings, so the same integer means different
 * events in each.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.greendao.CommonLog;
import com.cyverio.dfcxdriver.beta.greendao.Driver;

/**
 * 统计出车记录、操作记录等信息
 */
public class UpLoadLogUtils {

    /**
     * Type codes for addDriverLog. LOG_TYPE_FIRST_LINE is the only code that also makes the
     * runnable attach route points, distance and time.
     */
    public static final int LOG_TYPE_LAUNCH = 1;     //启动
    public static final int LOG_TYPE_LOGIN = 2;      //登录
    public static final int LOG_TYPE_ACCEPT_ORDER = 3;     //接单
    public static final int LOG_TYPE_START_ORDER = 4;      //出车
    public static final int LOG_TYPE_ARRIVED_START = 5;   //到达上车点
    public static final int LOG_TYPE_GOTO_END = 6;   //出发
    public static final int LOG_TYPE_ARRIVED_END = 7;   //到达终点
    public static final int LOG_TYPE_FIRST_LINE = 8;   //司机当前位置最优线路规划

    /**
     * 上传司机操作记录，订单号取当前订单
     */
    public static void addDriverLog(int type, Context context, DBHelper dbHelper, PreferenceHelper preferenceHelper, ServerApi serverApi) {
        // Nothing is sent when either helper is null. Context and serverApi are passed on
        // unchecked.
        if (preferenceHelper == null || dbHelper == null)
            return;

        IOrder iOrder = dbHelper.getCurrentOrder();
        // Without a current order the log carries an empty order id.
        String orderId = iOrder != null ? String.valueOf(iOrder.getIOrderId()) : "";
        addDriverLogWithOrderId(type, orderId, context, dbHelper, preferenceHelper, serverApi);
    }

    /**
     * 上传司机操作记录
     */
    public static void addDriverLogWithOrderId(int type, String orderId, Context context, DBHelper dbHelper, PreferenceHelper preferenceHelper, ServerApi serverApi) {
        if (preferenceHelper == null || dbHelper == null)
            return;

        String driverPhone = "";
        String city = "";
        // Without a stored driver, phone and city stay empty strings.
        Driver driver = dbHelper.getDriver();
        if (driver != null) {
            driverPhone = driver.getPhone();
            city = driver.getCity();
        }
        double latitude = 0;
        double longitude = 0;
        // Both coordinates must be non-empty, or 0,0 is sent. Text that is not a number makes
        // Double.valueOf throw NumberFormatException in the caller's thread.
        if (!preferenceHelper.getLocationLatitude().isEmpty() && !preferenceHelper.getLocationLongitude().isEmpty()) {
            latitude = Double.valueOf(preferenceHelper.getLocationLatitude());
            longitude = Double.valueOf(preferenceHelper.getLocationLongitude());
        }

        // Driver and location values are taken now on the calling thread. Device, network and
        // app-list lookups plus the request run later on a pool thread, so the caller is not
        // blocked.
        BaseApplication.getInstance().getCachedThreadPool().execute(new UploadRunnable(orderId, type, context, dbHelper, driverPhone, city, latitude, longitude, preferenceHelper, serverApi));
    }

    /**
     * Holds a snapshot of one log entry. run reads only these fields and the values fetched inside
     * it.
     */
    public static class UploadRunnable implements Runnable {
        String orderId;
        int type;
        Context context;
        DBHelper dbHelper;
        String driverPhone;
        String city;
        double lat;
        double lng;
        PreferenceHelper preferenceHelper;
        ServerApi serverApi;

        public UploadRunnable(String orderId, int type, Context context, DBHelper dbHelper, String driverPhone, String city, double lat, double lng, PreferenceHelper preferenceHelper, ServerApi serverApi) {
            this.orderId = orderId;
            this.type = type;
            this.context = context;
            this.driverPhone = driverPhone;
            this.city = city;
            this.lat = lat;
            this.lng = lng;
            this.dbHelper = dbHelper;
            this.preferenceHelper = preferenceHelper;
            this.serverApi = serverApi;
        }

        @Override
        public void run() {
            String firstLine = "";
            String firstLineDistance = "";
            String firstLineTime = "";

            // Route fields come from preferences only for the first-line type. Every other type
            // sends them as empty strings.
            if (type == UpLoadLogUtils.LOG_TYPE_FIRST_LINE) {
                firstLine = preferenceHelper.getFirstLinePoints();
                firstLineDistance = preferenceHelper.getDrivingRouteDistance();
                firstLineTime = preferenceHelper.getDrivingRouteTime();
            }

            // Platform is always "android". The channel is read from the manifest meta-data key
            // "UMENG_CHANNEL", and the reply is handled by a fresh CallbackHandler.
            serverApi.addDriverLog(orderId, type, driverPhone, "android", AndyUtils.getSystemVersion(), AndyUtils.getDeviceToken(context),
                    AndyUtils.getVersion(context), city, lat, lng,
                    AndyUtils.getAppList(context), AndyUtils.getDeviceModel(), RootUtil.isEmulator(context), IpGetUtil.getIPAddress(context),
                    firstLine, firstLineDistance, firstLineTime, AndyUtils.getMETA_DATA(context, "UMENG_CHANNEL"), new CallbackHandler());
        }
    }

    //    以下为普通日志记录使用

    /**
     * 生成日志
     */
    public static CommonLog generateBmkpLog(Context context, DBHelper dbHelper, PreferenceHelper preferenceHelper, int type) {
        // Returns null if any of the three inputs is null. Both callers skip the log in that case.
        if (context == null || dbHelper == null || preferenceHelper == null)
            return null;
        CommonLog commonLog = new CommonLog();
        // Upload time is the moment the log is built, formatted as yyyy-MM-dd HH:mm:ss.
        commonLog.setUploadTime(TimeUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        String driverPhone = "";
        String city = "";
        Driver driver = dbHelper.getDriver();
        if (driver != null) {
            driverPhone = driver.getPhone();
            city = driver.getCity();
        }
        commonLog.setDriverPhone(driverPhone);
        commonLog.setDriverCity(city);
        commonLog.setType(type);
        // Maps each code to a description. Codes 6 and 7 also copy the current location fields
        // from preferences, code 9 adds a failure message, and code 8 describes driver work state.
        // Any code not listed leaves the description unset.
        switch (type) {
            case 1:
                commonLog.setTypeDesc("开启上报位置服务");
                break;
            case 2:
                commonLog.setTypeDesc("停止上报位置服务");
                break;
            case 5:
                commonLog.setTypeDesc("重启定位服务");
                break;
            case 3:
                commonLog.setTypeDesc("开启定位服务");
                break;
            case 4:
                commonLog.setTypeDesc("停止定位服务");
                break;
            case 6:
                commonLog.setTypeDesc("上报位置中");
                commonLog.setLocType(preferenceHelper.getLocationType());
                commonLog.setLocTypeDesc(preferenceHelper.getLocationTypeDesc());
                commonLog.setLongitude(preferenceHelper.getLocationLongitude());
                commonLog.setLatitude(preferenceHelper.getLocationLatitude());
                commonLog.setLocationDesc(preferenceHelper.getLocationDescribe());
                commonLog.setLocationTime(preferenceHelper.getLocationTimeString());
                commonLog.setCuid(preferenceHelper.getBDCUID());
                break;
            case 7:
                commonLog.setTypeDesc("批量上报位置中");
                commonLog.setLocType(preferenceHelper.getLocationType());
                commonLog.setLocTypeDesc(preferenceHelper.getLocationTypeDesc());
                commonLog.setLongitude(preferenceHelper.getLocationLongitude());
                commonLog.setLatitude(preferenceHelper.getLocationLatitude());
                commonLog.setLocationDesc(preferenceHelper.getLocationDescribe());
                commonLog.setLocationTime(preferenceHelper.getLocationTimeString());
                commonLog.setCuid(preferenceHelper.getBDCUID());
                break;
            case 9:
                commonLog.setTypeDesc("上报位置失败");
                long setPosErrorFirstTime = preferenceHelper.getSetPosErrorFirstTime();
                int setPosErrorCount = preferenceHelper.getSetPosErrorCount();
                // The message is added only when both the first failure time and the count are
                // positive. Example: first failure at 10:00:00 and a count of 3 give "从<date>
                // 10:00:00开始，到<now>为止，连续上报位置失败了：3次".
                if (setPosErrorFirstTime > 0 && setPosErrorCount > 0) {
                    String stopTime = TimeUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                    String startTime = TimeUtil.formatDate(setPosErrorFirstTime, "yyyy-MM-dd HH:mm:ss");
                    commonLog.setMsg("从" + startTime + "开始，到" + stopTime + "为止，连续上报位置失败了：" + setPosErrorCount + "次");
                }
                break;
            case 10:
                commonLog.setTypeDesc("开始上报位置");
                break;
            case 11:
                commonLog.setTypeDesc("停止上报位置");
                break;
            case 12:
                commonLog.setTypeDesc("双击退出App");
                break;
            case 13:
                commonLog.setTypeDesc("登录成功");
                break;
            case 14:
                commonLog.setTypeDesc("退出登录");
                break;
            case 15:
                commonLog.setTypeDesc("选择内置导航");
                break;
            case 16:
                commonLog.setTypeDesc("选择百度导航");
                break;
            case 17:
                commonLog.setTypeDesc("选择高德导航");
                break;
            case 8:
                // With no stored driver, code 8 records the exception text rather than 出车 or 收车.
                if (driver != null) {
                    if (driver.isWork())
                        commonLog.setTypeDesc("出车");
                    else
                        commonLog.setTypeDesc("收车");
                } else
                    commonLog.setTypeDesc("司机出收车异常");
                break;
        }

        // Only mobile and Wi-Fi types get their own label. Any other value returned by the helper
        // is recorded as no network.
        int netWorkState = AndyUtils.getConnectedNetworkType(context);
        switch (netWorkState) {
            case ConnectivityManager.TYPE_MOBILE:
                commonLog.setNetStatus("移动网络");
                break;
            case ConnectivityManager.TYPE_WIFI:
                commonLog.setNetStatus("WIFI网络");
                break;
            default:
                commonLog.setNetStatus("没有网络");
                break;
        }
        boolean isGPSCanUse = AndyUtils.isGpsEnabled(context);
        if (isGPSCanUse)
            commonLog.setGpsStatus("GPS可用");
        else
            commonLog.setGpsStatus("GPS不可用");
        boolean isBackGround = AndyUtils.isBackground(context);
        if (isBackGround)
            commonLog.setAppStatus("后台");
        else
            commonLog.setAppStatus("前台");
        // Driver status is set for every type, unlike the code 8 description above.
        if (driver != null) {
            if (driver.isWork())
                commonLog.setDriverStatus("已出车");
            else
                commonLog.setDriverStatus("已收车");
        } else
            commonLog.setDriverStatus("当前司机数据为空");
        // getCurrentOrder is called twice. With no current order the id is empty.
        commonLog.setOrderId(dbHelper.getCurrentOrder() != null ? String.valueOf(dbHelper.getCurrentOrder().getIOrderId()) : "");
        commonLog.setDeviceModel(AndyUtils.getDeviceModel());
        commonLog.setSystemVersion(AndyUtils.getSystemVersion());
        commonLog.setAppVersion(AndyUtils.getVersion(context));
        // Method and parameter are always empty for common logs.
        commonLog.setUploadMethod("");
        commonLog.setUploadParam("");
        return commonLog;
    }

    /**
     * 上传本次生成的日志   常规日志
     */
    public static void uploadLog(Context context, DBHelper dbHelper, PreferenceHelper preferenceHelper, ServerApi serverApi, int type) {
        if (context == null || dbHelper == null || preferenceHelper == null || serverApi == null)
            return;
        // Logging is on only when the preference is exactly 1. Any other value skips the log
        // silently.
        if (preferenceHelper.getEnableLog() != 1)
            return;
        CommonLog commonLog = generateBmkpLog(context, dbHelper, preferenceHelper, type);
        if (commonLog != null) {
            // This JSON is used only for the debug line; the request builds the JSON again.
            String value = commonLog.toJsonString();
            LogHelper.d("commonLog", "" + value);
            // Key fields are sent as separate parameters, and the whole log is sent again as JSON
            // in the same request.
            serverApi.uploadLog(commonLog.getUploadTime(), commonLog.getDriverPhone(), commonLog.getDriverCity(), commonLog.getDeviceModel(), commonLog.getSystemVersion(),
                    commonLog.getAppVersion(), commonLog.getUploadMethod(), commonLog.getUploadParam(), commonLog.toJsonString(), new CallbackHandler());
        }
    }

    /**
     * 本地缓存这次的日志   常规日志
     */
    public static void saveLog(Context context, DBHelper dbHelper, PreferenceHelper preferenceHelper, int type) {
        if (context == null || dbHelper == null || preferenceHelper == null)
            return;
        if (preferenceHelper.getEnableLog() != 1)
            return;
        CommonLog commonLog = generateBmkpLog(context, dbHelper, preferenceHelper, type);
        if (commonLog != null) {
            String value = commonLog.toJsonString();
            LogHelper.d("commonLog", "" + value);
            // Stored through dbHelper instead of being sent to the server.
            dbHelper.insertCommonLog(commonLog);
        }
    }
}

/*
 * Keeps the app's saved settings and last-known location in two private SharedPreferences files,
 * opened as "user_sharedPref" and "app_sharedPref", and exposes each value through a typed getter
 * and setter keyed by the string constants declared below. Most setters write a single key and
 * call apply(), and each getter supplies its own fallback when the key is absent. putBDLocation
 * and putAMapLocation flatten a location callback object into many keys in one edit.
 * clearBDLocationData removes the BDLocation snapshot again unless it was saved within the last
 * 30000 ms. clear() empties only the user file while clearAll() empties both, so the file a key
 * lives in decides whether it survives clear().
 */
package com.cyverio.dfcxdriver.beta.commonlib.repo;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.location.LocationUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Description: 配置文件帮助类
 */
public class PreferenceHelper {
    //是否已经登录
    private final String IS_LOGIN = "is_login";
    //登录的token
    private final String TOKEN = "token";
    //调试模式的开关
    private final String DEBUG_TOGGLE = "debug_toggle";
    //语音播报的开关
    private final String SPEECH_OPEN = "speech_open";
    //浮动窗口的开关
    private final String FLOAT_WINDOW_OPEN = "float_window_open";
    //定位的纬度
    private final String BD_LOC_LATITUDE = "bd_loc_latitude";
    //定位的经度
    private final String BD_LOC_LONGITUDE = "bd_loc_longitude";
    //定位的地址
    private final String BD_LOC_ADDRESS = "bd_loc_address";
    //定位的返回码
    private final String BD_LOC_TYPE = "bd_loc_type";
    //定位类型描述
    private final String BD_LOC_TYPE_DESC = "bd_loc_type_desc";
    //定位位置描述
    private final String BD_LOC_DESCRIBE = "bd_loc_describe";
    //方向角
    private final String BD_LOC_DIRECTION = "bd_loc_direction";
    //百度返回时间戳
    private final String BD_LOC_TIME = "bd_loc_time";
    //时间 String
    private final String BD_LOC_TIME_STRING = "bd_loc_time_string";
    //百度定位回调时间
    private final String BD_LOC_CALL_BACK_TIME = "bd_loc_call_back_time";
    //百度定位速度
    private final String BD_LOC_SPEED = "bd_loc_speed";
    //百度定位省份
    private final String BD_LOC_PROVINCE = "bd_loc_province";
    //百度定位城市
    private final String BD_LOC_CITY = "bd_loc_city";
    //百度定位区
    private final String BD_LOC_DISTRICT = "bd_loc_district";
    //百度定位海拔
    private final String BD_LOC_ALTITUDE = "bd_loc_altitude";
    //百度定位定位精度等级
    private final String BD_LOC_ACCURACY_STATUS = "bd_loc_accuracy";
    //百度cuid
    private final String BD_CUID = "bd_cuid";
    //百度定位行政编码
    private final String BD_ADCODE = "bd_adcode";
    //apk下载任务ID
    private final String DOWNLOAD_ID = "download_id";
    //是否显示指引页
    private final String SHOW_GUIDE = "show_guide";
    //当前路线规划策略
    private final String ROUTE_PLAN = "route_plan_preference";
    //导航类型偏好
    private final String NAVI_TYPE = "navi_type_preference";
    //是否有网络
    private final String IS_HAS_NETWORK = "is_has_network";
    //卡车开关
    private final String CHUCK_OPEN = "chuck_open";
    //显示校准界面
    private final String SHOW_CHECK_POS = "show_check_pos";
    //app类型
    private final String APP_TYPE = "app_type";
    //配置版本号
    private final String PREFS_VERSION = "prefs_version";

    // 高德定位信息
    private final String AMAP_LOC_LATITUDE = "amap_loc_latitude";
    /**
     * The AMAP_LOC_* keys form one group that putAMapLocation writes in a single edit and the
     * getAMap* getters read back; clearBDLocationData removes none of them.
     */
    private final String AMAP_LOC_LONGITUDE = "amap_loc_longitude";
    private final String AMAP_LOC_TIME = "amap_loc_time";
    /**
     * Stored values are found only by the exact key string, double underscore included, so
     * altering any of these literals leaves data saved under the old spelling unreachable.
     */
    private final String AMAP_LOC__CALL_BACK_TIME = "amap_loc__call_back_time";
    private final String AMAP_LOC_SPEED = "amap_loc_speed";
    private final String AMAP_LOC_DIRECTION = "amap_loc_direction";
    private final String AMAP_LOC_TYPE = "amap_loc_type";
    private final String AMAP_LOC_ALTITUDE = "amap_loc_altitude";
    private final String AMAP_LOC_ACCURACY  = "amap_loc_accuracy";
    // app状态
    private final String APP_STATUS = "app_status";
    // 设置手机状态
    private final String PHONE_STATE = "phone_state";
    // 保存日志开关
    private final String ENABLE_LOG = "enable_log";
    //网络异常时，记录网络异常第一次时间戳
    private final String SET_POS_ERROR_FIRST_TIME = "set_pos_error_first_time";
    //网络异常时，记录网络异常的次数
    private final String SET_POS_ERROR_COUNT = "set_pos_error_count";
    // 热修复补丁相关信息
    private final String APP_HAS_PATCH = "app_has_patch";

    // 里程名称
    private final String MILE_NAME = "mile_name";
    // 增加里程的上限
    private final String ADD_MILE_LIMIT = "add_mile_limit";
    // 减少里程的上限
    private final String MINUS_MILE_LIMIT = "minus_mile_limit";
    // 里程包含的业务类型
    private final String MILE_ORDER_TYPE = "mile_order_type";
    // 里程的显示状态
    private final String MILE_STATUS = "mile_status";

    // 过桥费名称
    private final String BRIDGE_FEE_NAME = "bridge_fee_name";
    // 增加过桥费的上限
    private final String ADD_BRIDGE_FEE_LIMIT = "add_bridge_fee_limit";
    // 减少过桥费的上限
    private final String MINUS_BRIDGE_FEE_LIMIT = "minus_bridge_fee_limit";
    // 过桥费包含的业务类型
    private final String BRIDGE_FEE_ORDER_TYPE = "bridge_fee_order_type";
    // 过桥费的显示状态
    private final String BRIDGE_STATUS = "bridge_status";

    // 停车费名称
    private final String PARKING_FEE_NAME = "parking_fee_name";
    // 增加停车费的上限
    private final String ADD_PARKING_FEE_LIMIT = "add_parking_fee_limit";
    // 减少停车费的上限
    private final String MINUS_PARKING_FEE_LIMIT = "minus_parking_fee_limit";
    // 停车费包含的业务类型
    private final String PARKING_FEE_ORDER_TYPE = "parking_fee_order_type";
    // 停车费的显示状态
    private final String PARKING_STATUS = "parking_status";

    /**
     * Read and written only through mAppPrefs, so the cancel count is not reset by clear().
     */
    private final String CHECK_LOGIN_CANCEL_COUNT = "check_login_cancel_count";

    //是否开启批量上报位置信息的标志
    private final String ENABLE_BATCH_SET_POS = "enable_batch_set_pos";
    // 是否允许批量上传的标志
    private final String ALLOW_BATCH_UPLOAD = "allow_batch_upload";
    //上传时间间隔
    private final String UPLOAD_INTERVAL = "upload_interval";
    //获取时间间隔
    private final String FETCH_INTERVAL = "fetch_interval";
    //最大发送次数
    private final String MAX_RESEND_COUNT = "max_resend_count";
    // 第一次是否显示，新订单提示框
    private final String FIRST_SHOW_NEW_ORDER_DIALOG = "first_show_new_order_dialog";
    // 等待抢单的时长
    private final String WAIT_FOR_GRAB_TIME = "wait_for_grab_time";
    // 抢单倒计时
    private final String GRAB_ORDER_COUNTDOWN = "grab_order_countdown";

    // 规划出来的路线折点
    private final String FIRST_LINE_POINTS = "first_line_points";

    /**
     * Written with putLong and read with getLong; SharedPreferences throws ClassCastException when
     * a key is read as a different type, so both accessors must keep using long.
     */
    private final String AUTO_REFRESH_ROUTE_INTERVAL = "auto_refresh_route_interval";

    // 查询在线时间策略间隔
    private final String QUERY_ONLINE_TIME_INTERVAL = "query_online_time_interval";
    // 是否启用人脸签到计时报警
    private final String FACE_SIGN_IN_ALARM = "face_sign_in_alarm";
    // 开始计时后多少分钟开始报警
    private final String FACE_SIGN_IN_ALARM_AFTER_TIME = "face_sign_in_alarm_after_time";

    // 司机行程打点间隔
    private final String DRIVER_PATH_SPACING_LIMIT = "driver_path_spacing_limit";

    // 周期人脸登录的类型
    private final String RISK_LOGIN_TYPE = "risk_login_type";
    /**
     * The RISK_* keys all live in mUserPrefs, so clear() returns each to its getter fallback, for
     * example -1 for getRiskFaceStatus, false for the liveness flags and 0 for getRiskLoginType.
     */
    private final String RISK_FACE_STATUS = "risk_face_status";
    private final String RISK_FACE_COLLECT_LIVENESS = "risk_face_collect_liveness";
    private final String RISK_FACE_LOGIN_LIVENESS = "risk_face_login_liveness";
    private final String RISK_FACE_SIGNIN_LIVENESS = "risk_face_signin_liveness";
    private final String RISK_SIGNIN = "risk_signin";
    private final String RISK_OUTCAR = "risk_outcar";
    /**
     * Keys are case sensitive, so the mixed-case "risk_exclusionAppName" must be matched exactly
     * by both its setter and getter.
     */
    private final String RISK_EXCLUSION_APPNAME = "risk_exclusionAppName";


    //已显示页面
    private final String SHOWED_ACTS = "SHOWED_ACTS";

    /**
     * The store that clear() empties; it holds the token, login flag, both location snapshots,
     * risk flags, fee and mileage limits and most intervals.
     */
    private SharedPreferences mUserPrefs;

    /**
     * The store that clear() leaves untouched and only clearAll() empties; it holds the guide,
     * debug, version, network, privacy, driver type and error-tracking values, among others.
     */
    private SharedPreferences mAppPrefs;

    /**
     * Opens both files, then runs the legacy-file cleanup, so every new instance repeats that
     * existence check.
     */
    public PreferenceHelper(Context context) {
        mUserPrefs = context.getSharedPreferences("user_sharedPref", Context.MODE_PRIVATE);
        mAppPrefs = context.getSharedPreferences("app_sharedPref", Context.MODE_PRIVATE);
        // Runs after both stores are open; the file it deletes has a different name from the two
        // opened above, so current data is not touched.
        delOldPrefsFiles(context);
    }

    /**
     * Builds the shared_prefs directory path from the package name and deletes a leftover
     * "sharedPref.xml" if present; the boolean result of delete() is ignored, so a failed delete
     * is simply tried again on the next construction.
     */
    private void delOldPrefsFiles(Context context) {
        //删除旧版本的sharedPref.xml文件
        final String oldPrefsPath = "/data/data/" + context.getPackageName() + "/shared_prefs";
        File oldPrefsFile = new File(oldPrefsPath, "sharedPref.xml");
        if (oldPrefsFile.exists()) {
            oldPrefsFile.delete();
        }
    }

    public void putToken(String token) {
        mUserPrefs.edit().putString(TOKEN, token).apply();
    }

    /**
     * Returns null, not an empty string, when no token has been saved or after clear(), so callers
     * must null-check.
     */
    public String getToken() {
        return mUserPrefs.getString(TOKEN, null);
    }

    /**
     * Kept in mUserPrefs, so clear() removes it and getIsLogin then returns false.
     */
    public void putIsLogin(boolean isLogin) {
        mUserPrefs.edit().putBoolean(IS_LOGIN, isLogin).apply();
    }

    public boolean getIsLogin() {
        return mUserPrefs.getBoolean(IS_LOGIN, false);
    }

    /**
     * 获取最后一次定位类型
     */
    public int getLocationType() {
        // The fallback 0 is returned both before any putBDLocation call and after
        // clearBDLocationData removes the key.
        return mUserPrefs.getInt(BD_LOC_TYPE, 0);
    }

    /**
     * 获取最后一次定位类型描述
     */
    public String getLocationTypeDesc() {
        return mUserPrefs.getString(BD_LOC_TYPE_DESC, "");
    }

    /**
     * 获取最后一次定位位置描述
     */
    public String getLocationDescribe() {
        return mUserPrefs.getString(BD_LOC_DESCRIBE, "");
    }

    /**
     * 获取最后一次定位纬度
     */
    public String getLocationLatitude() {
        // Latitude is kept as text produced by String.valueOf(double), so 39.915 is stored as
        // "39.915"; callers must parse it and handle "" when nothing has been saved.
        return mUserPrefs.getString(BD_LOC_LATITUDE, "");
    }

    /**
     * 获取最后一次定位经度
     */
    public String getLocationLongitude() {
        return mUserPrefs.getString(BD_LOC_LONGITUDE, "");
    }

    /**
     * 获取最后一次定位地址
     */
    public String getLocationAddress() {
        return mUserPrefs.getString(BD_LOC_ADDRESS, "");
    }

    /**
     * 存储语音播报开关
     */
    public void putSpeechOpen(boolean speechOpen) {
        mUserPrefs.edit().putBoolean(SPEECH_OPEN, speechOpen).apply();
    }

    /**
     * 获取语音播报开关
     */
    public boolean getSpeechOpen() {
        // Falls back to true, so voice announcements are on until explicitly turned off, and
        // clear() restores that fallback.
        return mUserPrefs.getBoolean(SPEECH_OPEN, true);
    }

    /**
     * 存储浮动窗口开关
     */
    public void putFloatWindowOpen(boolean floatWindowOpen) {
        mUserPrefs.edit().putBoolean(FLOAT_WINDOW_OPEN, floatWindowOpen).apply();
    }

    /**
     * 获取浮动窗口开关
     */
    public boolean getFloatWindowOpen() {
        return mUserPrefs.getBoolean(FLOAT_WINDOW_OPEN, false);
    }

    /**
     * 获取最后一次定位GPSAccuracyStatus
     */
    public int getLocationGpsAccuracy() {
        return mUserPrefs.getInt(BD_LOC_ACCURACY_STATUS, -1);
    }

    /**
     * 获取百度定位cuid
     */
    public String getBDCUID() {
        return mUserPrefs.getString(BD_CUID, "");
    }

    /**
     * 清楚配置信息
     */
    public void clear() {
        // Only mUserPrefs is emptied here; values in mAppPrefs such as the guide flag, privacy
        // agreement and driver type survive. Use clearAll() to empty both.
        mUserPrefs.edit().clear().apply();
    }

    /**
     * 获取最后一次定位城市
     */
    public String getLocationCity() {
        return mUserPrefs.getString(BD_LOC_CITY, "");
    }

    /**
     * 获取方向角
     */
    public float getLocationDirection() {
        return mUserPrefs.getFloat(BD_LOC_DIRECTION, 0f);
    }

    /**
     * 获取百度返回时间戳
     */
    public long getLocationTime() {
        // The stored value is whatever LocationUtils.parseTimeMillis produced inside
        // putBDLocation; -1L comes back when the key is absent.
        return mUserPrefs.getLong(BD_LOC_TIME, -1L);
    }

    /**
     * 获取时间String
     */
    public String getLocationTimeString() {
        return mUserPrefs.getString(BD_LOC_TIME_STRING, "");
    }

    /**
     * 获取百度速度
     */
    public float getLocationSpeed() {
        return mUserPrefs.getFloat(BD_LOC_SPEED, 0f);
    }

    public void putDownloadId(long downloadId) {
        mUserPrefs.edit().putLong(DOWNLOAD_ID, downloadId).apply();
    }

    public long getDownloadId() {
        // -1 is returned when no download ID has been saved, and again after clear(), since the ID
        // lives in mUserPrefs.
        return mUserPrefs.getLong(DOWNLOAD_ID, -1);
    }

    /**
     * 是否看过应用内指引页
     */
    public void putShowGuide(boolean showGuide) {
        // Stored in mAppPrefs, so the guide flag outlives clear() and is reset only by clearAll().
        mAppPrefs.edit().putBoolean(SHOW_GUIDE, showGuide).apply();
    }

    /**
     * 是否看过应用内指引页
     */
    public boolean getShowGuide() {
        return mAppPrefs.getBoolean(SHOW_GUIDE, false);
    }

    /**
     * 存储当前路线规划策略
     * @param routePlan 偏好
     */
    public void putRoutePlanPreference(int routePlan) {
        mUserPrefs.edit().putInt(ROUTE_PLAN, routePlan).apply();
    }

    /**
     * 获取当前路线规划策略
     *
     * @return 偏好
     */
    public int getRoutePlanPreference(int defaultRoute) {
        // The caller supplies the fallback, so different call sites can get different answers
        // while nothing has been stored.
        return mUserPrefs.getInt(ROUTE_PLAN, defaultRoute);
    }

    /**
     * 存储导航类型偏好
     *
     * @param naviType 偏好
     */
    public void putNaviTypePreference(int naviType) {
        mUserPrefs.edit().putInt(NAVI_TYPE, naviType).apply();
    }

    /**
     * 获取导航类型偏好
     *
     * @return 偏好
     */
    public int getNaviTypePreference() {
        // Falls back to 2 when no navigation type has been saved.
        return mUserPrefs.getInt(NAVI_TYPE, 2);
    }

    /**
     * 存储卡车开关
     */
    public void putChuckOpen(boolean chuckOpen) {
        mUserPrefs.edit().putBoolean(CHUCK_OPEN, chuckOpen).apply();
    }

    /**
     * 获取卡车开关
     */
    public boolean getChuckOpen() {
        return mUserPrefs.getBoolean(CHUCK_OPEN, false);
    }

    /**
     * 存储开启调试模式点击的次数
     */
    public void putDebugOpenNum(int debugOpenNum) {
        // The value under DEBUG_TOGGLE is an int read back with getInt, so any other writer of
        // this key must also store an int or the getter throws ClassCastException.
        mAppPrefs.edit().putInt(DEBUG_TOGGLE, debugOpenNum).apply();
    }

    /**
     * 获取开启调试模式点击的次数
     */
    public int getDebugOpenNum() {
        // Falls back to 10; kept in mAppPrefs, so the count survives clear().
        return mAppPrefs.getInt(DEBUG_TOGGLE, 10);
    }

    /**
     * 获取显示校准界面
     */
    public boolean getShowCheckPos() {
        // Returns true until setShowCheckPos(false) has been stored.
        return mAppPrefs.getBoolean(SHOW_CHECK_POS, true);
    }

    /**
     * 设置显示校准界面
     */
    public void setShowCheckPos(boolean showCheckPos) {
        mAppPrefs.edit().putBoolean(SHOW_CHECK_POS, showCheckPos).apply();
    }

    /**
     * 获取app类型
     */
    public int getAppType() {
        return mAppPrefs.getInt(APP_TYPE, -1);
    }

    /**
     * 设置app类型
     */
    public void setAppType(int appType) {
        mAppPrefs.edit().putInt(APP_TYPE, appType).apply();
    }

    /**
     * 获取定位高程
     */
    public double getLocationAltitude() {
        // The altitude is stored as a float and widened to double here, so it carries only float
        // precision; 0 is returned when absent.
        return mUserPrefs.getFloat(BD_LOC_ALTITUDE, 0f);
    }

    /**
     * 是否有网
     */
    public boolean isHasNetwork(){
        // Falls back to true, so code reading this before setIsHasNetwork was ever called treats
        // the network as available.
        return mAppPrefs.getBoolean(IS_HAS_NETWORK, true);
    }

    /**
     * 记录是否有网
     */
    public void setIsHasNetwork(boolean hasNetwork){
        mAppPrefs.edit().putBoolean(IS_HAS_NETWORK, hasNetwork).apply();
    }

    /**
     * Empties both stores, including the privacy agreement, guide flag and preference version, so
     * afterwards getVersion() returns -1 and getPrivacyAgree() returns false.
     */
    public void clearAll() {
        mUserPrefs.edit().clear().apply();
        mAppPrefs.edit().clear().apply();
    }

    /**
     * 设置版本号
     */
    public void setVersion(int version){
        mAppPrefs.edit().putInt(PREFS_VERSION, version).apply();
    }

    /**
     * 获取版本号
     * @return 版本号
     */
    public int getVersion(){
        // -1 is returned when no version was recorded, which is also the case after clearAll().
        return mAppPrefs.getInt(PREFS_VERSION, -1);
    }

    /**
     * 获取最后一次定位省
     */
    public String getLocationProvince(){
        return mUserPrefs.getString(BD_LOC_PROVINCE, "");
    }

    /**
     * 获取最后一次定位区
     */
    public String getLocationDistrict(){
        return mUserPrefs.getString(BD_LOC_DISTRICT, "");
    }

    /**
     * 获取高德定位纬度
     */
    public String getAMapLatitude() {
        return mUserPrefs.getString(AMAP_LOC_LATITUDE, "");
    }

    /**
     * 获取高德定位经度
     */
    public String getAMapLongitude() {
        return mUserPrefs.getString(AMAP_LOC_LONGITUDE, "");
    }

    /**
     * 获取高德定位时间
     */
    public long getAMapLocTime() {
        // Falls back to -1 when putAMapLocation has not stored a fix time.
        return mUserPrefs.getLong(AMAP_LOC_TIME, -1);
    }

    /**
     * 获取高德定位回调时间
     */
    public long getAMapLocCallBackTime() {
        // Holds the device clock at the moment putAMapLocation saved the fix, not the fix's own
        // time, so now minus this value tells how old the snapshot is.
        return mUserPrefs.getLong(AMAP_LOC__CALL_BACK_TIME, -1);
    }

    /**
     * 获取高德定位速度
     */
    public float getAMapLocSpeed() {
        // Speed, altitude and accuracy fall back to -1 while direction and type fall back to 0, so
        // no single value marks absence across all the AMapLocation getters.
        return mUserPrefs.getFloat(AMAP_LOC_SPEED, -1);
    }

    /**
     * 获取高德定位方向角
     */
    public float getAMapLocDirection() {
        return mUserPrefs.getFloat(AMAP_LOC_DIRECTION, 0f);
    }

    /**
     * 获取高德定位类型
     */
    public int getAMapLocType() {
        return mUserPrefs.getInt(AMAP_LOC_TYPE, 0);
    }

    /**
     * 获取高德定位海拔
     */
    public float getAMapLocAltitude() {
        return mUserPrefs.getFloat(AMAP_LOC_ALTITUDE, -1);
    }

    /**
     * 获取高德定位精度
     */
    public float getAMapLocAccuracy() {
        return mUserPrefs.getFloat(AMAP_LOC_ACCURACY, -1);
    }

    /**
     * 存入高德定位信息
     */
    public void putAMapLocation(AMapLocation location) {
        // A null location leaves every stored AMAP_LOC_* value as it was.
        if (location == null) {
            return;
        }

        // All fields go through one Editor and one apply(), so the nine keys are replaced together
        // rather than by one write per field.
        SharedPreferences.Editor editor = mUserPrefs.edit();
        editor.putString(AMAP_LOC_LATITUDE, String.valueOf(location.getLatitude()));
        editor.putString(AMAP_LOC_LONGITUDE, String.valueOf(location.getLongitude()));
        // Two timestamps are kept: the fix time reported by AMapLocation here and, on the next
        // line, the local clock at save time.
        editor.putLong(AMAP_LOC_TIME, location.getTime());
        editor.putLong(AMAP_LOC__CALL_BACK_TIME, System.currentTimeMillis());
        editor.putFloat(AMAP_LOC_SPEED, location.getSpeed());
        editor.putFloat(AMAP_LOC_DIRECTION, location.getBearing());
        editor.putInt(AMAP_LOC_TYPE, location.getLocationType());
        // getAltitude() yields a double that is narrowed to float because getAMapLocAltitude reads
        // the key with getFloat.
        editor.putFloat(AMAP_LOC_ALTITUDE, (float) location.getAltitude());
        editor.putFloat(AMAP_LOC_ACCURACY, location.getAccuracy());
        editor.apply();
    }


    /**
     * 存入百度定位信息
     *
     */
    public void putBDLocation(BDLocation bdLocation) {
        // A null BDLocation is ignored and leaves the previous snapshot intact.
        if (bdLocation == null) {
            return;
        }
        // One Editor collects all the fields so the single apply() at the end replaces them
        // together.
        SharedPreferences.Editor editor = mUserPrefs.edit();

        //存储纬度的时候会是Double.MIN_VALUE，需要判断
        double latitude = bdLocation.getLatitude() == Double.MIN_VALUE ? 0 : bdLocation.getLatitude();
        // Stored as decimal text via String.valueOf, so 31.23 becomes "31.23" and a
        // Double.MIN_VALUE reading, replaced above, becomes "0.0".
        editor.putString(BD_LOC_LATITUDE, String.valueOf(latitude));

        //存储经度的时候会是Double.MIN_VALUE，需要判断
        double longitude = bdLocation.getLongitude() == Double.MIN_VALUE ? 0 : bdLocation.getLongitude();
        editor.putString(BD_LOC_LONGITUDE, String.valueOf(longitude));

        // When getAddress() is null, "" is stored instead of dereferencing it.
        editor.putString(BD_LOC_ADDRESS, bdLocation.getAddress() != null ? bdLocation.getAddress().address : "");
        editor.putInt(BD_LOC_TYPE, bdLocation.getLocType());
        editor.putString(BD_LOC_TYPE_DESC, bdLocation.getLocTypeDescription());
        editor.putString(BD_LOC_DESCRIBE, bdLocation.getLocationDescribe());
        editor.putString(BD_LOC_PROVINCE, bdLocation.getProvince());
        editor.putString(BD_LOC_CITY, bdLocation.getCity());
        editor.putString(BD_LOC_DISTRICT, bdLocation.getDistrict());
        editor.putFloat(BD_LOC_SPEED, bdLocation.getSpeed());
        editor.putFloat(BD_LOC_DIRECTION, bdLocation.getDirection());

        //把String转成ms保存
        editor.putLong(BD_LOC_TIME, LocationUtils.parseTimeMillis(bdLocation.getTime(), "yyyy-MM-dd HH:mm:ss"));

        // 存储时间，百度返回数据有可能是0,0。需要正常处理
        String timeString;
        // Both coordinates must be non-zero to keep the reported time text; if either is 0,
        // including the Double.MIN_VALUE readings replaced above, the current time is stored
        // instead. Example: latitude 0 with longitude 121.47 fails the test and stores now.
        if (latitude != 0 && longitude != 0) {
            // A fresh SimpleDateFormat is built on each call, so no formatter instance is shared
            // between calls or threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                // The parse result is discarded; the call only checks that the reported time fits
                // the pattern, and on success the original text is stored unchanged.
                sdf.parse(bdLocation.getTime());
                timeString = bdLocation.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                // A reported time that fails to parse is replaced by the current clock time
                // formatted with the same pattern, so malformed text is not stored.
                timeString = LocationUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            }
        } else {
            timeString = LocationUtils.formatTimeMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        }
        // BD_LOC_TIME, written earlier, is the millisecond form of the reported time, while this
        // key holds text that may instead come from the local clock, so the two can disagree.
        editor.putString(BD_LOC_TIME_STRING, timeString);
        // Records when this snapshot was saved; clearBDLocationData compares against it to decide
        // whether to keep the data.
        editor.putLong(BD_LOC_CALL_BACK_TIME, System.currentTimeMillis());

        //存储高程的时候会是Double.MIN_VALUE，需要判断
        double altitude = bdLocation.getAltitude() == Double.MIN_VALUE ? 0 : bdLocation.getAltitude();
        // Altitude goes through BigDecimalUtil.keepTwo and is then narrowed to float to match the
        // getFloat read in getLocationAltitude.
        editor.putFloat(BD_LOC_ALTITUDE, (float) BigDecimalUtil.keepTwo(altitude));
        editor.putInt(BD_LOC_ACCURACY_STATUS, bdLocation.getGpsAccuracyStatus());
        // The value read by getBDCUID is refreshed from getLocationID on every save and is removed
        // with the rest of the snapshot by clearBDLocationData.
        editor.putString(BD_CUID, bdLocation.getLocationID());
        editor.putString(BD_ADCODE, bdLocation.getAdCode());
        editor.apply();
    }


    /**
     * Returns -1 before any putBDLocation call and after clearBDLocationData, which removes this
     * key together with the rest.
     */
    public long getBDLocationCallBackTime() {
        return mUserPrefs.getLong(BD_LOC_CALL_BACK_TIME, -1);
    }


    /**
     * 存储app状态
     */
    public void setAppStatus(int appStatus) {
        mUserPrefs.edit().putInt(APP_STATUS, appStatus).apply();
    }

    public int getAppStatus() {
        return mUserPrefs.getInt(APP_STATUS, 0);
    }


    /**
     * 存储手机状态
     */
    public void setPhoneState(int phoneState) {
        mUserPrefs.edit().putInt(PHONE_STATE, phoneState).apply();
    }

    public int getPhoneState(int defaultState) {
        return mUserPrefs.getInt(PHONE_STATE, defaultState);
    }

    /**
     * 当前是否保存日志文件
     */
    public void putEnableLog(int enableLog) {
        mAppPrefs.edit().putInt(ENABLE_LOG, enableLog).apply();
    }

    public int getEnableLog() {
        return mAppPrefs.getInt(ENABLE_LOG, 0);
    }

    /**
     * 获取网络出错的第一次的时间
     */
    public long getSetPosErrorFirstTime() {
        return mAppPrefs.getLong(SET_POS_ERROR_FIRST_TIME, -1);
    }

    /**
     * 存储网络出错的第一次的时间
     */
    public void setSetPosErrorFirstTime(long firstTime) {
        mAppPrefs.edit().putLong(SET_POS_ERROR_FIRST_TIME, firstTime).apply();
    }

    /**
     * 获取网络出错的次数
     */
    public int getSetPosErrorCount() {
        return mAppPrefs.getInt(SET_POS_ERROR_COUNT, -1);
    }

    /**
     * 存储网络出错的次数
     */
    public void setSetPosErrorCount(int errorCount) {
        mAppPrefs.edit().putInt(SET_POS_ERROR_COUNT, errorCount).apply();
    }

    /**
     * 获取登录取消计数
     */
    public int getCheckLoginCancelCount() {
        return mAppPrefs.getInt(CHECK_LOGIN_CANCEL_COUNT, 0);
    }

    /**
     * 存储登录取消计数
     */
    public void setCheckLoginCancelCount(int cancelCount) {
        mAppPrefs.edit().putInt(CHECK_LOGIN_CANCEL_COUNT, cancelCount).apply();
    }

    /**
     * 清空百度定位资料
     */
    public void clearBDLocationData() {
        // 最近一次回调在30秒内则保留数据
        if (getBDLocationCallBackTime() > 0 && System.currentTimeMillis() - getBDLocationCallBackTime() < 30000) {
            // Example: a snapshot saved at time T is kept when this runs at T+10000 ms and removed
            // at T+45000 ms; a missing key reads as -1, fails the first test, and removal goes
            // ahead.
            return;
        }

        // BD_LOC_ACCURACY_STATUS is in this list, so getLocationGpsAccuracy returns its -1
        // default after a clear.
        SharedPreferences.Editor editor = mUserPrefs.edit();
        // Only the BD_* keys are removed; AMAP_LOC_* values and every other setting stay in
        // mUserPrefs.
        editor.remove(BD_LOC_ACCURACY_STATUS);
        editor.remove(BD_LOC_LATITUDE);
        editor.remove(BD_LOC_LONGITUDE);
        editor.remove(BD_LOC_ADDRESS);
        editor.remove(BD_LOC_TYPE);
        editor.remove(BD_LOC_TYPE_DESC);
        editor.remove(BD_LOC_DESCRIBE);
        editor.remove(BD_LOC_PROVINCE);
        editor.remove(BD_LOC_CITY);
        editor.remove(BD_LOC_DISTRICT);
        editor.remove(BD_LOC_SPEED);
        editor.remove(BD_LOC_DIRECTION);
        editor.remove(BD_LOC_TIME);
        editor.remove(BD_LOC_TIME_STRING);
        editor.remove(BD_LOC_CALL_BACK_TIME);
        editor.remove(BD_LOC_ALTITUDE);
        editor.remove(BD_CUID);
        editor.remove(BD_ADCODE);
        // A single apply() removes all eighteen keys together.
        editor.apply();
    }

    /**
     * 设置app是否有补丁
     */
    public void setAppHasPatch(boolean hasPatch) {
        mAppPrefs.edit().putBoolean(APP_HAS_PATCH, hasPatch).apply();
    }

    /**
     * 获取app是否有补丁
     */
    public boolean getAppHasPatch() {
        return mAppPrefs.getBoolean(APP_HAS_PATCH, false);
    }

    /**
     * 设置查询在线时间的间隔
     */
    public void setQueryOnlineTimeInterval(int interval) {
        mUserPrefs.edit().putInt(QUERY_ONLINE_TIME_INTERVAL, interval).apply();
    }

    /**
     * 获取查询在线时间的间隔
     */
    public int getQueryOnlineTimeInterval() {
        // 180000 is the fallback when no interval has been set, and clear() returns to it since
        // the key lives in mUserPrefs.
        return mUserPrefs.getInt(QUERY_ONLINE_TIME_INTERVAL, 180000);
    }


    /**
     * 设置是否启用人脸签到计时报警
     */
    public void setFaceSignInAlarm(boolean enable) {
        mAppPrefs.edit().putBoolean(FACE_SIGN_IN_ALARM, enable).apply();
    }

    /**
     * 获取是否启用人脸签到计时报警
     */
    public boolean getFaceSignInAlarm() {
        // Falls back to true in mAppPrefs, so the alarm is on until setFaceSignInAlarm(false) is
        // stored, and clear() does not reset it.
        return mAppPrefs.getBoolean(FACE_SIGN_IN_ALARM, true);
    }


    /**
     * 设置开始签到计时报警的时间
     */
    public void setFaceSignInAlarmAfterTime(int minutes) {
        mAppPrefs.edit().putInt(FACE_SIGN_IN_ALARM_AFTER_TIME, minutes).apply();
    }

    /**
     * 获取开始签到计时报警的时间
     */
    public int getFaceSignInAlarmAfterTime() {
        // Falls back to 10; kept in mAppPrefs, so the value survives clear().
        return mAppPrefs.getInt(FACE_SIGN_IN_ALARM_AFTER_TIME, 10);
    }



    //---------------------周期人脸相关-----------------------------------
    /**
     * 设置是否启用人脸采集活体检测
     *
     * @param riskFaceCollectLiveness 是否
     */
    public void putRiskFaceCollectLiveness(boolean riskFaceCollectLiveness) {
        mUserPrefs.edit().putBoolean(RISK_FACE_COLLECT_LIVENESS, riskFaceCollectLiveness).apply();
    }

    /**
     * 设置是否启用周期人脸登录活体检测
     *
     * @param riskFaceLoginLiveness 是否
     */
    public void putRiskFaceLoginLiveness(boolean riskFaceLoginLiveness) {
        mUserPrefs.edit().putBoolean(RISK_FACE_LOGIN_LIVENESS, riskFaceLoginLiveness).apply();
    }


    /**
     * 设置是否启用周期人脸签到活体检测
     *
     * @param riskFaceSigninLiveness 是否
     */
    public void putRiskFaceSigninLiveness(boolean riskFaceSigninLiveness) {
        mUserPrefs.edit().putBoolean(RISK_FACE_SIGNIN_LIVENESS, riskFaceSigninLiveness).apply();
    }

    /**
     * 设置是否启用周期人脸签到
     *
     * @param signin 是否
     */
    public void putRiskSignin(boolean signin) {
        mUserPrefs.edit().putBoolean(RISK_SIGNIN, signin).apply();
    }

    /**
     * 设置是否启用周期人脸出车
     */
    public void putRiskOutcar(boolean outcar) {
        mUserPrefs.edit().putBoolean(RISK_OUTCAR, outcar).apply();
    }

    /**
     * 设置要排除的检测app名称
     *
     * @param appname app名称列表
     */
    public void putRiskExclusionAppName(String appname) {
        // The names are kept as one String; any list structure inside it is for callers to encode
        // and decode.
        mUserPrefs.edit().putString(RISK_EXCLUSION_APPNAME, appname).apply();
    }

    /**
     * 设置周期人脸登录的类型
     *
     * @param loginType 类型
     */
    public void putRiskLoginType(int loginType) {
        mUserPrefs.edit().putInt(RISK_LOGIN_TYPE, loginType).apply();
    }

    /**
     * 设置是否启用周期人脸
     *
     * @param riskFaceStatus 是否
     */
    public void putRiskFaceStatus(int riskFaceStatus) {
        mUserPrefs.edit().putInt(RISK_FACE_STATUS, riskFaceStatus).apply();
    }
    /**
     * 获取是否启用周期人脸
     */
    public int getRiskFaceStatus() {
        // -1 when unset, unlike the 0 fallback of getRiskLoginType.
        return mUserPrefs.getInt(RISK_FACE_STATUS, -1);
    }

    //---------------------周期人脸相关-----------------------------------

    /**
     * 获取是否启用人脸采集活体检测
     */
    public boolean getRiskFaceCollectLiveness() {
        return mUserPrefs.getBoolean(RISK_FACE_COLLECT_LIVENESS, false);
    }

    /**
     * 获取是否启用周期人脸登录活体检测
     */
    public boolean getRiskFaceLoginLiveness() {
        return mUserPrefs.getBoolean(RISK_FACE_LOGIN_LIVENESS, false);
    }


    /**
     * 获取是否启用周期人脸签到活体检测
     */
    public boolean getRiskFaceSigninLiveness() {
        return mUserPrefs.getBoolean(RISK_FACE_SIGNIN_LIVENESS, false);
    }

    /**
     * 获取是否启用周期人脸签到
     */
    public boolean getRiskSignin() {
        return mUserPrefs.getBoolean(RISK_SIGNIN, false);
    }

    /**
     * 获取是否启用周期人脸出车
     */
    public boolean getRiskOutcar() {
        return mUserPrefs.getBoolean(RISK_OUTCAR, false);
    }


    /**
     * 获取要排除的检测app名称
     *
     * @return app名称列表
     */
    public String getRiskExclusionAppName() {
        return mUserPrefs.getString(RISK_EXCLUSION_APPNAME, "");
    }

    /**
     * 获取周期人脸检测类型
     *
     * @return 类型
     */
    public int getRiskLoginType() {
        return mUserPrefs.getInt(RISK_LOGIN_TYPE, 0);
    }

    /**
     * 设置批量上传位置信息的时间间隔
     *
     * @param interval 时间间隔
     */
    public void setUploadInterval(int interval) {
        mUserPrefs.edit().putInt(UPLOAD_INTERVAL, interval).apply();
    }
    /**
     * 获取批量上传位置信息的时间间隔
     */
    public int getUploadInterval() {
        // Falls back to 10 here and to 3 in getFetchInterval; the unit is set by the callers.
        return mUserPrefs.getInt(UPLOAD_INTERVAL, 10);
    }

    /**
     * 设置获取服务器指令的时间间隔
     */
    public void setFetchInterval(int interval) {
        mUserPrefs.edit().putInt(FETCH_INTERVAL, interval).apply();
    }

    /**
     * 获取获取服务器指令的时间间隔
     */
    public int getFetchInterval() {
        return mUserPrefs.getInt(FETCH_INTERVAL, 3);
    }

    /**
     * Paired with getMaxResendCount, which falls back to 5 when nothing has been stored.
     */
    public void setMaxResendCount(int count) {
        mUserPrefs.edit().putInt(MAX_RESEND_COUNT, count).apply();
    }

    /**
     * 获取最大的重发次数
     */
    public int getMaxResendCount() {
        return mUserPrefs.getInt(MAX_RESEND_COUNT, 5);
    }

    /**
     * 设置是否允许批量上传位置信息
     */
    public void setAllowBatchUpload(boolean allowBatchUpload) {
        mUserPrefs.edit().putBoolean(ALLOW_BATCH_UPLOAD, allowBatchUpload).apply();
    }

    /**
     * 获取是否允许批量上传位置信息
     */
    public boolean getAllowBatchUpload() {
        // Falls back to false, so batch upload stays off until setAllowBatchUpload(true) has been
        // stored.
        return mUserPrefs.getBoolean(ALLOW_BATCH_UPLOAD, false);
    }

    public void setMileName(String mileName) {
        mUserPrefs.edit().putString(MILE_NAME, mileName).apply();
    }

    public String getMileName() {
        return mUserPrefs.getString(MILE_NAME, "");
    }

    public void setAddMileLimit(double addLimit) {
        // The limit passes through BigDecimalUtil.keepTwo and is narrowed to float, so digits past
        // float's roughly seven significant figures are lost; the bridge and parking limit setters
        // do the same.
        mUserPrefs.edit().putFloat(ADD_MILE_LIMIT, (float)BigDecimalUtil.keepTwo(addLimit)).apply();
    }

    public float getAddMileLimit() {
        // Falls back to 3f when no add limit was stored.
        return mUserPrefs.getFloat(ADD_MILE_LIMIT, 3f);
    }

    public void setMinusMileLimit(double minusLimit) {
        mUserPrefs.edit().putFloat(MINUS_MILE_LIMIT, (float)BigDecimalUtil.keepTwo(minusLimit)).apply();
    }

    public long getWaitForGrabTime() {
        // Read with getLong from mAppPrefs with 3 as the fallback, so setWaitForGrabTime must keep
        // writing a long.
        return mAppPrefs.getLong(WAIT_FOR_GRAB_TIME, 3);
    }

    public void setWaitForGrabTime(long waitForGrabTime) {
        mAppPrefs.edit().putLong(WAIT_FOR_GRAB_TIME, waitForGrabTime).apply();
    }

    public long getGrabOrderCountdown() {
        return mAppPrefs.getLong(GRAB_ORDER_COUNTDOWN, 10);
    }

    public void setGrabOrderCountdown(long grabOrderCountdown) {
        mAppPrefs.edit().putLong(GRAB_ORDER_COUNTDOWN, grabOrderCountdown).apply();
    }

    public boolean getFirstShowNewOrderDialog() {
        // Returns true until setFirstShowNewOrderDialog has run once; the key is in mAppPrefs, so
        // clear() does not bring the dialog back.
        return mAppPrefs.getBoolean(FIRST_SHOW_NEW_ORDER_DIALOG, true);
    }

    /**
     * Takes no argument and always stores false; it uses commit(), which writes synchronously and
     * returns a result ignored here, unlike the apply() calls elsewhere.
     */
    public void setFirstShowNewOrderDialog() {
        mAppPrefs.edit().putBoolean(FIRST_SHOW_NEW_ORDER_DIALOG, false).commit();
    }

    public float getMinusMileLimit() {
        // 999f is the fallback for the minus limit, against 3f for the add limit.
        return mUserPrefs.getFloat(MINUS_MILE_LIMIT, 999f);
    }

    public void setMileOrderType(Set<String> typeList) {
        // The whole set replaces any previous set stored under this key.
        mUserPrefs.edit().putStringSet(MILE_ORDER_TYPE, typeList).apply();
    }

    public Set<String> getMileOrderType() {
        // Returns null when nothing has been stored, so callers must null-check; the set handed
        // back by getStringSet should be copied before it is changed.
        return mUserPrefs.getStringSet(MILE_ORDER_TYPE, null);
    }

    public void setBridgeFeeName(String mileName) {
        mUserPrefs.edit().putString(BRIDGE_FEE_NAME, mileName).apply();
    }

    public String getBridgeFeeName() {
        return mUserPrefs.getString(BRIDGE_FEE_NAME, "");
    }

    public void setAddBridgeFeeLimit(double addLimit) {
        mUserPrefs.edit().putFloat(ADD_BRIDGE_FEE_LIMIT, (float)BigDecimalUtil.keepTwo(addLimit)).apply();
    }

    public float getAddBridgeFeeLimit() {
        // The add limits for bridge and parking fees fall back to 200f, and their minus limits to
        // 0f.
        return mUserPrefs.getFloat(ADD_BRIDGE_FEE_LIMIT, 200f);
    }

    public void setMinusBridgeFeeLimit(double minusLimit) {
        mUserPrefs.edit().putFloat(MINUS_BRIDGE_FEE_LIMIT, (float)BigDecimalUtil.keepTwo(minusLimit)).apply();
    }

    public float getMinusBridgeFeeLimit() {
        return mUserPrefs.getFloat(MINUS_BRIDGE_FEE_LIMIT, 0f);
    }

    public void setBridgeFeeOrderType(Set<String> typeList) {
        mUserPrefs.edit().putStringSet(BRIDGE_FEE_ORDER_TYPE, typeList).apply();
    }

    public Set<String> getBridgeFeeOrderType() {
        return mUserPrefs.getStringSet(BRIDGE_FEE_ORDER_TYPE, null);
    }

    public void setParkingFeeName(String mileName) {
        mUserPrefs.edit().putString(PARKING_FEE_NAME, mileName).apply();
    }

    public String getParkingFeeName() {
        return mUserPrefs.getString(PARKING_FEE_NAME, "");
    }

    public void setAddParkingFeeLimit(double addLimit) {
        mUserPrefs.edit().putFloat(ADD_PARKING_FEE_LIMIT, (float)BigDecimalUtil.keepTwo(addLimit)).apply();
    }

    public float getAddParkingFeeLimit() {
        return mUserPrefs.getFloat(ADD_PARKING_FEE_LIMIT, 200f);
    }

    public void setMinusParkingFeeLimit(double minusLimit) {
        mUserPrefs.edit().putFloat(MINUS_PARKING_FEE_LIMIT, (float)BigDecimalUtil.keepTwo(minusLimit)).apply();
    }

    public float getMinusParkingFeeLimit() {
        return mUserPrefs.getFloat(MINUS_PARKING_FEE_LIMIT, 0f);
    }

    public void setParkingFeeOrderType(Set<String> typeList) {
        mUserPrefs.edit().putStringSet(PARKING_FEE_ORDER_TYPE, typeList).apply();
    }

    public Set<String> getParkingFeeOrderType() {
        return mUserPrefs.getStringSet(PARKING_FEE_ORDER_TYPE, null);
    }

    public void setBridgeShowStatus(int status) {
        mUserPrefs.edit().putInt(BRIDGE_STATUS, status).apply();
    }

    public int getBridgeShowStatus() {
        // The bridge, parking and mileage show statuses all fall back to 0.
        return mUserPrefs.getInt(BRIDGE_STATUS, 0);
    }

    public void setParkingShowStatus(int status) {
        mUserPrefs.edit().putInt(PARKING_STATUS, status).apply();
    }

    public int getParkingShowStatus() {
        return mUserPrefs.getInt(PARKING_STATUS, 0);
    }

    public void setMileShowStatus(int status) {
        mUserPrefs.edit().putInt(MILE_STATUS, status).apply();
    }

    public int getMileShowStatus() {
        return mUserPrefs.getInt(MILE_STATUS, 0);
    }

    /**
     * 中心播报
     */
    public void setEnableBroad(int enable) {
        // Uses the inline key "enableBroad" rather than a constant, so getEnableBroad must spell
        // it identically.
        mUserPrefs.edit().putInt("enableBroad", enable).apply();
    }

    public int getEnableBroad() {
        return mUserPrefs.getInt("enableBroad", 0);
    }

    /**
     * 司机/车机考试
     */
    public void setEnableDriver(int state){
        // The literal "enableDriver" key lives in mUserPrefs, so clear() resets getEnableDriver to
        // 0.
        mUserPrefs.edit().putInt("enableDriver", state).apply();
    }

    public int getEnableDriver(){
        return mUserPrefs.getInt("enableDriver", 0);
    }

    /**
     * 记录新路线
     */
    public void putFirstLinePoints(List<LatLng> points) {
        // Gson consults this strategy for every field it writes; any field whose name contains
        // "E6" is left out of the JSON, and no class is skipped.
        ExclusionStrategy strategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                if(f.getName().contains("E6")) {
                    return  true;
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };

        // A new Gson carrying only this exclusion strategy is built on every call.
        Gson gson = new GsonBuilder().setExclusionStrategies(strategy).create();

        // The list is stored as one JSON array string under FIRST_LINE_POINTS, replacing any
        // previous route.
        mUserPrefs.edit().putString(FIRST_LINE_POINTS, gson.toJson(points)).apply();
    }

    public String getFirstLinePoints() {
        // Returns the raw JSON, or "" when no route has been stored; turning it back into points
        // is left to the caller.
        return mUserPrefs.getString(FIRST_LINE_POINTS, "");
    }

    public void setDrivingRouteDistance(String distance) {
        // The distance is kept in mAppPrefs while setDrivingRouteTime keeps the time in
        // mUserPrefs, so clear() removes the time but leaves the distance.
        mAppPrefs.edit().putString("routeDistance", distance).apply();
    }

    public String getDrivingRouteDistance(){
        return mAppPrefs.getString("routeDistance", "");
    }

    public void setDrivingRouteTime(String time) {
        mUserPrefs.edit().putString("routeTime",time).apply();
    }

    public String getDrivingRouteTime(){
        return mUserPrefs.getString("routeTime", "");
    }

    public void putAutoRefreshRouteInterval(long interval) {
        mUserPrefs.edit().putLong(AUTO_REFRESH_ROUTE_INTERVAL, interval).apply();
    }

    /**
     * 获取行政编码
     */
    public String getADCode() {
        return mUserPrefs.getString(BD_ADCODE, "");
    }

    public long getAutoRefreshRouteInterval() {
        // Falls back to 10 * 1000 when no interval has been saved.
        return mUserPrefs.getLong(AUTO_REFRESH_ROUTE_INTERVAL, 10 * 1000);
    }

    /**
     * 存储司机行程打点间隔
     */
    public void putDriverPathSpacingLimit(int limit) {
        mUserPrefs.edit().putInt(DRIVER_PATH_SPACING_LIMIT, limit).apply();
    }

    /**
     * 获取司机行程打点间隔
     */
    public int getDriverPathSpacingLimit() {
        // Falls back to 10 when no spacing has been stored.
        return mUserPrefs.getInt(DRIVER_PATH_SPACING_LIMIT, 10);
    }


    /**
     * 保存当前司机类型
     * @param driverType 司机类型
     */
    public void setDriverType(String driverType) {
        // Stored as a String, while getDriverType returns an int by parsing it on each read.
        mAppPrefs.edit().putString("driverType", driverType).apply();
    }
    /**
     * 获取当前司机类型
     * @return 司机类型
     */
    public int getDriverType() {
        // "3" is the fallback when nothing is stored, and the catch below also yields 3 when the
        // stored text is not an integer. Example: "5" returns 5, while "abc" or "" returns 3.
        String driverType =  mAppPrefs.getString("driverType", "3");
        int result ;
        try{
            // Integer.valueOf returns a boxed Integer, which is unboxed into result.
            result = Integer.valueOf(driverType);
        }catch (Exception e){
            result = Integer.valueOf("3");
        }
        return result;
    }
    //隐私协议专用
    public boolean getPrivacyAgree(){
        // Falls back to false; setPrivacyAgree only ever writes true, so the flag is cleared again
        // only by clearAll().
        return mAppPrefs.getBoolean("privacy", false);
    }
    public void setPrivacyAgree(){
        SharedPreferences.Editor sp = mAppPrefs.edit();
        sp.putBoolean("privacy", true);
        sp.apply();
    }
    /**
     * 保存已显示页面
     * @param acts arrayString
     */
    public void putShowedActs(String acts) {
        // The page list is kept as one opaque String; encoding and decoding it is the caller's
        // task.
        mAppPrefs.edit().putString(SHOWED_ACTS, acts).apply();
    }
    /**
     * 获取已显示页面
     * @return array字符串
     */
    public String getShowedActs() {
        return mAppPrefs.getString(SHOWED_ACTS,"");
    }
}

/*
 * Collects static helpers used across the app. They read package and device details from
 * PackageManager, Build and Settings, check processes and services through ActivityManager, and
 * report network and GPS state. They also turn the last position, saved as strings in
 * PreferenceHelper, back into a LatLng, check phone numbers and emoji, build date strings, and
 * start intents for the dialer or system settings pages. The only state the class holds is the
 * compiled phone pattern. Position, driver and map-config lookups go through the BaseApplication
 * singleton.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.model.Position;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.greendao.Driver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 通用工具：设备/应用信息、网络、位置、日期、跳转系统页面等
 */
public class AndyUtils {
    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more. For example, 13812345678
     * matches and 12345678901 does not, because its second digit is 2.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    // ---------------- 应用 / 设备 ----------------

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // If the package lookup fails, the result is an empty string instead of null.
        return info == null ? "" : info.versionName;
    }

    /** 版本号，取不到时为 -1 **/
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package info that versionName and versionCode need.
            // If the lookup throws, the result is null, which the callers turn into "" or -1.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** 设备标识（ANDROID_ID） **/
    public static String getDeviceToken(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null here, so callers always get a string, which is empty when the
        // ID is absent.
        return id == null ? "" : id;
    }

    public static String getMETA_DATA(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // String.valueOf turns a missing key into the text "null" and a numeric value into its
            // text form. Only a missing metaData bundle gives "".
            return info.metaData == null ? "" : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 已安装的第三方应用包名，逗号分隔 **/
    public static String getAppList(Context context) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Packages with no applicationInfo, or with the FLAG_SYSTEM bit set, are left out.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                names.add(info.packageName);
            }
        }
        // Names are joined in the order the package manager lists them. An empty list gives an
        // empty string.
        return TextUtils.join(",", names);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The first process with a matching pid wins. If the list is null or has no match,
                // the result is null.
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /** 本应用是否不在前台 **/
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    // Any importance other than IMPORTANCE_FOREGROUND, such as visible or service,
                    // counts as background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // If no process carries this package's name, the app is treated as being in the
        // background.
        return true;
    }

    /** 服务没有在运行时启动它 **/
    public static void checkService(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Services are matched by class name against all running services. startService is reached
        // only when none matches, so a service that is already running is not started again.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return;
            }
        }
        context.startService(new Intent(context, serviceClass));
    }

    public static BaseActivity getTopActivity() {
        return ActivityStack.getInstance().currentActivity();
    }

    public static String getCustomMapConfigFilePath(Context context) {
        return BaseApplication.getInstance().getCustomMapConfigFilePath();
    }

    /** 是否网约车司机 **/
    public static boolean isWycDriver() {
        Driver driver = BaseApplication.getInstance().getDbHelper().getDriver();
        // The driver type is compared as text with DriverTypeGenerator.TYPE_DEFAULT. A missing
        // driver or a missing type gives false.
        return driver != null && driver.getDriverType() != null
                && String.valueOf(driver.getDriverType()).equals(DriverTypeGenerator.TYPE_DEFAULT);
    }

    // ---------------- 网络 / GPS ----------------

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** ConnectivityManager.TYPE_MOBILE / TYPE_WIFI ...，没有网络时为 -1 **/
    public static int getConnectedNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // -1 covers two cases: there is no active network, or the active network is not connected.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the system service is null, the result is null, which both callers treat as no
        // network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // ---------------- 位置 ----------------

    /** 最后一次定位的位置，没有定位时为 null **/
    public static LatLng getDriverLatLng(PreferenceHelper preferenceHelper) {
        // Latitude and longitude are stored as strings. If either fails to parse as a number, for
        // example an empty value, the result is null.
        try {
            return new LatLng(Double.parseDouble(preferenceHelper.getLocationLatitude()),
                    Double.parseDouble(preferenceHelper.getLocationLongitude()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static LatLng getDriverCurrentPosition() {
        return getDriverLatLng(BaseApplication.getInstance().getPreferenceHelper());
    }

    public static String getDriverCurrentPositionAddress() {
        return BaseApplication.getInstance().getPreferenceHelper().getLocationAddress();
    }

    public static boolean compareLatLng(LatLng a, LatLng b) {
        // Coordinates are compared with exact double equality, so two points that differ only in
        // the last decimal are unequal. A null on either side gives false.
        return a != null && b != null && a.latitude == b.latitude && a.longitude == b.longitude;
    }

    /** 定位结果转为待上传的位置点 **/
    public static Position convertPosition(BDLocation location) {
        // Only these seven fields are copied from the location fix into the position.
        Position position = new Position();
        position.setLat(location.getLatitude());
        position.setLng(location.getLongitude());
        position.setSpeed(location.getSpeed());
        position.setDirection(location.getDirection());
        position.setTime(location.getTime());
        position.setLocType(location.getLocType());
        position.setAltitude(location.getAltitude());
        return position;
    }

    // ---------------- 文字 / 日期 ----------------

    public static boolean isMobileNo(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean containsEmoji(String text) {
        for (int i = 0; i < text.length(); i++) {
            int type = Character.getType(text.charAt(i));
            // Each char is checked on its own. Surrogate halves catch characters outside the basic
            // plane, and OTHER_SYMBOL catches symbols inside it.
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return true;
            }
        }
        return false;
    }

    public static String setToString(Set<Long> set) {
        // Values are joined with commas in the set's iteration order.
        return TextUtils.join(",", set);
    }

    /** 防缓存的时间戳参数："?t=..."（first 为 true 时）或 "&t=..." **/
    public static String getUrlTimestamp(boolean first) {
        // The current millis make each URL unique, so a cache cannot serve an older response.
        return (first ? "?" : "&") + "t=" + System.currentTimeMillis();
    }

    /** yyyy-MM-dd，month 从 1 开始 **/
    public static String getDate(int year, int month, int day) {
        // Fields are zero-padded to four, two and two digits. The month is used as given, so a
        // Calendar.MONTH value needs 1 added first.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }

    /** year + "-" + "MM-dd" **/
    public static String getDate(String year, String monthDay) {
        return year + "-" + monthDay;
    }

    public static boolean belongCalendar(Date time, Date begin, Date end) {
        // Both bounds are exclusive, so a time equal to begin or to end gives false.
        return time.after(begin) && time.before(end);
    }

    /**
     * 今天 time（HH:mm）之前 minutes 分钟的时刻；该时刻已过去时为 null
     */
    public static Calendar isBefore(String time, int minutes) {
        // time must be "HH:mm", and spaces around each part are trimmed.
        String[] hm = time.split(":");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0].trim()));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1].trim()));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Subtracting can roll back into the previous day. For example, "00:10" with 30 minutes
        // gives 23:40 of yesterday, which has passed, so the result is null.
        c.add(Calendar.MINUTE, -minutes);
        return c.after(Calendar.getInstance()) ? c : null;
    }

    // ---------------- 界面 / 跳转 ----------------

    /** RatingBar 的高度取星星图片的高度，避免星星被拉伸 **/
    public static void setRatingBarParams(RatingBar ratingBar, Context context, int starRes) {
        Drawable star = ContextCompat.getDrawable(context, starRes);
        ViewGroup.LayoutParams params = ratingBar.getLayoutParams();
        // The height changes only if the drawable loads, the bar already has layout params and the
        // star reports a positive minimum height.
        if (star != null && params != null && star.getMinimumHeight() > 0) {
            params.height = star.getMinimumHeight();
            ratingBar.setLayoutParams(params);
        }
    }

    public static void call(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets this start from a non-Activity context. ACTION_DIAL opens the dialer with
        // the number filled in but does not place the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 系统网络设置 **/
    public static void toSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /** 系统日期时间设置 **/
    public static void toSetTimeActivity(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}

/*
 * Gathers the app's shared constants in one holder: upload base addresses and tokens, request
 * parameter keys, process names, int codes for gender, payment, driver type, log events, work
 * status, order queries and fee types, date patterns and preference names. Callers read them
 * statically, and getQiniuToken is the only member with logic: it picks the dev or release token
 * from the current AppConfig app type. Every field is a compile-time constant except the
 * KEY_FORMAT patterns, which are plain static fields.
 */
package com.cyverio.dfcxdriver.beta.commonlib.repo;

import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;

/**
 * @description: 常量
 */
public class AndyConstants {
    final public static String RMB = "¥";
    /**
     * The string already carries the appid= key prefix, not only the value.
     */
    final public static String APPID = "appid=YOUR_APP_ID";
    /**
     * Both base addresses end with a slash, so a relative path joined to them needs no extra
     * separator.
     */
    public static final String QINIUNET = "http://qiniu.app.example/";
    public static final String DEV_QINIUNET = "http://qiniu-dev.app.example/";
    public static final String QINIUTOKEN = "YOUR_QINIU_RELEASE_TOKEN";
    public static final String DEV_QINIUTOKEN = "YOUR_QINIU_DEV_TOKEN";
    /**
     * Returns the dev token only when the configured app type equals
     * AppConfig.DEV_APP_TYPE_CONFIG; any other value, including one that matches neither dev nor
     * release, falls through to the release token.
     */
    public static String getQiniuToken() {
       if( (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG)){
           return DEV_QINIUTOKEN;
       }
       return QINIUTOKEN;

    }

    public static final long GRAB_ORDER_COUNTDOWN = 10;
    public static final long WAIT_FOR_GRAB_TIME = 3;

    /**
     * Parameter key names grouped under one scope and read as AndyConstants.Params.X. The fields
     * are compile-time constants, so no instance is needed, although Params is a non-static inner
     * class and building one would take an AndyConstants instance.
     */
    public class Params {
        public final static String REMARK = "remark";

        public final static String DIRECTION = "direction";
        public final static String SPEED = "speed";
        public final static String CITY = "city";
        public final static String LONGITUDE = "longtitude";
        public final static String LATITUDE = "latitude";
        public final static String ALTITUDE = "altitude";

        /**
         * These short keys are separate strings from the LATITUDE and LONGITUDE keys above, so
         * data written under one pair is not found by a lookup that uses the other.
         */
        public final static String LAT = "lat";
        public final static String LNG = "lng";
        public final static String TIME = "time";
        public final static String LOCTYPE = "locType";

        public final static String CLIENT_TYPE = "client_type";
        public static final String CLIENT_VERSION = "client_version";

        public static final String DEVICE_KEY = "deviceKey";
        public static final String DRIVER_TYPE = "driverType";
        public static final String TOKEN = "token";
        public static final String SYS_VERSION = "systemVersion";
        public static final String ORDER_ID = "orderId";

        public static final String PAGEINDEX = "pageIndex";
        public static final String PAGESIZE = "pageSize";

        public static final String APPOINTTYPE = "orderAppointType";

        public static final String DATA = "data";
        public static final String STATUS = "status";

        public static final String PHONE = "phone";
        //验证码
        public static final String VERIFY_CODE = "verify_code";
        public static final String WALKER_ID = "id";
        public static final String WALKER_PHONE = "walkerPhone";
        public static final String STOP_ID = "stop_id";
        public static final String QRCODE = "qrcode";
        public static final String INCOME_TYPE = "type";
        /**
         * Holds the same string as DRIVER_ID below, so either constant produces the key drvId.
         */
        public static final String DIRVER_ID = "drvId";

        //工作状态
        public static final String WORK_STATUS = "workStatus";

        //评分
        public static final String RATING = "rating";
        public static final String DRIVER_ID = "drvId";

        //头像
        public static final String WALKER_PORTRAIT = "portrait";

    }
    /**
     * Withdrawal mode identifiers; String.equals is case-sensitive, so they must be compared
     * exactly as written.
     */
    public static final String WITH_DRAW_MODE_ALIPAY = "AliPay";
    public static final String WITH_DRAW_MODE_CBC = "CBC";
    public static final String WITH_DRAW_MODE_CMBC = "CMBC";//中国民生银行
    /**
     * Android names a process declared as ":name" after the package plus that suffix; these
     * strings match only while the package stays com.cyverio.dfcxdriver.beta.
     */
    public static class ApplicationConst{
        public static final String APP_PROCESS_MAIN = "com.cyverio.dfcxdriver.beta";
        public static final String APP_PROCESS_WNS = "com.cyverio.dfcxdriver.beta"+":wns";
        public static final String APP_PROCESS_QALSERVICE = "com.cyverio.dfcxdriver.beta"+":QALSERVICE";
        public static final String APP_PROCESS_REMOTE = "com.cyverio.dfcxdriver.beta"+":remote";
    }




    /**
     * Gender codes; 0 also matches Java's default for an int field that was never set.
     */
    public final static int UNKNOWN = 0;
    public final static int MALE = 1;
    public final static int FEMALE = 2;

    /**
     * The payment and driver-type groups reuse the values 1 and 2, so a bare int cannot show which
     * group it belongs to without knowing the field it came from.
     */
    public final static int PAYMENT_TYPE_ONLINE = 1;//线上支付
    public final static int PAYMENT_TYPE_OFFLINE = 2;//线下支付
    public final static int DRIVER_TYPE_OWN = 1;//车主
    public final static int DRIVER_TYPE_JOIN = 2;//加盟
    public final static int DRIVER_CAR = 3;//顺风车
    public final static int DRIVER_PATH_SPACING_LIMIT = 10;//driver path spacing limit

    public static final int FETCH_INTERVAL = 3;//轨迹点获取间隔时间,单位s
    public static final int UPLOAD_INTERVAL = 10;//轨迹上传间隔时间,单位s
    /**
     * Written as 10 * 1000 and folded at compile time to 10000, which differs from the plain
     * second counts used by the two intervals above.
     */
    public static final int DEFAULT_AUTO_REFRESH_ROUTE_INTERVAL = 10 * 1000;

    /**
     * Three app states, with the default 0 distinct from both foreground (1) and background (-1).
     */
    public static final int APP_STATUS_DEFAULT = 0;
    public static final int APP_STATUS_BACKGROUND = -1;
    public static final int APP_STATUS_FOREGROUND = 1;

    /**
     * Log event codes run from 1 to 17 with no gaps or repeats, so a new type can take 18 without
     * clashing.
     */
    public static final int LOG_TYPE_START_REPORT_LOC_SERVICE = 1;
    public static final int LOG_TYPE_DESTROY_REPORT_LOC_SERVICE = 2;
    public static final int LOG_TYPE_START_LOC_SERVICE = 3;
    public static final int LOG_TYPE_STOP_LOC_SERVICE = 4;
    public static final int LOG_TYPE_RESTART_LOC_SERVICE = 5;
    public static final int LOG_TYPE_REPORT_LOC = 6;
    public static final int LOG_TYPE_BATCH_REPORT_LOC = 7;
    public static final int LOG_TYPE_WORK_STATUS_CHANGE = 8;
    public static final int LOG_TYPE_SET_POS_ERROR = 9;
    public static final int LOG_TYPE_START_REPORT_LOC = 10;
    public static final int LOG_TYPE_STOP_REPORT_LOC = 11;
    public static final int LOG_TYPE_BACK_CLOSE_APP = 12;
    public static final int LOG_TYPE_LOGIN = 13;
    public static final int LOG_TYPE_LOGOUT = 14;
    public static final int LOG_TYPE_CHOOSE_INNER_NAVI = 15;
    public static final int LOG_TYPE_CHOOSE_BAIDU_NAVI = 16;
    public static final int LOG_TYPE_CHOOSE_AMAP_NAVI = 17;

//    最大重试发送次数
    public static final int MAX_RESEND_COUNT = 5;

//    未接单
    public static final int WORK_STATUS_OFF_WORK = 0;
//    已接
    public static final int WORK_STATUS_ON_WORK = 1;

//     加价里程限制数
    public static final int ADD_MILE_LIMIT = 3;
//     少价里程限制数
    public static final int MINUS_MILE_LIMIT = 999;

//     加价过桥费上限
    public static final int ADD_BRIDGE_FEE_LIMIT = 200;
//     少价过桥路上限
    public static final int MINUS_BRIDGE_FEE_LIMIT = 0;

//    加价停车费限制数
    public static final int ADD_PARKING_FEE_LIMIT = 200;
//    少价停车费限制数
    public static final int MINUS_PARKING_FEE_LIMIT = 0;

    public static final int ID_ANNOUNCEMENT_NOTIFICATION = 10001;

    public static final int RQ_ANNOUNCEMENT = 0x7531;

    public final static String APP_FOLDER_NAME = "BNSDKSimpleDemo";

    /**
     * Listen modes are numbered from 1, while the query order types below start at 0.
     */
    public static final int LISTEN_MODE_REAL_TIME_ORDER = 1;
    public static final int LISTEN_MODE_ALL_ORDER = 2;
    public static final int LISTEN_MODE_APPOINTED_ORDER = 3;

    //    未支付
    public static final int QUERY_ORDER_TYPE_NOT_PAY = 0;
    //    已完成
    public static final int QUERY_ORDER_TYPE_COMPLETED = 1;
//    进行中
    public static final int QUERY_ORDER_TYPE_UNDER_WAY = 2;


    /**
     * These patterns are not final, so any code can reassign them at runtime and every later
     * reader sees the new pattern. The Chinese characters are not pattern letters and are copied
     * into the output literally.
     */
    public static String KEY_FORMAT_DAY_TIME = "yyyy.MM.dd HH:mm:ss";
    public static String KEY_FORMAT_DAY_TIME_2 = "yyyy年MM月dd日 HH时mm分";
    public static String KEY_FORMAT_DAY_TIME_3 = "MM月dd日 HH时mm分";
    public static String KEY_FORMAT_DATE = "MM月dd日";
    public static String KEY_FORMAT_DAY = "yyyy-MM-dd";
    /**
     * The pattern begins with a space, so every string formatted with it starts with a space too.
     */
    public static String KEY_FORMAT_HOUR_DAY = " MM-dd HH:mm";
    public static String KEY_FORMAT_HOUR = "HH:mm";
    /**
     * As a date pattern, EEEE gives the full weekday name in the formatter's locale.
     */
    public static String KEY_FORMAT_WEEK = "EEEE";
    public static String KEY_FORMAT_DAY_2 = "yyyy/MM/dd";
    public static String KEY_FORMAT_DAY_TIME_4 = "MM月dd日 HH:mm";
    public static String KEY_FORMAT_DAY_TIME_5 = "yyyy.MM.dd HH:mm";
    public static String KEY_FORMAT_DAY_TIME_6 = "yyyy年MM月dd日 HH:mm";
    public static String KEY_FORMAT_DAY_TIME_7 = "MM.dd HH:mm";

    public static final String USER_PREF_NAME                               = "user_sharedPref";
    public static final String APP_PREF_NAME                               = "app_sharedPref";

    /**
     * Fee type codes are not in declaration order: TYPE_FREE_MINUTE is 5 and is declared before
     * the timeout fee 3, and no code here uses 4.
     */
    public static final int TYPE_BASE_FEE = 0 ;
    public static final int TYPE_PER_KM_FEE = 1 ;
    public static final int TYPE_PER_MINUTE_FEE = 2 ;
    public static final int TYPE_FREE_MINUTE = 5 ;
    public static final int TYPE_PER_MINUTE_FEE_TIME_OUT = 3 ;

    //是否启用log输出
    public static final int ENABLE_LOG = 1;
    public static final int DISABLE_LOG = 0;
}

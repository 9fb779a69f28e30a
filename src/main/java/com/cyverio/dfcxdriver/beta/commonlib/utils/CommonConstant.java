/*
 * Holds shared constants for the app. These cover permission and settings request codes, the
 * request timeout and success status, result codes, and the key names used for request parameters
 * and data fields. Apart from three non-final static fields at the top, all values are constants
 * that cannot be reassigned.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

/**
 * 通用
 */

public class CommonConstant {

    /**
     * 判断是否开启人信乐上传数据
     */
    public static boolean IS_OPEN_RENXINLE = false;

    /**
     * 权限请求requestCode
     */
    public static int REQUEST_CODE_PERMISSION = 10000;

    /**
     * Not final, like REQUEST_CODE_PERMISSION, so any code can change it at run time. The request
     * codes 10000, 10001 and 10002 must stay distinct so that result callbacks can tell them
     * apart.
     */
    public static int REQUEST_CODE_SETTING = 10001;

    /**
     * 设置权限
     */
    public static final int REQUEST_CODE_SYSTEM_SETTING_PERMISSION = 10002;

    /**
     * 请求超时时间
     */
    public static final int TIMEOUT = 30 * 1000;
    /**
     * 请求返回状态码
     */
    public static final int STATUSCODE2 = 200;

    /**
     * The charset and the HTTP method are kept as plain names rather than objects, so they are
     * passed to APIs that accept string names.
     */
    public static final String CHARSET = "UTF-8"; // 编码格式
    public static final String POSTMETHOD = "POST";//请求方法
    public static final String SYSTEM_IDENTIFYING = "1";
    public static final String PARAMS_PACKAGE = "appPackage";

    public final static int OAUTH_VERIFY_CODE = 0;
    public static final int OAUTH_CHECK_CODE = 100001;

    public static final int OAUTH_SMS_CODE = 100002;

    /**
     * 返回码
     */
    public static final int RESULT_CODE_10 = -11000;
    /**
     * The -11000 and -11100 codes are ints, while RESULT_CODE_99 is a String, so it must be
     * compared with equals against string result codes.
     */
    public static final int RESULT_CODE_11 = -11100;
    public static final String RESULT_CODE_99 = "99999";

    /**
     * 其他
     */
    public static final String PARAMS_RESULT = "result";

    /**
     * Kept as strings, not ints, so they can be placed directly into string-valued parameters.
     */
    public static final String SMS_NUM = "8";
    public static final String SMS_VOICE_NUM = "6";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String APP_PACKAGE_NAME = "com.cyverio.dfcxdriver.beta";

    public static final String PARAMS_DEVICEID = "deviceId";
    public static final String PARAMS_CODE_NUMBER = "codenumber";
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";


    public static final String PARAMS_CODE = "code";
    public static final String PARAMS_MID = "mid";
    public static final String MID = "2";
    public static final String PARAMS_NUM = "num";
    public static final String PARAMS_TELNO = "telno";
    public static final String PARAMS_TYPE = "type";



    public static final String DATA_TOKEN = "token";
    public static final String DATA_OS = "os";
    public static final String DATA_D = "data";
    public static final String DATA_PHONE = "phone";
    public static final String DATA_APPKEY = "appkey";
    public static final String DATA_APPSECRET = "appsecret";

}

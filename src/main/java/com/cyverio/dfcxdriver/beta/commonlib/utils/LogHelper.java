package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志帮助类：IM 库的 LogHelper（同一开关 init(debug)）加上 info / v / eSuper
 */
public class LogHelper extends com.cyverio.imlibrary.utils.LogHelper {

    public static void info(String tag, String text) {
        i(tag, text);
    }

    public static void v(String tag, String text) {
        if (DEBUG) {
            Log.v("verbose：" + tag, !TextUtils.isEmpty(text) ? text : "");
        }
    }

    /**
     * Logged even when debug logging is off.
     */
    public static void eSuper(String tag, String text) {
        Log.e("error：" + tag, !TextUtils.isEmpty(text) ? text : "");
    }
}

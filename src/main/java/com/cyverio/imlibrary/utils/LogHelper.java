/*
 * Static logging facade over android.util.Log that writes nothing until init(true) is called, then
 * logs warn, error, debug and info messages with the level prefixed to the tag.
 */
package com.cyverio.imlibrary.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * IM 日志帮助类
 */
public class LogHelper {
    /**
     * Starts false, so every call is a no-op before init(true).
     */
    protected static boolean DEBUG = false;

    public static void init(boolean debug) {
        DEBUG = debug;
    }

    /**
     * The Class overloads put the class's toString into the tag, e.g. "warn：class
     * com.example.Foo"; null or empty content is logged as an empty string.
     */
    public static void w(Class clazz, String content){
        if (DEBUG){
            Log.w("warn：" + clazz, !TextUtils.isEmpty(content) ? content : "");
        }
    }

    public static void w(String tag, String text){
        if (DEBUG) {
            Log.w("warn：" + tag, !TextUtils.isEmpty(text) ? text : "");
        }
    }

    public static void e(Class clazz, String content){
        if (DEBUG) {
            Log.e("error：" + clazz, !TextUtils.isEmpty(content) ? content : "");
        }
    }

    public static void e(String tag, String text){
        if (DEBUG) {
            Log.e("error：" + tag, !TextUtils.isEmpty(text) ? text : "");
        }
    }

    public static void d(Class clazz, String content){
        if (DEBUG){
            Log.d("debug：" + clazz, !TextUtils.isEmpty(content) ? content : "");
        }
    }

    public static void d(String tag, String text){
        if (DEBUG) {
            Log.d("debug：" + tag, !TextUtils.isEmpty(text) ? text : "");
        }
    }

    public static void i(Class clazz, String content){
        if (DEBUG){
            Log.i("info：" + clazz, !TextUtils.isEmpty(content) ? content : "");
        }
    }

    public static void i(String tag, String text){
        if (DEBUG) {
            Log.i("info：" + tag, !TextUtils.isEmpty(text) ? text : "");
        }
    }
}

/*
 * Static shortcuts that build a styled toast of one of four kinds (warning, info, success or
 * error) through Toasty and show it at once. Each kind has one form that uses Toasty's default
 * duration and one that takes an explicit duration.
 */
package com.cyverio.imlibrary.utils;

import android.content.Context;

import com.cyverio.widgetlibrary.toast.Toasty;

public class ToastUtils {
    public static void warning(Context context, final CharSequence message) {
        Toasty.warning(context, message).show();
    }

    public static void info(Context context, final CharSequence message) {
        Toasty.info(context, message).show();
    }

    public static void success(Context context, final CharSequence message) {
        Toasty.success(context, message).show();
    }

    public static void error(Context context, final CharSequence message) {
        Toasty.error(context, message).show();
    }

    /**
     * duration is passed to Toasty unchanged; no range is checked here.
     */
    public static void warning(Context context, final CharSequence message, int duration) {
        Toasty.warning(context, message, duration).show();
    }

    public static void info(Context context, final CharSequence message, int duration) {
        Toasty.info(context, message, duration).show();
    }

    public static void success(Context context, final CharSequence message, int duration) {
        Toasty.success(context, message, duration).show();
    }

    public static void error(Context context, final CharSequence message, int duration) {
        Toasty.error(context, message, duration).show();
    }

}

/*
 * Static shortcuts that show Toasty error, warning, info and success toasts. They take the
 * application context from BaseApplication.getInstance(), so callers need no Context of their own.
 * Each int overload treats its argument as a string resource id and resolves it with getString
 * before showing it. Each overload with a duration passes that value straight to Toasty; the
 * others use Toasty's default. BaseApplication must already be set up before any call.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.widgetlibrary.toast.Toasty;

public class ToastUtils {

    /**
     * 错误提示
     */
    public static void error(int message) {
        // An id that is not a string resource makes getString throw Resources.NotFoundException,
        // and no toast is shown.
        Toasty.error(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getString(message)).show();
    }

    /**
     * 错误提示
     */
    public static void error(CharSequence message) {
        Toasty.error(BaseApplication.getInstance().getApplicationContext(), message).show();
    }

    /**
     * 警告提示
     */
    public static void warning(CharSequence message) {
        Toasty.warning(BaseApplication.getInstance().getApplicationContext(), message).show();
    }

    /**
     * 警告提示
     */
    public static void warning(int message) {
        Toasty.warning(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getString(message)).show();
    }

    /**
     * 信息提示
     */
    public static void info(CharSequence message) {
        Toasty.info(BaseApplication.getInstance().getApplicationContext(), message).show();
    }

    /**
     * 信息提示
     */
    public static void info(int message) {
        Toasty.info(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getString(message)).show();
    }

    /**
     * 成功提示
     */
    public static void success(CharSequence message) {
        Toasty.success(BaseApplication.getInstance().getApplicationContext(), message).show();
    }

    /**
     * 成功提示
     */
    public static void success(int message) {
        Toasty.success(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getString(message)).show();
    }

    /**
     * 错误提示
     */
    public static void error(CharSequence message, int duration) {
        // The duration is not checked here; Toasty receives it as given.
        Toasty.error(BaseApplication.getInstance().getApplicationContext(), message, duration).show();
    }

    /**
     * 错误提示
     */
    public static void error(int message, int duration) {
        Toasty.error(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getString(message), duration).show();
    }

    /**
     * 警告提示
     */
    public static void warning(CharSequence message, int duration) {
        Toasty.warning(BaseApplication.getInstance().getApplicationContext(), message, duration).show();
    }

    /**
     * 警告提示
     */
    public static void warning(int message, int duration) {
        Toasty.warning(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getString(message), duration).show();
    }

    /**
     * 信息提示
     */
    public static void info(CharSequence message, int duration) {
        Toasty.info(BaseApplication.getInstance().getApplicationContext(), message, duration).show();
    }

    /**
     * 信息提示
     */
    public static void info(int message, int duration) {
        Toasty.info(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getString(message), duration).show();
    }

    /**
     * 成功提示
     */
    public static void success(CharSequence message, int duration) {
        Toasty.success(BaseApplication.getInstance().getApplicationContext(), message, duration).show();
    }

    /**
     * 成功提示
     */
    public static void success(int message, int duration) {
        Toasty.success(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getInstance().getApplicationContext().getString(message), duration).show();
    }
}

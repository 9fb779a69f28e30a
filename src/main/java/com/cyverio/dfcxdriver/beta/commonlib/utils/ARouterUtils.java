/*
 * Opens screens through ARouter by route path. Every overload fills in defaults and delegates to
 * the six-argument startActivity. That method can first finish already-open activities of the same
 * route via ActivityStack, then attaches extras and a transition and navigates from the given
 * activity.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Des: 跳转
 */
public class ARouterUtils {

    /**
     * 默认跳转
     */
    public static void startActivity(Activity activity, String RouterPath) {
        // Passing -1 for both animations means no custom transition, because the full method only
        // applies animation ids greater than zero.
        startActivity(activity, RouterPath, false, null, -1, -1);
    }

    public static void startActivity(Activity activity, String RouterPath, int enterAnim, int exitAnim) {
        startActivity(activity, RouterPath, false, null, enterAnim, exitAnim);
    }

    /**
     * 是否先结束同路由的页面
     */
    public static void startActivity(Activity activity, String RouterPath, boolean isClear) {
        startActivity(activity, RouterPath, isClear, null, -1, -1);
    }

    /**
     * 有参数
     */
    public static void startActivity(Activity activity, String RouterPath, Bundle extras) {
        startActivity(activity, RouterPath, false, extras, -1, -1);
    }

    public static void startActivity(Activity activity, String RouterPath, boolean isClear, Bundle extras) {
        startActivity(activity, RouterPath, isClear, extras, -1, -1);
    }

    public static void startActivity(Activity activity, String RouterPath, Bundle extras, int enterAnim, int exitAnim) {
        startActivity(activity, RouterPath, false, extras, enterAnim, exitAnim);
    }

    /**
     * 启动activity
     */
    public static void startActivity(Activity activity, String RouterPath, boolean isClear, Bundle extras, int enterAnim, int exitAnim) {
        // A null or empty path does nothing: no route is built and no stack entries are finished.
        if (TextUtils.isEmpty(RouterPath)) {
            return;
        }
        // Clearing happens before the build, so with isClear true the old instances of this route
        // are finished when the new one starts.
        if (isClear) {
            ActivityStack.getInstance().finishActivityByRoutePath(RouterPath);
        }
        Postcard build = ARouter.getInstance().build(RouterPath);
        if (null != extras) {
            build.with(extras);
        }
        // Both ids must be positive; if either is -1 or 0, the default transition is kept.
        if (enterAnim > 0 && exitAnim > 0) {
            build.withTransition(enterAnim, exitAnim);
        }
        build.navigation(activity);
    }
}

/*
 * Queries Android's package and activity managers: whether a package is installed, whether this
 * app's main process is in the foreground, and bringing this app's task to the front when it is
 * not.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 系统辅助方法
 */
public class SystemHelper {

    public static boolean appIsExist(Context mContext, String packageName) {
        // A blank name returns false without scanning; the name must be non-null because trim is
        // called on it.
        if (!"".equals(packageName.trim())) {
            // GET_UNINSTALLED_PACKAGES also lists packages removed but kept with their data, so
            // those count as existing.
            List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo pi : packages) {
                if (pi.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setTopApp(Context mContext) {
        if (!isRunningForeground(mContext)) {
            ActivityManager activityManager = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Checks up to 100 running tasks and moves the first whose top activity belongs to
            // this package to the front.
            List<ActivityManager.RunningTaskInfo> list = activityManager
                    .getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals(
                        mContext.getPackageName())) {
                    activityManager.moveTaskToFront(info.id, 0);
                    return;
                }
            }
        }
    }

    public static boolean isRunningForeground(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // Only a foreground process whose name equals the application's main process name
                // counts, so a foreground secondary process returns false.
                if(appProcessInfo.processName.equals(mContext.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

}

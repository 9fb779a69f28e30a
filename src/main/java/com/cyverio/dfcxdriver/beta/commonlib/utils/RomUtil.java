/*
 * Checks the overlay permission, which lets the app show screens from the background, and opens
 * this app's details page in system settings.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统（ROM）权限相关
 */
public class RomUtil {

    /**
     * 能否从后台弹出界面：需要“显示在其他应用上层”的权限
     */
    public static boolean isBackgroundStartAllowed(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** 打开本应用的系统设置页 **/
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK is needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

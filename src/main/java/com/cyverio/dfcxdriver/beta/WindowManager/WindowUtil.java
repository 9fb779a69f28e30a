package com.cyverio.dfcxdriver.beta.WindowManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw the floating window over other apps.
 */
public class WindowUtil {

    /**
     * Below Android 6 the permission is granted at install.
     */
    public static boolean canOverDraw(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page where the user grants this app the permission; the activity gets the
     * result under requestCode.
     */
    public static void jump2Setting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}

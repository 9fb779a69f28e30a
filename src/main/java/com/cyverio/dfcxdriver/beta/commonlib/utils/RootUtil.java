/*
 * Decides whether the app runs on an emulator by matching known markers in the Build fingerprint,
 * model, manufacturer, hardware, product, brand and device fields. A single match is enough to
 * return true.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;
import android.os.Build;

/**
 * 设备环境检测
 */
public class RootUtil {

    /** 是否运行在模拟器上（依据系统构建信息） **/
    public static boolean isEmulator(Context context) {
        // The checks are case-sensitive, and the last clause needs both brand and device to start
        // with "generic".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}

/*
 * Reports the screen width and height in pixels from the context's DisplayMetrics, and passes dp
 * conversion on to DensityUtil.dp2px, which rounds to the nearest pixel.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DensityUtil.getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getMetrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}

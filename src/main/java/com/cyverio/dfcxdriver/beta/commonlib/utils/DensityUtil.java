/*
 * Adds conversions that take a Context to the inherited DensityUtils, reading the DisplayMetrics
 * of that context's resources.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.cyverio.dfcxdriver.beta.utills.DensityUtils;

/**
 * 尺寸换算：DensityUtils（全局 Context）加上按传入 Context 换算的方法
 */
public class DensityUtil extends DensityUtils {

    public static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * getMetrics(context).density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * getMetrics(context).scaledDensity + 0.5f);
    }
}

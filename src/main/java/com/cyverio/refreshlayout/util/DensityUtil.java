package com.cyverio.refreshlayout.util;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp to px with the system display density, so no Context is needed.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

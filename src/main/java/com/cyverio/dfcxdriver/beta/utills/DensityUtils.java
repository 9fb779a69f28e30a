/*
 * Converts between dp and whole pixels using the display density of the context stored by init, so
 * init must be called before either conversion.
 */
package com.cyverio.dfcxdriver.beta.utills;

import android.content.Context;

public class DensityUtils {
    private static Context mContext = null;

    public static void init(Context _context) {
        mContext = _context;
    }

    //dp转px
    public static int dp2px(float dp) {
        //px = dp*(dpi/160)
        float density = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5.0, so 5 px.
        return (int) (dp * density + 0.5f);
    }

    //px转dp
    public static int px3dp(Context context, float px) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

}

/* Stand-in for the Baidu Map SDK's SDKInitializer: keeps the application context that the map
 * stand-ins load their resources from. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The context given to initialize; the stand-in's own classes read it. */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("SDKInitializer.initialize was not called");
        }
        return sContext;
    }
}

/* Stand-in for Stetho (a debug bridge to Chrome DevTools over adb): no adb or DevTools reaches this host, so
   there is nothing to open. */
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

    public static void initializeWithDefaults(Context context) {
    }
}

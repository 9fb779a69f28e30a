/* Stand-in for LeakCanary 1.x (leak detection by heap dumps, analysed in a process of its own): no heap dump
   can be taken on this host, so there is no analyser process and the watcher watches nothing. */
package com.squareup.leakcanary;

import android.app.Application;
import android.content.Context;

public class LeakCanary {

    public static boolean isInAnalyzerProcess(Context context) {
        return false;
    }

    public static RefWatcher install(Application application) {
        return new RefWatcher();
    }
}

/* Stand-in for CustomActivityOnCrash (shows a crash screen instead of the system dialog): no served build has
   install(Context, build time). This one logs an uncaught exception, with the build time when details are
   shown, and hands it on to the handler that was in place, so a crash ends the app as before. */
package cat.ereza.customactivityoncrash;

import android.content.Context;
import android.util.Log;

public class CustomActivityOnCrash {

    private static final String TAG = "CustomActivityOnCrash";
    private static boolean sShowErrorDetails;

    public static void install(Context context, final long buildTime) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (sShowErrorDetails) {
                    Log.e(TAG, "crash in build of " + buildTime, throwable);
                } else {
                    Log.e(TAG, "crash: " + throwable);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static void setShowErrorDetails(boolean showErrorDetails) {
        sShowErrorDetails = showErrorDetails;
    }
}

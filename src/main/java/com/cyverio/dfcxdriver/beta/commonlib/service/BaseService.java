/*
 * Base Android service that the other services extend. It keeps at most one partial wake lock in a
 * field and gives subclasses shortcuts to the API client, database helper and preference helper
 * held by the application object. onBind returns null, so clients cannot bind to it or to any
 * subclass that keeps this behavior.
 */
package com.cyverio.dfcxdriver.beta.commonlib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;

public class BaseService extends Service {

    private PowerManager.WakeLock wakeLock = null;

    public void acquireWakeLock(String tag) {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Each call creates a new lock and stores it in the single field, replacing whatever
        // reference the field held before.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.acquire();
    }

    public void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Clearing the field makes a second release call a no-op instead of releasing the same
            // lock again.
            wakeLock = null;
        }
    }

    public BaseService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public ServerApi getApi() {
        // The cast requires the running application to be a BaseApplication; any other application
        // class makes this throw ClassCastException, and the same holds for the two helpers below.
        return ((BaseApplication) getApplication()).getApi();
    }

    public DBHelper getDbHelper() {
        return ((BaseApplication) getApplication()).getDbHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((BaseApplication) getApplication()).getPreferenceHelper();
    }
}

/* Stand-in for the Baidu Location SDK's LocationClient (the device's location service): while
 * started, delivers a fix from the DevicePosition to the registered listeners every scan span,
 * on the main looper. */
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private volatile boolean mStarted;

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            if (mStarted) {
                deliver();
                if (mOption.mScanSpan >= 1000) {
                    mHandler.postDelayed(this, mOption.mScanSpan);
                }
            }
        }
    };

    private final Runnable mRequest = new Runnable() {
        @Override
        public void run() {
            if (mStarted) {
                deliver();
            }
        }
    };

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    /** The first fix follows at once. */
    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mScan);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mScan);
        mHandler.removeCallbacks(mRequest);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** One extra fix; 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        mHandler.post(mRequest);
        return 0;
    }

    /** The stand-in runs in the app's own process, so there is no location service to promote. */
    public void enableLocInForeground(int id, Notification notification) {
    }

    public void disableLocInForeground(boolean removeNotification) {
    }

    public String getVersion() {
        return "stand-in";
    }

    private void deliver() {
        BDLocation location = new BDLocation(DevicePosition.get());
        for (BDAbstractLocationListener listener : mListeners) {
            listener.onReceiveLocation(location);
        }
    }
}

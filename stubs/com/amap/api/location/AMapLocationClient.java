/* Stand-in for the AMap Location SDK's AMapLocationClient (the device's location service): while
 * started, delivers a fix from the DevicePosition to the listener every interval (or once), on the
 * main looper. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.DevicePosition;

public class AMapLocationClient {

    /** The SDK's shortest interval, in ms. */
    private static final long MIN_INTERVAL = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private volatile AMapLocationListener mListener;
    private volatile boolean mStarted;

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener listener = mListener;
            if (mStarted && listener != null) {
                listener.onLocationChanged(new AMapLocation(DevicePosition.get()));
            }
            if (mStarted && !mOption.mOnceLocation) {
                mHandler.postDelayed(this, Math.max(MIN_INTERVAL, mOption.mInterval));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    /** Starting again restarts the interval; the first fix follows at once. */
    public void startLocation() {
        mStarted = true;
        mHandler.removeCallbacks(mScan);
        mHandler.post(mScan);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mScan);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    public String getVersion() {
        return "stand-in";
    }
}

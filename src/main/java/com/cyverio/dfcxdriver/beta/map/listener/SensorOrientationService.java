/*
 * Listens to the device orientation sensor and passes heading changes on to a single registered
 * listener. start gets the sensor service and registers at UI rate, but only when an orientation
 * sensor exists; stop unregisters. Each reading's first value is compared with the last value
 * passed on, so only changes larger than one degree reach the listener.
 */
package com.cyverio.dfcxdriver.beta.map.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器
 */

public class SensorOrientationService implements SensorEventListener {

    /**
     * Last heading passed to the listener. It starts at 0, so a first reading of 0.5 is dropped as
     * too small a change.
     */
    private float mLastDirection = 0.0f;

    private SensorManager mSensorManager;
    private Sensor mSensor;

    private Context mContext;
    private OnOrientationChangeListener mOnOrientationChangeListener;

    public SensorOrientationService(Context context) {
        this.mContext = context;
    }

    public void start() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        // On a device with no orientation sensor nothing is registered, and the listener is never
        // called.
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public void setOnOrientationChangeListener(final OnOrientationChangeListener listener) {
        mOnOrientationChangeListener = listener;
    }

    @Override
    public void onSensorChanged(final SensorEvent sensorEvent) {
        if (sensorEvent != null && sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float orientation = sensorEvent.values[0];
            // For example, with a last value of 10.0, a new reading of 10.8 is ignored, while 11.5
            // is passed on and becomes the new reference.
            if (Math.abs(orientation - mLastDirection) > 1.0) {
                mLastDirection = orientation;

                if (mOnOrientationChangeListener != null) {
                    mOnOrientationChangeListener.onOrientationChanged(orientation);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {

    }

    /**
     * 方向改变事件回调
     */
    public interface OnOrientationChangeListener {
        void onOrientationChanged(float orientation);
    }

}

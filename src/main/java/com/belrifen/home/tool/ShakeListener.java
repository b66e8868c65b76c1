/*
 * Registers for accelerometer events between start and stop. It reports a shake when the magnitude
 * of the acceleration passes twice standard gravity, with at most one report per second.
 */
package com.belrifen.home.tool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Tells when the phone is shaken: the accelerometer reads more than about twice gravity, at most
 * once a second.
 */
public class ShakeListener implements SensorEventListener {

    /**
     * About 19.6 m/s². A phone at rest reads about 9.8, so it never triggers.
     */
    private static final float SHAKE_ACCELERATION = 2 * SensorManager.GRAVITY_EARTH;
    private static final long SHAKE_INTERVAL = 1000;

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    /**
     * 0 means no shake has been reported yet, so the first one passes at once.
     */
    private long mLastShake;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // With no accelerometer nothing is registered and no shake is ever reported.
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // elapsedRealtime does not jump when the wall clock is changed, so the one-second gap
        // holds.
        long now = SystemClock.elapsedRealtime();
        // For example, (12, 12, 10) gives the square root of 388, about 19.7, which is above the
        // threshold and counts as a shake.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_ACCELERATION
                && (mLastShake == 0 || now - mLastShake > SHAKE_INTERVAL)) {
            mLastShake = now;
            if (mOnShakeListener != null) {
                mOnShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

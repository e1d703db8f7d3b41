/*
 * Turns the screen off while something is close to the phone by holding a proximity wake lock, and
 * forwards proximity sensor near/far readings to one optional DistanceListener. The lazily created
 * singleton obtains the wake lock and sensor once. If the device cannot provide the lock, the
 * sensor is never looked up and both acquire and release do nothing. acquireProximityWakeLock
 * holds the lock and registers this object for sensor events unless a headset is plugged in;
 * releaseProximityWakeLock undoes both.
 */
package com.obdario.common.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyRingAudio;

/**
 * 手机控制亮灭屏
 */
public class MyWakeLockManager implements SensorEventListener {
    private static final String TAG = "MyWakeLockManager";
    private PowerManager.WakeLock mProximityWakeLock;
    private Sensor mProximitySensor;
    private SensorManager mSensorManager;
    private DistanceListener mDistanceListener;

    private MyWakeLockManager() {

        // newWakeLock throws when the device lacks proximity wake-lock support; the lock then
        // stays null and the whole manager is inert.
        try {
            PowerManager mPowerManager = (PowerManager) ApplicationBase.ctx.getSystemService(Context.POWER_SERVICE);
            mProximityWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        } catch (Exception e) {
            AppLogs.PrintLog(TAG, "ProximityWakeLock unavailable.");
        }

        // Sensor lookup happens only when the lock exists, so mSensorManager is null exactly when
        // the lock is null.
        if (mProximityWakeLock != null) {
            mSensorManager = (SensorManager) ApplicationBase.ctx.getSystemService(Context.SENSOR_SERVICE);
            mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
    }

    public void setDistanceListener(DistanceListener distanceListener) {
        mDistanceListener = distanceListener;
    }


    /**
     * synchronized so concurrent first calls still create a single instance.
     */
    public synchronized static MyWakeLockManager getInstance() {
        if (instance == null) {
            instance = new MyWakeLockManager();
        }
        return instance;
    }

    private static MyWakeLockManager instance;

    /**
     * 启用距离感应锁屏（未插耳机时）
     */
    public void acquireProximityWakeLock() {
        if (mProximityWakeLock == null) {
            return;
        }
        // With a headset plugged in, returns without taking the lock or registering the sensor.
        if (MyRingAudio.instance().checkHeadset()) {
            return;
        }
        // Wake locks are reference-counted by default, so the isHeld check keeps one release
        // sufficient.
        if (!mProximityWakeLock.isHeld()) {
            mProximityWakeLock.acquire();
        }
        if (mProximitySensor != null) {
            mSensorManager.registerListener(this, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 释放距离感应锁屏
     */
    public void releaseProximityWakeLock() {
        if (mProximityWakeLock == null) {
            return;
        }
        if (mProximityWakeLock != null && mProximityWakeLock.isHeld()) {
            // Release errors are caught and only logged, so the sensor is still unregistered
            // below.
            try {
                mProximityWakeLock.release();
            } catch (Exception e) {
                AppLogs.PrintLog("Ryan", "error:" + e.getLocalizedMessage());
            }
        }
        // Unregisters this listener from all sensors, even when no lock was held, e.g. after
        // acquire returned early for a headset.
        if (mProximitySensor != null) {
            mSensorManager.unregisterListener(this);
        }
    }


    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        // values[0] is the distance reading; e.g. with maximum range 5, a reading of 0 calls
        // onNear and 5 calls onFar.
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading below the sensor's maximum range counts as near. Otherwise it counts as far.
            if (its[0] < event.sensor.getMaximumRange()) {// 贴近手机
                if (mDistanceListener != null) {
                    mDistanceListener.onNear();
                    AppLogs.PrintLog(TAG, "distanceListener.onNear()");
                }
            } else {// 远离手机
                if (mDistanceListener != null) {
                    mDistanceListener.onFar();
                    AppLogs.PrintLog(TAG, "distanceListener.onFar()");
                }
            }
        }
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface DistanceListener {
        void onNear();

        void onFar();
    }
}

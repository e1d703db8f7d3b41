// Stand-in for the NetEase NERTC SDK internals (com.netease.lava; not served): Accelerometer.
package com.netease.lava.beauty;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Stands in for the NetEase NERTC SDK (com.netease.lava, not served): the phone's orientation from
 * the accelerometer, as the beauty engine's direction (0 up, 1 left, 2 down, 3 right).
 */
public class Accelerometer {
    private static volatile int direction = 0;
    private final SensorManager sensorManager;
    private boolean running;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    direction = x > 0 ? 0 : 2;
                } else {
                    direction = y > 0 ? 1 : 3;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public Accelerometer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (running || sensorManager == null) {
            return;
        }
        Sensor s = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (s != null) {
            sensorManager.registerListener(listener, s, SensorManager.SENSOR_DELAY_NORMAL);
            running = true;
        }
    }

    public void stop() {
        if (running) {
            sensorManager.unregisterListener(listener);
            running = false;
        }
    }

    public static int getDirection() {
        return direction;
    }
}

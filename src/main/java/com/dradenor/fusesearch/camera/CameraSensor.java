/*
 * Turns accelerometer readings into accelerate and decelerate callbacks. Once start registers the
 * listener, a reading at least 70 ms after the previous accepted one is compared with that one's
 * three axis values; a large change calls onDeviceAccelerate and stamps the time, and a small
 * change calls onDeviceDecelerate once more than 300 ms have passed since the last large change.
 * stop unregisters the listener, and sensorAvailable reports whether the constructor found a
 * sensor.
 */
package com.dradenor.fusesearch.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dradenor.fusesearch.utils.SensorHelper;

public class CameraSensor implements SensorEventListener {
    /**
     * Minimum gap in milliseconds between accepted readings; faster events are dropped without
     * updating the stored values.
     */
    private static final int UPTATE_INTERVAL_TIME = 70;
    /**
     * Compared with the scaled speed computed in onSensorChanged.
     */
    private static final int SPEED_SHRESHOLD = 70;
    private static final int SPEED_ACC_SHRESHOLD = 25;
    private static final int SPEED_DEC_SHRESHOLD = 10;
    private static final int TIME_SHRESHOLD = 300;

    private SensorManager sensorManager;
    private Sensor sensor;
    private long lastUpdateTime;
    private float lastX, lastY, lastZ;
    /**
     * Starting at 0 means the first slow reading already counts as more than 300 ms since the last
     * fast one.
     */
    private long continueTime = 0;
    private SensorInterface aInterface;
    private boolean isSensorAvailable = false;

    public interface SensorInterface {
        void onDeviceAccelerate();
        void onDeviceDecelerate();
    }

    /**
     * A failed lookup or an exception leaves isSensorAvailable false, and start and stop then do
     * nothing because sensor is null.
     */
    public CameraSensor(Context context) {
        try {
            sensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            if (null != sensorManager) {
                // 获得重力传感器
                sensor = SensorHelper.getAccSensor();
                if (null != sensor) {
                    isSensorAvailable = true;
                }
            }
        } catch (Exception e) {
            isSensorAvailable = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // On the first event lastUpdateTime is 0, so the huge interval brings the speed near 0
        // even though the deltas equal the raw reading.
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime
                - lastUpdateTime;
        if (timeInterval < UPTATE_INTERVAL_TIME)
            return;
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // 速度达到阈值，触发事件
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ)
                / timeInterval * 8000;

        if (speed >= SPEED_SHRESHOLD) {
            if (aInterface != null) {
                aInterface.onDeviceAccelerate();
            }
            continueTime = System.currentTimeMillis();
        } else {
            // Fires on every slow reading after the 300 ms window, not only once per stop.
            long stopTime = System.currentTimeMillis();
            if (aInterface != null) {
                if (stopTime - continueTime > TIME_SHRESHOLD) {
                    aInterface.onDeviceDecelerate();
                }
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public boolean sensorAvailable() {
        return this.isSensorAvailable;
    }

    public void setInterface(SensorInterface sensorInterface) {
        aInterface = sensorInterface;
    }

    /**
     * 开始收集数据
     */
    public void start() {
        if (null != sensorManager) {
            if (null != sensor) {
                // Events may arrive at the normal platform rate; onSensorChanged still filters
                // those closer than 70 ms.
                sensorManager.registerListener(this,
                        sensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * 停止收集数据
     */
    public void stop() {
        if (null != sensorManager) {
            if (null != sensor) {
                sensorManager.unregisterListener(this, sensor);
            }
        }
    }
}

package com.baidu.homework.common.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.homework.common.camera.sensor.ISensorProvider;
import com.baidu.homework.common.photo.PhotoUtils;

/**
 * Accelerometer watcher of the camera preview: tells the preview when the phone starts moving
 * (focus is dropped) and when it has been still for a while (focus again), and passes on the
 * gravity values of each sample for the level indicator.
 */
public class CameraSensor implements SensorEventListener {
    /** Samples arriving within this many ms of the last accepted one are ignored. */
    private static final int UPDATE_INTERVAL_TIME = 70;
    /** Speed (scaled change of the acceleration) from which the phone counts as moving. */
    private static final int SPEED_THRESHOLD = 70;
    /** The phone counts as still only this many ms after the last movement. */
    private static final int TIME_THRESHOLD = 300;

    public interface SensorInterface {
        void onDeviceAccelerate();

        void onDeviceDecelerate();

        /** Gravity along the device's x, y and z axes (m/s²). */
        void onPhoneLevel(float vX, float vY, float vZ);
    }

    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorInterface sensorInterface;
    private boolean isSensorAvailable = false;
    private long lastUpdateTime;
    private float lastX, lastY, lastZ;
    private long continueTime = 0;

    public CameraSensor(Context context, PhotoUtils.PhotoId photoId, ISensorProvider sensorProvider) {
        // photoId names the page using the camera; the sensor works the same for every page.
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null && sensorProvider != null) {
                sensor = sensorProvider.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                isSensorAvailable = sensor != null;
            }
        } catch (Exception e) {
            isSensorAvailable = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        if (interval < UPDATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        SensorInterface listener = sensorInterface;
        if (listener == null) {
            return;
        }
        listener.onPhoneLevel(x, y, z);
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / interval * 8000;
        if (speed >= SPEED_THRESHOLD) {
            listener.onDeviceAccelerate();
            continueTime = now;
        } else if (now - continueTime > TIME_THRESHOLD) {
            listener.onDeviceDecelerate();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public boolean sensorAvailable() {
        return isSensorAvailable;
    }

    public void setInterface(SensorInterface sensorInterface) {
        this.sensorInterface = sensorInterface;
    }

    /** Starts listening; does nothing without a sensor. */
    public void start() {
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /** Stops listening. */
    public void stop() {
        if (sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(this, sensor);
        }
    }
}

package com.baidu.homework.common.camera.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device orientation in degrees (0 = natural portrait, 90 = turned right, and so on,
 * like android.view.OrientationEventListener) from the accelerometer that the given sensor
 * provider supplies, so the camera pages share one cached sensor lookup.
 */
public abstract class OrientationEventListener {
    /** Reported when the device lies (nearly) flat and no orientation can be told. */
    public static final int ORIENTATION_UNKNOWN = -1;

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            int orientation = ORIENTATION_UNKNOWN;
            // Tilts of less than about 30 degrees from flat give no orientation.
            if ((x * x + y * y) * 4 >= z * z) {
                float angle = (float) Math.toDegrees(Math.atan2(-y, x));
                orientation = 90 - Math.round(angle);
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if (orientation != lastOrientation) {
                lastOrientation = orientation;
                onOrientationChanged(orientation);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private boolean enabled = false;
    private int lastOrientation = ORIENTATION_UNKNOWN - 1;

    public OrientationEventListener(Context context, ISensorProvider sensorProvider) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorProvider == null ? null : sensorProvider.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /** Starts listening; does nothing without an accelerometer or when already listening. */
    public void enable() {
        if (sensorManager == null || sensor == null || enabled) {
            return;
        }
        enabled = sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** Stops listening. */
    public void disable() {
        if (sensorManager == null || sensor == null || !enabled) {
            return;
        }
        sensorManager.unregisterListener(listener);
        enabled = false;
        lastOrientation = ORIENTATION_UNKNOWN - 1;
    }

    /** The new orientation in degrees [0, 359], or ORIENTATION_UNKNOWN. */
    public abstract void onOrientationChanged(int orientation);
}

package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.camera.sensor.OrientationEventListener;

/**
 * The device orientation for the camera pages that find their sensors through a {@link SensorProvider}: the orientation
 * events of {@link OrientationEventListener}, handed to {@link #handleOrientation}.
 */
public abstract class SensorOrientationListener extends OrientationEventListener {

    public SensorOrientationListener(Context context, SensorProvider sensorProvider) {
        super(context, sensorProvider == null ? null : sensorProvider::getDefaultSensor);
    }

    /** The orientation in degrees, or {@link #ORIENTATION_UNKNOWN}. */
    public abstract void handleOrientation(int orientation);

    @Override
    public void onOrientationChanged(int orientation) {
        handleOrientation(orientation);
    }
}

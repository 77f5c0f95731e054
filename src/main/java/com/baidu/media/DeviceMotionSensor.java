package com.baidu.media;

import android.content.Context;

import com.baidu.homework.common.camera.CameraSensor;

/**
 * The camera's motion sensor for the pages that name their photo by {@link ContentType} and find their sensors through
 * a {@link SensorProvider}: the same accelerometer watch as {@link CameraSensor} (moving, still again, the phone's
 * level), told to a {@link MotionListener}.
 */
public class DeviceMotionSensor extends CameraSensor {

    /** What the sensor reports: the phone starts moving, stops, and its level. */
    public interface MotionListener extends CameraSensor.SensorInterface {
    }

    public DeviceMotionSensor(Context context, ContentType photoId, SensorProvider sensorProvider) {
        super(context, null, sensorProvider == null ? null : sensorProvider::getDefaultSensor);
    }

    public boolean isAvailable() {
        return sensorAvailable();
    }

    public void setMotionListener(MotionListener listener) {
        setInterface(listener);
    }
}

package com.baidu.media;

/** Told when the device id provider has produced a (new) device id. */
public interface DeviceIdListener {
    void onUpdate(String deviceId);
}

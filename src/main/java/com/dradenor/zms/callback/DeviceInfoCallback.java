package com.dradenor.zms.callback;

/**
 * Answers a microphone or camera name query with the device's name and id.
 */
public interface DeviceInfoCallback {
    void onGetDeviceCallback(String name, String id);
}

package com.baidu.media;

/**
 * Receives device info changes, and volume changes together with the muted flag.
 */
@Deprecated
public interface DeviceInfoListener {
    void onDeviceInfoChanged(DeviceInfo3 deviceInfo);

    void onDeviceVolumeChanged(int volume, boolean muted);
}

/*
 * Deprecated callback for changes in device info and in device volume and mute state.
 */
package com.baidu.media;

import androidx.media3.common.DeviceInfo;

@Deprecated
public interface DeviceInfoListener {
    void onDeviceInfoChanged(DeviceInfo deviceInfo);

    void onDeviceVolumeChanged(int volume, boolean muted);
}

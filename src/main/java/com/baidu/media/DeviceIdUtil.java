/*
 * Returns the type string of the stored device record as the device id. It falls back to a fixed
 * string of 24 'f' characters when there is no record or its type is null or empty.
 */
package com.baidu.media;

import android.content.Context;

public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        RecordInfo2 deviceInfo = DeviceIdManager.getDeviceInfo(context);
        return (deviceInfo == null || StringUtils4.isNullOrEmpty(deviceInfo.getType())) ? "ffffffffffffffffffffffff" : deviceInfo.getType();
    }

    @Deprecated
    public static String getDeviceIdCompat(Context context) {
        return getDeviceId(context);
    }
}

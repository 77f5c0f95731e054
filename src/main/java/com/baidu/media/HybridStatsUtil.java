/*
 * Two static reporting entry points; both return immediately without using their arguments.
 */
package com.baidu.media;

import androidx.media3.common.DeviceInfo;

public final class HybridStatsUtil {

    public static void reportState(DeviceInfoListener listener, int state, boolean enabled) {
    }

    public static void reportEvent(DeviceInfoListener listener, DeviceInfo info) {
    }
}

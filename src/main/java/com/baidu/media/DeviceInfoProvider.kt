/*
 * Supplies device and network labels: fixed platform names, a network class mapped to text, the
 * operator id, the device model and the OS release, each read again on every access.
 */
package com.baidu.media

import android.os.Build
import com.baidu.homework.common.utils.NetUtils

class DeviceInfoProvider : LabelProvider {
    override val title: String get() {
        return "android"
    }

    override val subtitle: String get() {
        return "android"
    }

    override val hint: String get() {
        // Codes 1 to 4 map to wifi, 2G, 3G and 4G; any other code gives others.
        return when (NetUtils.getMobileNetworkClass()) {
            1 -> "wifi"
            2 -> "2G"
            3 -> "3G"
            4 -> "4G"
            else -> "others"
        }
    }

    override val label: String get() {
        return NetUtils.getOperatorId()
    }

    override val description: String get() {
        return Build.MODEL
    }

    override val value: String get() {
        return Build.VERSION.RELEASE
    }
}

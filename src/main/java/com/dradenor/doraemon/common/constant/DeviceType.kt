/*
 * Lowercase string labels for device kinds, each constant named exactly as its value.
 */
package com.dradenor.doraemon.common.constant

class DeviceType {
    companion object {
        const val ipad = "ipad"
        const val iphone = "iphone"
        const val android = "android"
        const val windows = "windows"
        const val mac = "mac"
        const val others = "others"
    }
}

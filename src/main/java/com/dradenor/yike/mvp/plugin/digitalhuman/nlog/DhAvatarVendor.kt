/*
 * Lists avatar vendors with fixed integer codes, with UNKNOWN at zero.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.nlog

enum class DhAvatarVendor(val value: Int) {
    UNKNOWN(0),
    TENCENT(1),
    BAIDU(2),
    SELF_DEVELOPED(3),
}

/*
 * SDK start modes; their numeric value is reported as the sdk_mode parameter.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.nlog

internal enum class DhSdkMode(val value: Int) {
    COLD_START(1),
    REUSE(2),
}

/*
 * Lists device connection and upgrade states with codes 1 to 5 and descriptions. Each code is its
 * ordinal plus one.
 */
package com.syronix.iot.pad.red.client.model.enums

import androidx.annotation.Keep

/**
 * 设备状态枚举
 */
@Keep
enum class DeviceStatus(val code: Int, val desc: String) {
    UNCONNECTED(1, "未连接"),
    CONNECTED(2, "已连接，版本匹配"),
    CONNECTED_UPGRADING(3, "已连接升级中"),
    CONNECTED_UPGRADE_FAILED_COMMON(4, "已连接升级失败（通用）"),
    CONNECTED_UPGRADE_FAILED_SYSTEM_VERSION_LOW(5, "已连接升级失败（系统版本过低）");

    companion object
}

/*
 * Device criteria: a list of model names, the system version and the memory size.
 */
package com.dradenor.yike.mvp.people

data class DeviceConfig(
    val modelList: List<String>,
    val sysVersion: Int,
    val memorySize: Long
)

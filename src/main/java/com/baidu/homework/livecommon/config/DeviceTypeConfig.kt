/*
 * A whitelist map and an Android rule list, both defaulting empty.
 */
package com.baidu.homework.livecommon.config

import androidx.annotation.Keep

@Keep
data class DeviceTypeConfig(
    val deviceWhiteList: HashMap<String,Int> = hashMapOf(),
    val android: List<DeviceTypeRule> = emptyList()
)

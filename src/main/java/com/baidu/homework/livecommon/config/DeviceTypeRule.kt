/*
 * One device rule with its Int type code and matching models.
 */
package com.baidu.homework.livecommon.config

import androidx.annotation.Keep

@Keep
data class DeviceTypeRule(
    val order: Int,
    val type: Int,
    val sdk: Int,
    val ram: Long,
    val modelList: List<DeviceModel> = emptyList()
){
    /**
     * Type 1 gives NOT_SUPPORT and 2 gives NOT_RECOMMEND; any other value, even -1, gives NORMAL,
     * never NONE.
     */
    fun toDeviceRecommendType() = when(type) {
        1-> DeviceRecommendType.NOT_SUPPORT
        2-> DeviceRecommendType.NOT_RECOMMEND
        else-> DeviceRecommendType.NORMAL
    }
}

package com.syronix.iot.pad.location

import androidx.annotation.Keep

/**
 * 定位信息模型：经纬度与地址信息。
 */
@Keep
data class Location(
    val latitude: Double?,
    val longitude: Double?,
    val countryCode: String?,
    val country: String?,
    val cityCode: String?,
    val city: String?,
    val district: String?,
    val town: String?,
    val street: String?,
    val addrStr: String?
)

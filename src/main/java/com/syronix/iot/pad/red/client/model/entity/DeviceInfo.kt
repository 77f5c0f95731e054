/*
 * Describes a connected device; Gson maps its fields from capitalized JSON keys through
 * SerializedName. The two helper methods build version strings and fall back to fixed defaults
 * when values are missing.
 */
package com.syronix.iot.pad.red.client.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeviceInfo(
    @SerializedName("DevType")
    val devType: String? = null,

    @SerializedName("DevSn")
    val devSn: String? = "767000000000000001",

    @SerializedName("DevProtocolVer")
    val devProtocolVer: String? = null,

    @SerializedName("DevHWVer")
    val devHWVer: String? = null,

    @SerializedName("DevSWVer")
    val devSWVer: String? = null,

    @SerializedName("DevResVer")
    val devResVer: String? = null,

    @SerializedName("DevPackageMaxLens")
    val devPackageMaxLens: Int = 4096,

    @SerializedName("DevCacheMaxCount")
    val devCacheMaxCount: Int = 1,

    @SerializedName("LocalFirmwareVer")
    val localFirmwareVer: String? = null
) {
    // 计算版本号
    fun getRedFirmwareVersion(): String {
        // With no software version, the result is "1.0" whatever the resource version is. A
        // missing resource version becomes "0", so software version "2.3" with no resource version
        // gives "2.3.0", and with resource version "5" gives "2.3.5".
        val swVer = devSWVer ?: return "1.0"
        val resVer = devResVer ?: "0"
        return "$swVer.$resVer"
    }

    fun getLocalFirmwareVersion(): String {
        // Falls back to "1.0.0" when no local firmware version was set.
        return localFirmwareVer ?: "1.0.0"
    }


}

/*
 * Holds the parameters for a virtual-man request, mapped to capitalised JSON keys through Gson.
 * Optional nested blocks come from ExtraInfo and ProtocolOption.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

/**
 * DriverType defaults to 3 and Protocol to "trtc". Protocol is internal, so other modules cannot
 * set it from Kotlin. Gson's default settings leave out the null nested blocks when serializing.
 */
data class AssetVirtualmanParams(
    @Suppress("PropertyName")
    @SerializedName("DriverType")
    var driverType: Number = 3,

    @SerializedName("Protocol")
    internal var protocol: String = "trtc",

    @Suppress("PropertyName")
    @SerializedName("AssetVirtualmanKey")
    var assetVirtualmanKey: String = "",

    @Suppress("PropertyName")
    @SerializedName("UserId")
    var userId: String = "",

    @Suppress("PropertyName")
    @SerializedName("ExtraInfo")
    var extraInfo: ExtraInfo? = null,

    @Suppress("PropertyName")
    @SerializedName("ProtocolOption")
    var protocolOption: ProtocolOption? = null
)

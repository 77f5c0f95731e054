/*
 * Gathers project parameters under capitalized JSON keys, and DriverType defaults to 3 and
 * Protocol to "trtc" when callers leave them unset.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

/**
 * protocol is internal, so code outside this module cannot set it, and extraInfo and
 * protocolOption stay null unless they are supplied.
 */
data class VirtualmanProjectParams(
    @SerializedName("DriverType")
    var driverType: Number = 3,
    @SerializedName("Protocol")
    internal var protocol: String = "trtc",
    @SerializedName("VirtualmanProjectId")
    var virtualmanProjectId: String = "",
    @SerializedName("UserId")
    var userId: String = "",
    @SerializedName("ExtraInfo")
    var extraInfo: ExtraInfo? = null,
    @SerializedName("ProtocolOption")
    var protocolOption: ProtocolOption? = null
)

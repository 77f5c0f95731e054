/*
 * Mirrors a session record whose JSON keys are capitalized, so each property name matches its key
 * exactly; the string fields default to empty and the number and flag fields default to null.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so when a key is missing from parsed JSON the field keeps that
 * default, and null marks a missing Int or Boolean apart from zero or false.
 */
data class Session(
    @SerializedName("UserId")
    var UserId: String = "",
    @SerializedName("SessionId")
    var SessionId: String = "",
    @SerializedName("SessionStatus")
    var SessionStatus: Int? = null,
    @SerializedName("DriverType")
    var DriverType: Int? = null,
    // 拉流地址
    @SerializedName("PlayStreamAddr")
    var PlayStreamAddr: String = "",
    // 是否开启会话
    @SerializedName("IsSessionStarted")
    var IsSessionStarted: Boolean? = null,
    @SerializedName("VirtualmanType")
    var VirtualmanType: String = "",
    @SerializedName("CreateType")
    var CreateType: Int? = null,
    @SerializedName("VirtualmanKey")
    var VirtualmanKey: String = "",
    @SerializedName("AssetVirtualmanKey")
    var AssetVirtualmanKey: String = "",
    @SerializedName("VirtualmanProjectId")
    var VirtualmanProjectId: String = ""
)

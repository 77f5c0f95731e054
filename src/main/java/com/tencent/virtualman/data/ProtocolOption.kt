/*
 * Carries connection options as a Gson-mapped object: annotated fields read and write the
 * capitalised JSON keys, and the nullable ones default to null.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

/**
 * The three client fields have no annotations, so Gson uses their Kotlin names as keys.
 */
data class ProtocolOption(
    @SerializedName("TrtcUseExternalApp")
    var trtcUseExternalApp: Boolean? = null,
    @SerializedName("TrtcAppId")
    var trtcAppId: String? = null,
    @SerializedName("TrtcRoomId")
    var trtcRoomId: Int? = null,
    @SerializedName("TrtcStrRoomId")
    var trtcStrRoomId: String? = null,
    @SerializedName("TrtcAutoGenRoomIdType")
    var trtcAutoGenRoomIdType: Int? = null,
    @SerializedName("TrtcUserSig")
    var trtcUserSig: String? = null,
    @SerializedName("TrtcPrivateMapKey")
    var trtcPrivateMapKey: String = "dummy",

    var clientUserId: String = "",
    var clientUserSig: String? = null,
    var clientPrivateMapKey: String = "dummy"
)

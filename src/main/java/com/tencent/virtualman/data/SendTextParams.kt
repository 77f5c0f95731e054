/*
 * Carries a text message, and Gson maps each field to the JSON key named in its annotation.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName
import com.tencent.virtualman.utils.CommonUtils

/**
 * The reqId default runs again for each new instance that leaves reqId out.
 */
data class SendTextParams(
    @SerializedName("text")
    var text: String,
    @SerializedName("isNewChat")
    var isNewChat: Boolean = false,
    @SerializedName("reqId")
    var reqId: String = CommonUtils.getUUID(),
    @SerializedName("videoSeiInfo")
    var videoSeiInfo: String?= null
)

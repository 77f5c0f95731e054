/*
 * Has the same shape as SendTextParams without isNewChat, and reqId defaults to
 * CommonUtils.getUUID() for each instance.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName
import com.tencent.virtualman.utils.CommonUtils

data class TextDriveParams(
    @SerializedName("text")
    var text: String,
    @SerializedName("reqId")
    var reqId: String = CommonUtils.getUUID(),
    @SerializedName("videoSeiInfo")
    var videoSeiInfo: String?= null
)

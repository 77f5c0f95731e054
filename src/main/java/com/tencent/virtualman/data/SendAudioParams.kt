/*
 * Carries one audio chunk of a request as JSON, keyed by reqId and seq, with isFinal and
 * videoSeiInfo optional.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

data class SendAudioParams(
    @SerializedName("reqId")
    var reqId:String,
    @SerializedName("audio")
    var audio:String,
    @SerializedName("seq")
    var seq:Int,
    @SerializedName("isFinal")
    var isFinal:Boolean = false,
    @SerializedName("videoSeiInfo")
    var videoSeiInfo:String? = null
) {

}

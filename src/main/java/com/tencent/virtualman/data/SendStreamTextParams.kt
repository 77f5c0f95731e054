/*
 * Carries one text chunk of a request as JSON, keyed by reqId and seq.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

/**
 * The flags default to false and videoSeiInfo to null, so callers pass only what differs.
 */
data class SendStreamTextParams(
    @SerializedName("reqId")
    var reqId:String,
    @SerializedName("text")
    var text:String,
    @SerializedName("seq")
    var seq:Int,
    @SerializedName("isFinal")
    var isFinal:Boolean = false,
    @SerializedName("isSentence")
    var isSentence:Boolean = false,
    @SerializedName("isInsertSentence")
    var isInsertSentence:Boolean = false,
    @SerializedName("videoSeiInfo")
    var videoSeiInfo:String? = null
)

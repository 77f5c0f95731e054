/*
 * Holds one JSON message body as a flat set of optional fields, covering session, streaming,
 * credential, speech, text and error data. Each property is tied by @SerializedName to a JSON key
 * of the same capitalized name, so Gson reads and writes them without a naming policy. Most fields
 * are nullable and default to null, so a key missing from the JSON stays null.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can use. Keys absent from the JSON then keep their defaults: SessionStatus is 0, Text is
 * empty, and Credentials is a fresh Credentials() rather than null.
 */
data class Payload (
    @SerializedName("RequestId")
    var RequestId: String? = null,
    @SerializedName("Sign")
    var Sign: String? = null,
    @SerializedName("SearchStr")
    var SearchStr: String? = null,
    @SerializedName("Path")
    var Path: String? = null,
    @SerializedName("PlayStreamAddr")
    var PlayStreamAddr: String? = null,
    @SerializedName("SessionStatus")
    var SessionStatus: Int = 0,
    @SerializedName("SessionId")
    var SessionId: String? = null,
    @SerializedName("Credentials")
    var Credentials: Credentials? = Credentials(),
    @SerializedName("ExpiredTime")
    var ExpiredTime: Long? = null,
    @SerializedName("InteractionContent")
    var InteractionContent: String? = null,
    @SerializedName("InteractionType")
    var InteractionType: String? = null,
    @SerializedName("SpeakStatus")
    var SpeakStatus: String? = null,
    @SerializedName("Type")
    var Type: Int? = null,
    @SerializedName("Text")
    var Text: String = "",
    @SerializedName("Sessions")
    var Sessions: ArrayList<Session>? = null,
    @SerializedName("Uninterrupt")
    var Uninterrupt: Boolean? = null,
    @SerializedName("SpeechId")
    var SpeechId: Int? = null,
    @SerializedName("ReqId")
    var ReqId: String? = null,
    @SerializedName("IsSessionStarted")
    var IsSessionStarted: Boolean? = null,
    @SerializedName("ErrorCode")
    var ErrorCode: Int? = null,
    @SerializedName("ErrorMsg")
    var ErrorMsg: String? = null,
    @SerializedName("ErrorMessage")
    var ErrorMessage: String? = null,
    @SerializedName("CloseType")
    var CloseType: Int? = null,
    @SerializedName("Seq")
    var Seq: Int? = null,
    @SerializedName("FinalType")
    var FinalType: Int? = null,
    @SerializedName("TextPro")
    var TextPro: String? = null,
    @SerializedName("TextDisplay")
    var TextDisplay: String? = null,
    @SerializedName("ContentType")
    var ContentType: String? = null,
    @SerializedName("TtsSupport")
    var TtsSupport: Boolean? = null,
    @SerializedName("Final")
    var Final: Boolean? = null,
    @SerializedName("IsHighLight")
    var IsHighLight: Boolean? = null,
    @SerializedName("Muted")
    var Muted: Boolean? = null,
    @SerializedName("CloudAiExtra")
    var CloudAiExtra: String? = null
)

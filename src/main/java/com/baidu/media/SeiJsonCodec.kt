/*
 * Encodes audio playback state for a request id into a JSON string and parses such strings back
 * into SeiData.
 */
package com.baidu.media

import com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.SeiData
import org.json.JSONObject

object SeiJsonCodec {

    fun encode(reqId: String, onAudioPlaying: Long, audioStart: Boolean, audioOver: Boolean): String {
        val json = JSONObject()
        json.put("onAudioPlaying", onAudioPlaying)
        json.put("reqId", reqId)
        json.put("audioStart", audioStart)
        json.put("audioOver", audioOver)
        return json.toString()
    }

    /**
     * Null, empty or unparseable input, or a missing or empty reqId, yields null; other absent
     * fields default, so {"reqId":"a"} becomes SeiData("a", 0, false, false).
     */
    fun decode(seiJsonString: String?): SeiData? {
        if (seiJsonString == null || seiJsonString.length == 0) {
            return null
        }
        try {
            val json = JSONObject(seiJsonString)
            val reqId = json.optString("reqId")
            return if (reqId.length == 0) {
                null
            } else SeiData(reqId, json.optLong("onAudioPlaying", 0L), json.optBoolean("audioStart", false), json.optBoolean("audioOver", false))
        } catch (e: Exception) {
            return null
        }
    }
}

/*
 * Turns server-sent events received by BaseSseDataManager into callbacks and audio feeds.
 * processEvent dispatches on the event type: it passes the first successful response to Callback,
 * hands text and chunk payloads to the base class's offer methods, and on a finish event calls
 * offerFinishSignal and then cancelRequest. Transport errors go to Callback.onError, and logging
 * goes through the base onLog. isResponseReceived is set on the first response event and is never
 * cleared here, so one instance accepts one response.
 */
package com.dradenor.course_ai.net

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.ai.teaching.net.AudioChunkData
import com.dradenor.yike.ai.teaching.net.AudioTextData
import com.dradenor.yike.ai.teaching.net.BaseSseDataManager

class CourseSseDataManager : BaseSseDataManager() {
    private val gson = Gson()
    override val subTag: String = ""
    /**
     * Guards against a second response event; it is set before errNo is checked, so a response
     * carrying an error also blocks any later one.
     */
    private var isResponseReceived = false

    var callback: Callback? = null

    interface Callback {
        fun onResponse(data: String)

        fun onLog(msg: String)

        fun onError(msg: String)
    }

    override fun processEvent(type: String, data: String) {
        // If a patch handles this call through PatchProxy, the method returns early and none of
        // the event handling below runs.
        if (PatchProxy.proxy(
                arrayOf<Any>(type, data),
                this,
                changeQuickRedirect,
                false, 46737, arrayOf<Class<*>?>(String::class.java, String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        when (type) {
            "response" -> {
                if (isResponseReceived) {
                    onLog("Response already received")
                    return
                }
                isResponseReceived = true
                val resp = gson.fromJson(data, JsonObject::class.java)
                // A missing errNo becomes -1, so only an explicit 0 counts as success; for example
                // {"errNo":3} is reported with code 51001.
                val err = resp.get("errNo")?.asInt ?: -1
                if (err == 0) {
                    // The response timeout is cancelled only on the success path, before the
                    // callback is told.
                    cancelResponseTimeout()
                    onLog("接收: Response = $data")
                    callback?.onResponse(data)
                } else {
                    handleErrorAndLog("Response error: errNo=$err", 51001)
                }
            }
            "finish" -> {
                onLog("接收: Finish event.")
                // The finish signal is queued for consumers before the request is cancelled.
                offerFinishSignal()
                cancelRequest()
            }
            "audio_text" -> {
                val audioTextData = gson.fromJson(data, AudioTextData::class.java)
                onLog("接收: Text info = $data")
                offerAudioInfo(audioTextData.audioId, audioTextData.text, audioTextData.zhText)
            }
            "audio_chunk" -> {
                val audioChunkData = gson.fromJson(data, AudioChunkData::class.java)
                offerChunk(audioChunkData.audioId, audioChunkData.chunk, audioChunkData.data, audioChunkData.finished)
            }
            else -> {
                onLog("接收: Unknown event: $type")
            }
        }
    }

    override fun onSseError(code: Int, msg: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(code, msg),
                this,
                changeQuickRedirect,
                false, 46738, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        callback?.onError(msg)
    }

    /**
     * This override only adds the patch hook in front of the base logger.
     */
    override fun onLog(msg: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(msg),
                this,
                changeQuickRedirect,
                false, 46739, arrayOf<Class<*>?>(String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onLog(msg)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

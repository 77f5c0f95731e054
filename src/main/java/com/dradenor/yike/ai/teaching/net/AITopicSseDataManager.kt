/*
 * Routes server-sent events by type name. Audio text and chunks go into the base class's queues,
 * while control, text (board), session and error events go to the Callback or to
 * handleErrorAndLog. The first audio_chunk cancels the response timeout and fires onSuccess. A
 * finish event queues the finish signal and then cancels the request.
 */
package com.dradenor.yike.ai.teaching.net

import com.google.gson.Gson

class AITopicSseDataManager : BaseSseDataManager() {
    /**
     * Set on the first audio_chunk and never reset, so onSuccess fires at most once per instance.
     */
    private var isCallResponse = false
    private val gson = Gson()

    override val subTag = ""

    // 回调
    var callback: Callback? = null
    interface Callback {
        fun onSuccess()
        fun onSessionInfo(data: String)
        fun onControlInfo(data: String)
        fun onBoardInfo(data: String)
        fun onError(code: Int, msg: String)
    }

    /**
     * gson parses the audio_text, audio_chunk and error payloads into models. The other types pass
     * the raw data string on unchanged, and unknown types are only logged.
     */
    override fun processEvent(type: String, data: String) {
        when (type) {
            "audio_text" -> {
                val textData = gson.fromJson(data, AudioTextData::class.java)
                onLog("接收: Text info = $data")
                offerAudioInfo(textData.audioId, textData.text, textData.zhText, textData.isLast)
            }
            "audio_chunk" -> {
                // 音频流式
                val chunkData = gson.fromJson(data, AudioChunkData::class.java)
                offerChunk(chunkData.audioId, chunkData.chunk, chunkData.data, chunkData.finished)
                if (!isCallResponse) {
                    isCallResponse = true
                    // 取消超时检查
                    cancelResponseTimeout()
                    // 回调
                    callback?.onSuccess()
                }
            }
            "control" -> {
                onLog("接收: Control info = $data")
                callback?.onControlInfo(data)
            }
            "text" -> {
                onLog("接收: Board info = $data")
                // 画板数据
                callback?.onBoardInfo(data)
            }
            "session_info" -> {
                onLog("接收: Session info = $data")
                // session_info
                callback?.onSessionInfo(data)
            }
            "error" -> {
                val errorData = gson.fromJson(data, ErrorInfo::class.java)
                onLog("接收: Error event = ${errorData.errNo} ${errorData.message}")
                // 错误提示并记录错误日志
                handleErrorAndLog(errorData.message, errorData.errNo)
            }
            "finish" -> {
                onLog("接收: Finish event.")
                // 完成
                offerFinishSignal()
                // 取消请求
                cancelRequest()
            }
            else -> {
                onLog("接收: Unknown event: $type")
            }
        }
    }

    /**
     * Passes the code and message through unchanged, and does nothing when no callback is set.
     */
    override fun onSseError(code: Int, msg: String) {
        // 错误回调
        callback?.onError(code, msg)
    }
}

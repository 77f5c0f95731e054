/*
 * Wraps an LcsTransport. connect starts the transport with a callback that routes every raw
 * message through dispatch, which turns the integer type code into connection-state changes or
 * decoded WsServerMessage values for the one registered Listener. The connection id saved on a
 * successful connect gates every send: sends return false until it arrives, and again after a
 * failure or disconnect. Upload counters record audio frames between sendAsrStart and sendAsrEnd
 * and are only used for a summary log line. connect must come before any send, and a second
 * connect is ignored until disconnect clears the listener.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.ws

import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import org.json.JSONObject

/**
 * DH WS 客户端：封装简单 Lcs 建连、协议构造、上传和消息分发。
 */
class ClassAiWsClient(
    private val transport: LcsTransport,
) {

    /**
     * onConnected fires only when a success message carries a non-null id; onMessage receives both
     * text and binary decodes.
     */
    interface Listener {
        fun onConnected(connectionId: String)
        fun onConnectFailed()
        fun onDisconnected()
        fun onMessage(message: WsServerMessage)
    }

    companion object {
        private const val TAG = "DhWsClient"
        /**
         * Type codes from the transport's raw callback; dispatch silently drops any other value.
         */
        const val MSG_TYPE_CONNECT_FAIL = 0
        const val MSG_TYPE_CONNECT_SUCCESS = 1
        const val MSG_TYPE_TEXT = 2
        const val MSG_TYPE_BINARY = 3
    }

    /**
     * Volatile so that writes made in dispatch are visible to threads calling isConnected or the
     * send methods; null means sends are refused.
     */
    @Volatile
    private var connectionId: String? = null
    /**
     * Also acts as the "already connecting" flag: it is set in connect and cleared only in
     * disconnect, not on connect failure, so after a failure a new connect does nothing until
     * disconnect is called.
     */
    private var listener: Listener? = null
    /**
     * Reset at ASR start, at ASR end and on disconnect; frames are counted only while connected.
     */
    private var uploadFrameCount = 0
    private var uploadByteCount = 0L

    /**
     * A success message without an id, a text message without text, and a binary message without
     * data are all ignored. For binary messages, text is passed to the decoder as a header and may
     * be null.
     */
    private fun dispatch(connId: String?, text: String?, msgType: Int, data: ByteArray?) {
        when (msgType) {
            MSG_TYPE_CONNECT_FAIL -> {
                DhLog.L_LOGIC.e(TAG, "[WS] connect failed")
                connectionId = null
                listener?.onConnectFailed()
            }
            MSG_TYPE_CONNECT_SUCCESS -> {
                if (connId != null) {
                    DhLog.L_LOGIC.i(TAG, "[WS] connected connId=$connId")
                    connectionId = connId
                    listener?.onConnected(connId)
                }
            }
            MSG_TYPE_TEXT -> {
                if (text != null) {
                    DhLog.L_LOGIC.i(TAG, "[WS] recvText summary=${summarizeJson(text)}")
                    listener?.onMessage(WsMessageCodec.decodeText(text))
                }
            }
            MSG_TYPE_BINARY -> {
                if (data != null) {
                    DhLog.L_LOGIC.i(TAG, "[WS] recvBinary header=$text size=${data.size}")
                    listener?.onMessage(WsMessageCodec.decodeBinary(text, data))
                }
            }
        }
    }

    /**
     * Example: "abcdefghij" gives "abcd...ghij(len=10)"; a token of 8 characters or fewer shows
     * only its length, and a blank one shows "empty".
     */
    private fun maskToken(token: String): String {
        if (token.isBlank()) return "empty"
        if (token.length <= 8) return "len=${token.length}"
        return "${token.take(4)}...${token.takeLast(4)}(len=${token.length})"
    }

    private fun resetUploadStats() {
        uploadFrameCount = 0
        uploadByteCount = 0L
    }

    /**
     * True means the message was handed to the transport, not that it was delivered.
     */
    private fun sendText(json: String): Boolean {
        val connId = connectionId ?: return false
        DhLog.L_LOGIC.i(TAG, "[WS] sendText summary=${summarizeJson(json)}")
        transport.sendText(connId, json)
        return true
    }

    /**
     * Missing keys show as "", -1 or false. If the input is not a JSON object, the result is
     * "parse_failed" plus its length.
     */
    private fun summarizeConnectParams(connectParams: String): String {
        return runCatching {
            val json = JSONObject(connectParams)
            val token = json.optString("token", "")
            "uId=${json.optString("uId", "")} url=${json.optString("url", "")} " +
                "reconnectMax=${json.optInt("reconnect_max_count", -1)} " +
                "pingSecs=${json.optInt("ping_interval_secs", -1)} " +
                "autoReconnect=${json.optBoolean("auto_reconnect", false)} " +
                "token=${maskToken(token)}"
        }.getOrElse { "parse_failed length=${connectParams.length}" }
    }

    /**
     * finish and videoSliceMap are read from data.data first, then from data. optString returns ""
     * rather than null, so when data.data exists its finish wins even if empty. Example:
     * {"action":"x","data":{"type":"asr"}} yields "action=x requestId= type=asr event=
     * controlAction= finish= mapSize=0 length=…".
     */
    private fun summarizeJson(json: String): String {
        return runCatching {
            val root = JSONObject(json)
            val audioData = root.optJSONObject("data")
            val controlData = audioData?.optJSONObject("data")
            val finish = controlData?.optString("finish", "")
                ?: audioData?.optString("finish", "")
                ?: ""
            val sliceMap = controlData?.optJSONObject("videoSliceMap")
            val sliceCount = sliceMap?.length()
                ?: (audioData?.optJSONObject("videoSliceMap")?.length() ?: 0)
            "action=${root.optString("action", "")} " +
                "requestId=${root.optString("requestId", "")} " +
                "type=${audioData?.optString("type", "") ?: root.optString("type", "")} " +
                "event=${audioData?.optString("event", "") ?: ""} " +
                "controlAction=${audioData?.optString("action", "") ?: ""} " +
                "finish=$finish " +
                "mapSize=$sliceCount " +
                "length=${json.length}"
        }.getOrElse {
            // Fallback used for input that is not valid JSON. Each regex takes the first match
            // anywhere, which may be a nested key, and unmatched fields print as "null".
            val action = Regex("\"action\"\\s*:\\s*\"([^\"]+)\"")
                .find(json)?.groupValues?.getOrNull(1)
            val requestId = Regex("\"requestId\"\\s*:\\s*\"([^\"]+)\"")
                .find(json)?.groupValues?.getOrNull(1)
            val audioType = Regex("\"type\"\\s*:\\s*\"([^\"]+)\"")
                .find(json)?.groupValues?.getOrNull(1)
            "action=$action requestId=$requestId type=$audioType length=${json.length}"
        }
    }

    /**
     * The connection result arrives later through dispatch, not as a return value. The url is
     * logged only when the params parse and it is non-blank.
     */
    fun connect(connectParams: String, listener: Listener) {
        if (this.listener != null) return
        this.listener = listener
        val url = runCatching { JSONObject(connectParams).optString("url", "") }.getOrDefault("")
        if (url.isNotBlank()) {
            DhLog.L_LOGIC.i(TAG, "[WS] connect url=$url")
        }
        DhLog.L_LOGIC.i(TAG, "[WS] connect params=${summarizeConnectParams(connectParams)}")
        DhLog.L_LOGIC.i(TAG, "[WS] startSimpleLcs connectParamsLength=${connectParams.length}")
        transport.start(connectParams) { connId, text, msgType, data ->
            dispatch(connId, text, msgType, data)
        }
    }

    /**
     * The listener is captured before it is cleared, so onDisconnected still fires once; if
     * connect was never called, no callback runs.
     */
    fun disconnect() {
        DhLog.L_LOGIC.i(TAG, "[WS] disconnect closeAll")
        transport.closeAll()
        val activeListener = listener
        connectionId = null
        listener = null
        resetUploadStats()
        activeListener?.onDisconnected()
    }

    /**
     * True only between a success message and a later failure or disconnect.
     */
    fun isConnected(): Boolean = connectionId != null

    /**
     * Logs the upload totals first. The counters are reset even when the send fails, because also
     * runs on either result.
     */
    fun sendAsrEnd(requestId: String): Boolean {
        DhLog.L_LOGIC.i(
            TAG,
            "[WS] sendBinary summary frames=$uploadFrameCount bytes=$uploadByteCount requestId=$requestId",
        )
        return sendText(WsMessageCodec.encodeAsrEnd(requestId)).also {
            resetUploadStats()
        }
    }

    fun sendAsrStart(
        requestId: String,
        interactId: String,
        interactType: Int?,
        liveRoomId: Long,
        lessonId: Long,
        courseId: Long,
        sessionId: String?,
    ): Boolean {
        // Resets the counters before sending, whether or not the send succeeds.
        resetUploadStats()
        return sendText(
            WsMessageCodec.encodeAsrStart(
                requestId = requestId,
                interactId = interactId,
                interactType = interactType,
                liveRoomId = liveRoomId,
                lessonId = lessonId,
                courseId = courseId,
                sessionId = sessionId,
            ),
        )
    }

    /**
     * Sent straight to the transport rather than through sendText, so only the first frame of each
     * upload is logged.
     */
    fun sendAudioFrame(data: ByteArray): Boolean {
        val connId = connectionId ?: return false
        uploadFrameCount += 1
        uploadByteCount += data.size.toLong()
        if (uploadFrameCount == 1) {
            DhLog.L_LOGIC.i(TAG, "[WS] sendBinary firstFrame size=${data.size}")
        }
        transport.sendBinary(connId, data)
        return true
    }

    fun sendChatStart(
        requestId: String,
        interactId: String,
        interactType: Int?,
        liveRoomId: Long,
        lessonId: Long,
        courseId: Long,
        asrText: String,
        sessionId: String?,
    ): Boolean {
        // Does not touch the upload counters.
        return sendText(
            WsMessageCodec.encodeChatStart(
                requestId = requestId,
                interactId = interactId,
                interactType = interactType,
                liveRoomId = liveRoomId,
                lessonId = lessonId,
                courseId = courseId,
                asrText = asrText,
                sessionId = sessionId,
            ),
        )
    }
}

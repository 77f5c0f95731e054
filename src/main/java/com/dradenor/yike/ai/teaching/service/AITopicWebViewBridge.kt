/*
 * Turns turn start, finish and error signals into JSON messages for the H5 page and hands them to
 * the web view's native callback. Each public call builds an {event, data} object and passes it to
 * callWebview. Any string inputs are first parsed by safeJsonObject. callWebview wraps that object
 * in an outer envelope and serializes it. The message is delivered at once on the main thread, and
 * is otherwise posted through the given handler.
 */
package com.dradenor.yike.ai.teaching.service

import android.os.Handler
import android.os.Looper
import com.baidu.media.TaggedLogger
import com.syronix.widget.CacheHybridWebView
import org.json.JSONObject

/**
 * AITopic WebView通信桥接
 * 负责将SSE事件实时推送到H5侧
 */
class AITopicWebViewBridge(
    private val webViewProvider: () -> CacheHybridWebView?,
    private val handler: Handler
) {
    companion object {
        private const val TAG = "AITopicWebViewBridge"
        private val logger = TaggedLogger("aiTopic-UI", true)
    }

    /**
     * The outer data field holds the {event, data} object, so the page receives two nested data
     * levels.
     */
    private fun callWebview( params: JSONObject) {
        val jsonObject = JSONObject()
        jsonObject.put("action_type", "aitopic_onSSEStream")
        jsonObject.put("data", params)

            // 在主线程执行WebView调用
        val jsStr = jsonObject.toString()
        logger.i(TAG, "callWebview: $jsStr")
        // The web view is looked up only when the runnable runs. If the provider returns null at
        // that moment, the message is dropped silently.
        val runnable = Runnable {
                webViewProvider()?.callNativeCallback(jsStr)

        }

        // Callers already on the main looper deliver inline and in call order. Callers on any
        // other thread go through handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }

    /**
     * 安全地将 String? 转换为 JSONObject
     * @param raw 原始 JSON 字符串
     * @param fieldName 字段名称（用于日志）
     * @return 解析后的 JSONObject，如果解析失败或输入为空则返回空 JSONObject
     */
    private fun safeJsonObject(raw: String?, fieldName: String): JSONObject {
        // Null, empty and whitespace-only input give an empty object without logging. Only
        // malformed JSON is logged, and it also gives an empty object.
        if (raw.isNullOrBlank()) {
            return JSONObject()
        }
        
        return try {
            JSONObject(raw)
        } catch (e: Exception) {
            logger.e(TAG, "Failed to parse $fieldName: ${e.message}")
            JSONObject()
        }
    }


    /**
     * 调用 H5 的 turnStart 事件
     */
    fun callTurnStart(sessionInfo: String, boardText: String) {
        val data = JSONObject().apply {
            put("session_info", safeJsonObject(sessionInfo, "sessionInfo"))
            put("text", safeJsonObject(boardText, "boardTextInfo"))
        }
        val json = JSONObject().apply {
            put("event", CallH5Type.TURN_START.event)
            put("data", data)
        }
        callWebview( json)
    }

    /**
     * 调用 H5 的 turnFinish 事件
     */
    fun callTurnFinish(controlInfo: String) {
        val data = JSONObject().apply {
            put("control", safeJsonObject(controlInfo, "control"))
        }
        val json = JSONObject().apply {
            put("event", CallH5Type.TURN_FINISH.event)
            put("data", data)
        }
        callWebview( json)
    }

    /**
     * 调用 H5 的 turnError 事件
     */
    fun callTurnError(code: Int, msg: String) {
        // Example: callTurnError(500, "x") sends
        // {"action_type":"aitopic_onSSEStream","data":{"event":"turn_error","data":{"errNo":500,"message":"x"}}}.
        val data = JSONObject().apply {
            put("errNo", code)
            put("message", msg)
        }
        val json = JSONObject().apply {
            put("event", CallH5Type.TURN_ERROR.event)
            put("data", data)
        }
        callWebview( json)
    }
}

/*
 * Reads a UTF-8 text stream line by line as Server-Sent Events and reports each finished event to
 * an EventListener. Event type and data lines build up until a blank line. That blank line sends
 * the pair on if a type was set, then resets both. When the stream ends, onComplete is called. Any
 * exception, including one thrown by the listener itself, is logged and passed to onError instead.
 */
package com.dradenor.yike.ai.teaching.net

import com.baidu.media.TaggedLogger
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * SSE行解析器：处理event事件类型元数据格式支持多个event、data
 */
class SseLineParser {

    /**
     * All callbacks run on the thread that calls parse, because parsing is synchronous.
     */
    interface EventListener {
        fun onEvent(type: String, data: String)
        fun onComplete()
        fun onError(e: Exception)
    }

    companion object {
        private const val TAG = ""
        private val logger = TaggedLogger("ai-SSE", true)
    }

    /**
     * Blocks until readLine returns null or an exception is thrown.
     */
    fun parse(inputStream: InputStream, listener: EventListener) {
        try {
            val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            var eventType = ""
            val dataBuilder = StringBuilder()
            var line: String?

            while (reader.readLine().also { line = it } != null) {
                when {
                    line!!.startsWith("event:") -> {
                        eventType = line!!.substring("event:".length).trim()
                    }
                    line!!.startsWith("data:") -> {
                        // 需要添加换行符
                        if (dataBuilder.isNotEmpty()) {
                            dataBuilder.append("\n")
                        }
                        // Each field is trimmed, so "data:  {\"a\":1}" adds {"a":1}. Several data
                        // lines in one event are joined by newlines.
                        dataBuilder.append(line!!.substring("data:".length).trim())
                    }
                    line!!.startsWith("id:") -> {}
                    line!!.isEmpty() -> {
                        // Data gathered without any event line is dropped here instead of being
                        // delivered.
                        if (eventType.isNotEmpty()) {
                            logger.info(TAG, "接收: type=$eventType, dataLen=${dataBuilder.length}")
                            listener.onEvent(eventType, dataBuilder.toString())
                        }
                        dataBuilder.clear()
                        // 空行结束一个事件，事件类型随之重置
                        eventType = ""
                    }
                    else -> {
                        logger.debug(TAG, "Ignoring unknown SSE line: $line")
                    }
                }
            }

            listener.onComplete()
        } catch (e: Exception) {
            logger.error(TAG, "SSE parse error: ${e.message}")
            listener.onError(e)
        }
    }
}

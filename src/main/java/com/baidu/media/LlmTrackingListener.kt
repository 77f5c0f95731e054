/*
 * Reports the LLM session lifecycle to LlmTracker: onStart stores a timestamp in the shared
 * SlotStore, onClosed reports the elapsed time as a success, and failures are tracked with their
 * code and message.
 */
package com.baidu.media

/**
 * 数字人 LLM 会话打点监听器
 */
open class LlmTrackingListener : AnalyticsCallback {

    override fun onStart() {
        super.onStart()
        SlotStore.llmStartTime = System.currentTimeMillis()
        LlmTracker.trackEvent("iot_virtual_man_llm_start", immediate = true)
    }

    override fun onEvent(eventType: String?, data: Any?) {
        // Expects data to be a String, which subclasses receive through logEvent.
        logEvent(eventType, (data as String))
    }

    override fun onFailure(errorCode: Int, msg: String, throwable: Throwable?) {
        LlmTracker.trackFailure("iot_virtual_man_llm_failed", errorCode, msg, msg)
    }

    override fun onCancel() {
    }

    override fun onOpen() {
    }

    override fun onClosed() {
        reportSuccess()
    }

    open fun logEvent(eventType: String?, message: String) {
    }

    /**
     * 上报成功
     */
    private fun reportSuccess() {
        // Zero means no session is pending, so closing twice or closing without onStart reports
        // nothing, and the reset below keeps it to one success per start.
        if (SlotStore.llmStartTime > 0) {
            val cost = System.currentTimeMillis() - SlotStore.llmStartTime
            LlmTracker.trackSuccess("iot_virtual_man_llm_success", cost, immediate = true)
            SlotStore.llmStartTime = 0 // 重置
        }
    }
}

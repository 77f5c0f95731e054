package com.baidu.media

/**
 * Callbacks of one streamed (server-sent events) LLM request of the virtual-man session: started,
 * opened, one call per event, then one of closed / failure / cancel. Implemented by
 * [LlmTrackingListener] (tracking) and the virtual-man view models.
 */
interface AnalyticsCallback {
    /** The request is about to be sent. Nothing to do by default. */
    fun onStart() {}

    /** The stream is open. */
    fun onOpen()

    /** One event: [eventType] is its type (null when absent), [data] its payload. */
    fun onEvent(eventType: String?, data: Any?)

    /** The request or the stream failed: [code] the status (0 when none), [msg] the reason. */
    fun onFailure(code: Int, msg: String, t: Throwable?)

    /** The stream ended normally. */
    fun onClosed()

    /** The stream was cancelled. */
    fun onCancel()
}

package com.baidu.media

/**
 * Callbacks of one server-sent-events stream of [SseStreamClient2]. Every stream ends with
 * exactly one of [onClosed], [onFailure] or [onCancel].
 */
interface EventSourceListener {
    /** The server accepted the request and the event stream is open. */
    fun onOpen()

    /** One event: [type] is its "event:" field (null when absent), [data] its joined "data:" lines. */
    fun onEvent(type: String?, data: String)

    /** The server ended the stream normally. */
    fun onClosed()

    /**
     * The request or the stream failed: [code] is the HTTP status (0 when none came back), [msg]
     * the reason, [t] the exception if one was thrown.
     */
    fun onFailure(code: Int, msg: String, t: Throwable?)

    /** The stream was cancelled by [SseStreamClient2.cancel]. */
    fun onCancel()
}

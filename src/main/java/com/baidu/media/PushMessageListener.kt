package com.baidu.media

/**
 * Listener of the broadcasts PushMessageReceiver handles: a push message and a TCP response,
 * each delivered as the raw "response" text on the main thread.
 */
interface PushMessageListener {

    /** A push broadcast's message arrived. */
    fun onMessageReceived(message: String)

    /** A TCP response broadcast arrived. */
    fun onTcpResponse(response: String)
}

/*
 * Send side of a channel: suspending or immediate sends, closing, and close handlers.
 */
package com.baidu.media

interface SendChannel<E> {
    suspend fun send(element: E)
    fun close(cause: Throwable? = null): Boolean
    fun invokeOnClose(handler: (Throwable?) -> Unit)
    val isClosedForSend: Boolean
    fun trySend(element: E): Any?
}

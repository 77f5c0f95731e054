package com.baidu.media

/**
 * Thrown to a sender that tries to send to a channel that was closed without a cause.
 */
class SendChannelClosedException(message: String?) : IllegalStateException(message)

package com.baidu.media

/**
 * Wraps a failure thrown by a channel's handler of elements that could not be delivered.
 */
class UndeliveredElementException(message: String, cause: Throwable) : RuntimeException(message, cause)

package com.baidu.media

/**
 * Thrown by [ReflectCallable.callBy] when the underlying member may not be accessed; it wraps the
 * [IllegalAccessException] raised by Java reflection.
 */
class CallableAccessException(cause: IllegalAccessException) : Exception(cause)

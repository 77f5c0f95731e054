/*
 * Abstract base for callbacks that receive a cancellation cause, which may be null.
 */
package com.baidu.media

/**
 * 取消回调处理器的基类，以取消原因调用
 */
abstract class CancelHandler2 : (Throwable?) -> Unit {
    abstract fun handleCause(cause: Throwable?)
}

package com.baidu.media

/**
 * 可由外部完成的 [AsyncResult]
 */
interface Deferred<T> : AsyncResult<T> {
    /**
     * 以给定值完成
     */
    fun complete(value: T): Boolean

    /**
     * 以异常完成
     */
    fun fail(exception: Throwable): Boolean
}

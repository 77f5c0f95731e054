package com.baidu.media

/**
 * A [Job] that yields a result of type [T].
 */
interface Deferred<T> : Job{

    /**
     * Suspends until the result is available and returns it.
     */
    suspend fun await():T

    /**
     * Returns the result.
     */
    fun getResult():T
}

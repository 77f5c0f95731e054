package com.baidu.media

/**
 * Outcome of a data operation emitted by use cases: the loaded value or the error that stopped it.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()

    data class Failure<out T>(val error: Throwable) : Resource<T>()
}

package com.baidu.media

/**
 * The outcome of a web API call made by the virtual-man and evaluation repositories: [Success] with the
 * response's data, or [Failure] with what is known of the error (the body's code and message, the HTTP status
 * and message, or the exception thrown). toString carries these details for logs and error callbacks.
 */
sealed class ImageResult<out T> {

    data class Success<out T>(val data: T?) : ImageResult<T>()

    data class Failure<out T>(
        val code: Int? = null,
        val msg: String? = null,
        val httpCode: Int? = null,
        val httpMsg: String? = null,
        val throwable: Throwable? = null,
    ) : ImageResult<T>()
}

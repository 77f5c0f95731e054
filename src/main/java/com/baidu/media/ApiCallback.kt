package com.baidu.media

/**
 * The answer of an asynchronous request: onSuccess with the result bean, or onFailure with the
 * bean that describes the error. Either may run on a worker thread.
 */
interface ApiCallback<T> {
    fun onSuccess(bean: T)

    fun onFailure(bean: T)
}

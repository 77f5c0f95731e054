/*
 * Wraps any NetRequest2 receiver in a RequestBuilder that keeps its exact type R.
 */
package com.baidu.media

fun <T, R : NetRequest2<T>> R.toRequestBuilder(): RequestBuilder<T, R> {
    return RequestBuilder(this)
}

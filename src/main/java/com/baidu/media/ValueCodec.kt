package com.baidu.media

/**
 * Maps a ResponseInfo to T; encode also takes extra headers with the value. A failed request
 * decodes and delivers null.
 */
interface ValueCodec<T> {
    fun decode(response: ResponseInfo?): T?
    fun encode(response: ResponseInfo?, value: T?, headers: Map<String, String>?)
}

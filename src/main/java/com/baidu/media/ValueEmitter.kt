package com.baidu.media

/**
 * Receiver of the values of a flow: each [emit] hands one value downstream and may suspend until it is taken.
 */
fun interface ValueEmitter<in T> {
    suspend fun emit(value: T)
}

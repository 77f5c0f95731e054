package com.baidu.media

import kotlinx.coroutines.flow.Flow

/**
 * 发射一个通道的数据到流中
 *
 * @param channel 通道
 * @param consume 是否消费通道(发射结束后取消通道)
 */
private suspend fun <T> FlowCollector<T>.emitAllImpl(channel: DeferredValue<T>, consume: Boolean) {
    // Fails before the first receive if the calling coroutine is already cancelled.
    ensureActive()
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching()
            if (result.isClosed) {
                // 通道因异常关闭时抛出该异常，否则正常结束
                result.exceptionOrNull()?.let { throw it }
                break
            }
            emit(result.getOrThrow())
        }
    } catch (e: Throwable) {
        // Keep the failure so the channel is cancelled with the same cause, then rethrow it to the
        // collector.
        cause = e
        throw e
    } finally {
        // Runs on normal end, failure and cancellation. cause is null only when the loop ended by
        // break.
        if (consume) channel.cancelConsumed(cause)
    }
}

/**
 * Emits all the elements from the given [channel] to this flow.
 *
 * The [channel] is consumed when emitting completes, normally or exceptionally.
 */
suspend fun <T> FlowCollector<T>.emitAll(channel: DeferredValue<T>) = emitAllImpl(channel, true)

/**
 * Returns a [Flow] that consumes and emits all the elements from this channel.
 */
fun <T> DeferredValue<T>.consumeAsFlow(): Flow<T> = ChannelAsFlow(this, true)

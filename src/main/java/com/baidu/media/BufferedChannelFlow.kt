/*
 * A channel flow that fills its channel by collecting an upstream flow straight into the given
 * collector; copyWith rebuilds it over the same flow with new context, capacity and overflow
 * settings.
 */
package com.baidu.media

import kotlinx.coroutines.flow.Flow

class BufferedChannelFlow<T>(
    flow: Flow<T>,
    context: fi = ei0.hs,
    capacity: Int = -3,
    onBufferOverflow: l_m = l_m.SUSPEND
) : BaseChannelFlow<T, T>(flow, context, capacity, onBufferOverflow) {

    override fun copyWith(context: fi, capacity: Int, onBufferOverflow: l_m) =
        BufferedChannelFlow(flow, context, capacity, onBufferOverflow)

    override suspend fun verifyInput(collector: m51<T>) = flow.collect(collector)
}

/*
 * Runs a suspending transform for each upstream value and, when a newer value arrives, cancels the
 * transform still running for the older one and waits for it to end before starting the next.
 * flowCollect opens a coroutineScope, so each transform job is its child and collection returns
 * only after the last one completes. TransformCollector keeps the running job in previousFlow.
 * create rebuilds the operator with the same transform and upstream for new context, capacity or
 * overflow settings.
 */
package com.baidu.media

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * [Flow] that runs [transform] for each upstream value, cancelling the transform of the previous value.
 */
internal class ChannelFlowTransformLatest<T, R>(
    private val transform: suspend FlowCollector<R>.(value: T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, R>(flow, context, capacity, onBufferOverflow) {

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<R> =
        ChannelFlowTransformLatest(
            transform,
            flow,
            context,
            capacity,
            onBufferOverflow
        )

    override suspend fun flowCollect(collector: FlowCollector<R>) = coroutineScope {
        flow.collect(TransformCollector(this, collector))
    }

    private inner class TransformCollector(
        private val scope: CoroutineScope,
        private val collector: FlowCollector<R>
    ) :
        FlowCollector<T> {

        private var previousFlow: Job? = null

        override suspend fun emit(value: T) {
            // Cancel any previous flow that we were collecting but is not completed, yet
            previousFlow?.apply {
                cancel(ChildCancelledException())
                // Waiting here keeps two transforms from emitting to the collector at once.
                join()
            }
            // UNDISPATCHED starts the transform at once in this coroutine, up to its first
            // suspension.
            val newFlow = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                transform(
                    collector,
                    value
                )
            }
            previousFlow = newFlow
        }
    }

}

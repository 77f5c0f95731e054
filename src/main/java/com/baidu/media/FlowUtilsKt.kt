package com.baidu.media

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.jvm.functions.Function3

/**
 * Flow helper functions that delegate to the flow operator implementations.
 * Functions taking a [SuspendContinuation] are suspending calls in compiled form.
 */

// ========== Flow builders ==========

/**
 * Creates a flow from a block that receives an [ElementSequence]
 */
fun <T> buildFlow(block: TwoArgFunction<ElementSequence<T>, SuspendContinuation<UnitValue>, Any?>): Flow<T> {
    // The block's Any? return carries the suspend result or a suspension marker, per the compiled
    // suspend convention.
    return BuilderOps.fromSequenceBlock(block)
}

/**
 * Creates a flow from a block that emits into a [ValueEmitter]
 */
fun <T> buildProducerFlow(block: TwoArgFunction<ValueEmitter<T>, SuspendContinuation<UnitValue>, Any?>): Flow<T> {
    return BuilderOps.fromEmitterBlock(block)
}

// ========== Error handling flow ==========

/**
 * Handles errors of [flow] with [function]
 */
fun <T> catchFlow(
    flow: Flow<T>,
    function: Function3<ValueEmitter<T>, Throwable, SuspendContinuation<UnitValue>, Any?>
): Flow<T> {
    // [function] gets the emitter as well as the error, so it can emit replacement values
    // downstream.
    return FlowErrorsKt.catchErrors(flow, function)
}

/**
 * Runs [block] for each element of [flow]
 */
fun <T> onCompletionFlow(
    flow: Flow<T>,
    block: TwoArgFunction<T, SuspendContinuation<UnitValue>, Any?>
): Flow<T> {
    return FlowTransformKt.onEach(flow, block)
}

fun <T> collectSafely(
    flow: Flow<T>,
    collector: ValueEmitter<T>,
    continuation: SuspendContinuation<Throwable>
): Any? {
    // Returns the Throwable result, or a suspension marker while collection is still running.
    return FlowErrorsKt.catchImpl(flow, collector, continuation)
}

// ========== Backpressure processing operators =========

/**
 * Adds a buffer to [flow]
 */
fun <T> bufferFlow(
    flow: Flow<T>,
    capacity: Int,
    onBufferOverflow: OverflowPolicy
): Flow<T> {
    return BufferOps.buffered(flow, capacity, onBufferOverflow)
}

fun <T> conflateFlow(flow: Flow<T>): Flow<T> {
    return BufferOps.conflated(flow)
}

// ========== collector =========

/**
 * Collects [flow] and discards its values
 */
fun awaitCompletion(flow: Flow<*>, continuation: SuspendContinuation<UnitValue>): Any? {
    return FlowExtKt2.collectAndDiscard(flow, continuation)
}

/**
 * [function] receives the emitter for each input, so one input may yield zero, one or many
 * outputs.
 */
fun <T, R> flatMapFlow(
    flow: Flow<T>,
    function: Function3<ValueEmitter<R>, T, SuspendContinuation<UnitValue>, Any?>
): Flow<R> {
    return TransformOps.transformValues(flow, function)
}

/**
 * Emits all values of [source] into [collector]
 */
fun <T> emitFromDeferred(
    collector: ValueEmitter<T>,
    source: DeferredValue<T>,
    continuation: SuspendContinuation<UnitValue>
): Any? {
    return FlowChannelsKt.emitAll(collector, source, continuation)
}

/**
 * Only forwards [channel] to SneakyThrowKt.rethrowFailure.
 */
fun closeChannel(channel: ValueEmitter<*>) {
    SneakyThrowKt.rethrowFailure(channel)
}

/**
 * Runs [flow] in the given [context]
 */
fun <T> mapFlow(flow: Flow<T>, context: ExecutionContext): Flow<T> {
    return BufferOps.runOn(flow, context)
}

/**
 * Drops elements of [flow] while [predicate] holds
 */
fun <T> dropFlow(
    flow: Flow<T>,
    predicate: TwoArgFunction<T, SuspendContinuation<Boolean>, Any?>
): Flow<T> {
    return FlowDropWhileKt.dropWhile(flow, predicate)
}

/**
 * Read-only view of a [MutableSharedFlow]
 */
fun <T> toSharedFlow(flow: MutableSharedFlow<T>): TypedFlow<T> {
    return FlowConversionsKt.asReadOnlyFlow(flow)
}

/**
 * Read-only view of a [MutableValueFlow]
 */
fun <T> asStateFlowView(flow: MutableValueFlow<T>): ValueProvider<T> {
    return FlowConversionsKt.asStateFlow(flow)
}

/**
 * Despite the name, this returns distinctUntilChanged applied to [flow].
 */
fun <T> wrapFlow(flow: Flow<T>): Flow<T> {
    return FlowDistinctKt.distinctUntilChanged(flow)
}

/**
 * Collects [flow], running [block] for each element
 */
fun <T> transformFlow(
    flow: Flow<T>,
    block: TwoArgFunction<T, SuspendContinuation<UnitValue>, Any?>,
    continuation: SuspendContinuation<UnitValue>
): Any? {
    // Terminal call: it returns no Flow, only the suspend result of collecting.
    return FlowExtKt2.collectWithAction(flow, block, continuation)
}

fun <T> deferredFlow(source: DeferredValue<T>): Flow<T> {
    return FlowChannelsKt.consumeAsFlow(source)
}

/**
 * Variant of [bufferFlow] where [flags] marks the arguments to be replaced by defaults
 */
fun bufferFlowWithDefaults(
    flow: Flow<Any?>,
    capacity: Int,
    onBufferOverflow: OverflowPolicy?,
    flags: Int,
    marker: Any?
): Flow<Any?> {
    // Every argument is passed through unchanged; any default substitution happens in
    // bufferedWithDefaults.
    return BufferOps.bufferedWithDefaults(flow, capacity, onBufferOverflow, flags, marker)
}

/**
 * Emits all values of [flow] into [collector]
 */
fun <T> emitTo(
    collector: ValueEmitter<T>,
    flow: Flow<T>,
    continuation: SuspendContinuation<UnitValue>
): Any? {
    return FlowExtKt2.collectInto(collector, flow, continuation)
}

/**
 * Uses firstOrNull, not first.
 */
fun <T> firstValue(
    flow: Flow<T>,
    continuation: SuspendContinuation<T>
): Any? {
    return FlowReduceKt.firstOrNull(flow, continuation)
}

fun <T, R> transformLatestFlow(
    flow: Flow<T>,
    block: TwoArgFunction<T, SuspendContinuation<R>, Any?>
): Flow<R> {
    // Applies [block] once per input value and emits its single result.
    return TransformOps.mapValues(flow, block)
}

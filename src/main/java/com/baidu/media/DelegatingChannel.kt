/*
 * Wraps a Channel2 inside a coroutine. Each channel operation is forwarded to the wrapped
 * _channel, while cancellation goes through onCancellation so the channel and the coroutine are
 * cancelled together.
 */
package com.baidu.media

import java.util.concurrent.CancellationException

open class DelegatingChannel<E>(
    parentContext: ExecutionContext,
    protected val _channel: Channel2<E>,
    initParentJob: Boolean,
    active: Boolean
) :
    BaseCoroutine<Unit>(parentContext, initParentJob, active),
    Channel2<E> {

    override val isClosedForSend: Boolean get() = _channel.isClosedForSend

    public override fun iterator(): SuspendIterator<E> = _channel.iterator()
    public override suspend fun receive(): E = _channel.receive()
    public override suspend fun send(element: E) = _channel.send(element)
    public override fun invokeOnClose(handler: Function1<Throwable?, Unit>) = _channel.invokeOnClose(handler)
    public override fun close(cause: Throwable?): Boolean = _channel.close(cause)
    public override suspend fun receiveOrClosed(): ReceiveResult<E> = _channel.receiveOrClosed()

    final override fun cancel(cause: CancellationException?) {
        // Calling cancel again after the job is cancelled does nothing. A null cause is replaced
        // by a CancelledJobException built from this job's message.
        if (isCancelled) return
        onCancellation(cause ?: CancelledJobException(cancellationMessage(), null, this))
    }

    override fun onCancellation(cause: Throwable) {
        val cancelException = cause.toCancellationException()
        // The channel is cancelled before the coroutine, and both get the same converted
        // exception.
        _channel.cancel(cancelException)
        cancelCoroutine(cancelException)
    }

    override public fun pollValue(): Any? = _channel.pollValue()

    override fun trySend(element: E): Any? = _channel.trySend(element)
}

/*
 * Stands for a channel that has been closed: poll and offer answer with this object itself, and
 * every resume method returns the resume token without doing any work.
 */
package com.baidu.media

/**
 * Closed state of a channel; keeps the cause it was closed with.
 */
class ClosedChannel<E>(
    @JvmField val closeCause: Throwable?
) : SendElement(), ReceiveTarget<E> {
    override fun getPollResult(): ClosedChannel<E> = this
    override val offerResult: ClosedChannel<E> get() = this

    override fun tryResumeReceive(value: E, otherOp: SelectResult.TraceLogger?): SymbolTag? = LiveResumeTokens.RESUME_TOKEN
    override fun completeResumeSend() {}
    override fun tryResumeSend(otherOp: SelectResult.TraceLogger?): SymbolTag? = LiveResumeTokens.RESUME_TOKEN

    /**
     * With no close cause, the send and receive getters each build a new default closed-channel
     * exception.
     */
    fun getSendException(): Throwable = closeCause ?: SendChannelClosedException("Channel was closed")
    fun getReceiveException(): Throwable = closeCause ?: StateMismatchException("Channel was closed")
    override fun completeResumeReceive(value: E) {}
    override fun toString(): String = "Closed@${hexAddress(this)}[$closeCause]"
    override fun onClosed(closed: ClosedChannel<*>) {}
}

/*
 * Pairs a value with a suspended continuation: a send resumes that continuation in two steps, and
 * a closed channel resumes it with the closed channel's exception instead.
 */
package com.baidu.media

internal open class ReceiveElement<E>(
    override val pollResult: E,
    @JvmField val cont: CancellableContinuation<Unit>,
) : SendElement() {
    override fun tryResumeSend(otherOp: SelectResult.Op?): SymbolTag? {
        val resume = cont.tryResume(Unit, null)
        // A null from tryResume means the continuation could not be resumed, so null is returned
        // and completeResumeSend should not follow.
        if (resume == null) return null
        return RESUME_TOKEN
    }

    override fun completeResumeSend() = cont.completeResume(RESUME_TOKEN)

    override fun onClosed(closed: ClosedChannel<*>) {
        return cont.resumeWithException(closed.load())
    }

    override fun toString(): String = "${simpleClassName(this)}@${hexAddress(this)}($pollResult)"
}

/*
 * After a successful resume of the receive, hands the polled element to onUndeliveredElement in
 * the continuation's context.
 */
package com.baidu.media

internal class OnUndeliveredReceive<in E>(
    pollResult: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : ReceiveElement<E>(pollResult, cont) {
    override fun tryResumeReceive(): Boolean {
        // A failed base resume returns false before the callback can run.
        if (!super.tryResumeReceive()) return false
        completeResumeReceive()
        return true
    }

    override fun completeResumeReceive() {
        onUndeliveredElement.callUndeliveredElement(pollResult, cont.context)
    }
}

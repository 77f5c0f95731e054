/*
 * Abstract pending send of a channel, with hooks for closing, resuming, polling and removal.
 */
package com.baidu.media

internal abstract class SendElement : SelectResult() {
    abstract fun closed(closed: ClosedChannel<*>?)
    abstract fun tryResumeSend(otherOp: SelectResult.SelectOp?): SymbolTag?
    abstract fun completeResumeSend()
    abstract fun getPollResult(): Any?
    open fun onRemoved() {}
}

/*
 * Claims one flow index in accepts and hands it back in steps, which clears both fields and
 * returns the continuations that the flow releases.
 */
package com.baidu.media

import kotlin.coroutines.Continuation

/**
 * 记录在 flow 中占用的索引以及等待中的 continuation
 */
class ResumeRule : FlowRule<FlowSource<*>>() {
    @JvmField
    var resumeIndex = -1L

    @JvmField
    var continuation: Continuation<Unit>? = null

    override fun accepts(flow: FlowSource<*>): Boolean {
        // -1 means no index is held, so a second accepts before steps is refused.
        if(resumeIndex >= 0) return false
        resumeIndex = flow.nextIndex()
        return true
    }

    override fun steps(flow: FlowSource<*>): Array<Continuation<Unit>> {
        val index = resumeIndex
        resumeIndex = -1
        continuation = null
        return flow.releaseIndex(index)
    }
}

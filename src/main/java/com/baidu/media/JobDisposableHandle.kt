/*
 * Base handle tied to a ScopeNode. It always reports itself active and has no node list. dispose
 * detaches it from job.
 */
package com.baidu.media

abstract class JobDisposableHandle : CancelHandler(), Disposable, JobHandle {
    override fun getList(): NodeList? {
        return null
    }

    /**
     * Must be set before dispose or toString runs; otherwise the lateinit access throws.
     */
    lateinit var job: ScopeNode

    override fun isActive(): Boolean {
        return true
    }

    override fun dispose() {
        job.removeNode(this)
    }

    override fun toString(): String {
        return simpleClassName(this) + "@" + hexAddress(this) + "[job@" + hexAddress(job) + "]"
    }
}

/*
 * Ties a child handle to getJob2(): that job is reported as the parent, the child attaches to it
 * on invoke, and cancellation is forwarded to it.
 */
package com.baidu.media

internal class ScopeBinder(@JvmField val childJob: ChildHandle): AbstractCoroutineElement(), Job2 {

    override fun getParent(): Job {
        return getJob2()
    }

    override fun invoke(cause: Throwable?) {
        childJob.attachParent(getJob2())
    }

    override fun cancel(cause: Throwable?): Boolean {
        return getJob2().onChildCancelled(cause)
    }
}

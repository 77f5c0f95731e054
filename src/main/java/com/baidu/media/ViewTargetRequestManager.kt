/*
 * Tracks the request delegate and job holder for one View, calling Wkb on the delegate when the
 * view attaches and pxja when it detaches. dispose, trackJob and the listener callbacks share job,
 * lastRequest and pendingRestart. An attach sets pendingRestart, so the next trackJob on the main
 * thread reuses the existing holder instead of creating one.
 */
package com.baidu.media

import android.view.View
import androidx.annotation.MainThread
import coil.request.ViewTargetRequestDelegate

internal class ViewTargetRequestManager(
    private val view: View
) : View.OnAttachStateChangeListener {

    private var job: ParentJob? = null
    private var requestDelegate: ViewTargetRequestDelegate? = null
    private var lastRequest: ViewJobHolder? = null
    private var pendingRestart = false

    @Synchronized
    fun dispose() {
        job?.cancel()
        // The delegate is cleared in a coroutine on the immediate dispatcher; trackJob cancels
        // this job when it creates a new holder.
        job = GlobalCoroutineScope.launchCoroutine(CoroutineDispatchers.getDispatcherProvider().immediate) { setRequest(null) }
        lastRequest = null
    }

    @MainThread
    fun setRequest(request: ViewTargetRequestDelegate?) {
        // The outgoing delegate receives pxja before it is replaced.
        requestDelegate?.pxja()
        requestDelegate = request
    }

    /** Set the [job] associated with the current view target. */
    @Synchronized
    fun trackJob(job: DeferredValue<JobResult>): ViewJobHolder {
        val lastRequest = this.lastRequest
        if (lastRequest != null && ThreadUtils.isMainThread() && pendingRestart) {
            pendingRestart = false
            lastRequest.setJob(job)
            return lastRequest
        }

        this.job?.cancel()
        this.job = null

        val newRequest = ViewJobHolder(view, job)
        this.lastRequest = newRequest
        return newRequest
    }

    @MainThread
    override fun onViewAttachedToWindow(v: View) {
        val requestDelegate = requestDelegate ?: return
        pendingRestart = true
        requestDelegate.Wkb()
    }

    @MainThread
    override fun onViewDetachedFromWindow(v: View) {
        requestDelegate?.pxja()
    }
}

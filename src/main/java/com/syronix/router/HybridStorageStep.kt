/*
 * Reports router failures to the crash reporter, using the text of one shared step recorder as the
 * exception message so that every report carries the steps recorded so far.
 */
package com.syronix.router

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.util.HybridCrashReporter
import com.dradenor.infra.step.StepRecorder

object HybridStorageStep {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    val stepRecorder = StepRecorder()

    @JvmStatic
    fun report(e: Throwable? = null, event: String) {
        // When the patch proxy marks the call as supported, the method returns here and reports
        // nothing.
        if (PatchProxy.proxy(arrayOf<Any?>(e, event), null, changeQuickRedirect, true, 43583, arrayOf<Class<*>>(Throwable::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without a cause, a bare RuntimeException is built; otherwise the given throwable becomes
        // its cause.
        HybridCrashReporter.reportRouterException(e?.let { RuntimeException(stepRecorder.toString(), it) }
                ?: RuntimeException(stepRecorder.toString()), event)
    }
}

/*
 * Only in QA or debug builds, queues an exception to be thrown later on the UI thread rather than
 * in the caller.
 */
package com.syronix.hybrid.util

import com.dradenor.infra.commoncore.InitApplication
import com.dradenor.tp.ThreadUtils

object ThrowableUtil {
    @JvmStatic
    fun checkThrowOnQaOrDebug(str: String) {
        if (InitApplication.isQaOrDebug()) {
            ThreadUtils.getUiThreadHandler().post { error(str) }
        }
    }

    @JvmStatic
    fun checkThrowOnQaOrDebug(e: Throwable) {
        if (InitApplication.isQaOrDebug()) {
            ThreadUtils.getUiThreadHandler().post { throw IllegalStateException(e) }
        }
    }
}

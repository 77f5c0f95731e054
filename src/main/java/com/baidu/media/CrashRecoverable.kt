/*
 * Reacts to a lost WebView render process by logging it, then either recovering in place through
 * the implementer's counter, reload and refresh, or ending the process when the app is in the
 * background.
 */
package com.baidu.media

import android.app.Activity
import android.app.ActivityManager
import android.os.Process
import com.syronix.common.web.RenderProcessGoneDetail

interface CrashRecoverable {
    fun getRecoveryAttempt(): Int
    fun setRecoveryAttempt(value: Int)
    fun reload()
    fun refresh()

    fun attach() {
    }

    fun handle(
        from: String,
        activity: Activity?,
        detail: RenderProcessGoneDetail
    ): Boolean {
        // Fills a fresh RunningAppProcessInfo for this process and checks whether its importance
        // is foreground.
        val isAppForeground = ActivityManager.RunningAppProcessInfo()
            .also { ActivityManager.getMyMemoryState(it) }
            .importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        DebugLog.logError(
            from,
            "$from onRenderProcessGone, didCrash:${detail.didCrash()}, isAppForeground=$isAppForeground, " +
                    "renderProcessRecoveryAttempt=${getRecoveryAttempt()}"
        )

        if (isAppForeground) {
            // Recover the page up to three times, then close the activity
            if (getRecoveryAttempt() < 3) {
                // The counter is raised before reloading, so a counter of 2 gives the last retry
                // and the next call finishes the activity.
                setRecoveryAttempt(getRecoveryAttempt() + 1)
                reload()
                refresh()
            } else {
                activity?.finish()
            }
        } else {
            DebugLog.logError("WebViewCrashHandler", "WebView render process gone, kill myself.")
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
        // Returns true whether the page was reloaded or the activity was finished.
        return true
    }
}

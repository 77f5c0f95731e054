/*
 * Counts started activities in this process and reports to MonitorLiveActivity. The first start
 * after a full stop sends the count, and each resume sends the activity's simple name. When the
 * count falls to zero it sends 0 and re-arms the first-start signal. Construction calls clearLive
 * first.
 */
package com.baidu.media

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dradenor.communication.core.YKPocess
import com.dradenor.communication.core.transact.impl.MonitorLiveActivity

class LiveProcessLifecycleListener : Application.ActivityLifecycleCallbacks {
    // Number of started activities in this process
    private var appCount = 0
    /**
     * Starts true, so the first onActivityStarted sends 1, and it is reset only at zero. For
     * example, start A sends 1, start B sends nothing, stop A sends nothing, and stop B sends 0
     * and re-arms.
     */
    private var needsForegroundSignal = true
    override fun onActivityCreated(p0: Activity, p1: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        appCount++
        YKPocess.L.e(
            "LiveProcessActivityListener",
            "onActivityStarted: appCount = " + appCount + "  " + activity.javaClass.simpleName
        )
        if (needsForegroundSignal) {
            needsForegroundSignal = false
            MonitorLiveActivity.sendActivityToMain(appCount)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        YKPocess.L.e(
            "LiveProcessActivityListener",
            "onActivityResumed: " + activity.javaClass.simpleName
        )
        MonitorLiveActivity.sendActivityToMain(activity.javaClass.simpleName)
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        appCount--
        YKPocess.L.e("LiveProcessActivityListener", "onActivityStopped: appCount = $appCount")
        if (appCount == 0) {
            needsForegroundSignal = true
            MonitorLiveActivity.sendActivityToMain(0)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    init {
        MonitorLiveActivity.clearLive()
    }

    companion object
}

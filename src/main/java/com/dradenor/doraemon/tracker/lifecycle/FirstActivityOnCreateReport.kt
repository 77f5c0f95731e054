/*
 * Reports only the first activity created in each app session, with a 500 ms delay argument, and
 * forwards every destroy event. A listener on all activity state changes clears appLaunched once
 * the last activity is destroyed, so the next activity created counts as a new launch.
 */
package com.dradenor.doraemon.tracker.lifecycle

import android.app.Activity
import android.content.Context
import com.dradenor.base.ApplicationStatus
import com.dradenor.doraemon.tracker.dot.AppCommonStat

/**
 * 启动时候的第一个Activity的统计
 */
internal class FirstActivityOnCreateReport(ctx: Context) : LUDotReporter {
    private val launchDot = AppCommonStat(ctx)
    private var appLaunched = false

    init {
        addLaunchCountObserver()
    }

    private fun addLaunchCountObserver() {
        ApplicationStatus.registerStateListenerForAllActivities { activity, newState ->
            // 6: activity state "destroyed"
            if (newState == 6 && ApplicationStatus.isEveryActivityDestroyed()) {
                appLaunched = false
            }
        }
    }

    override fun onActivityCreate(activity: Activity) {
        if (!appLaunched) {
            appLaunched = true
            launchDot.onActivityCreate(activity, 500)
        }
    }

    override fun onActivityDestroy(activity: Activity) {
        // There is no filter here, so destroy events for activities that were never reported are
        // forwarded too.
        launchDot.onActivityDestroy(activity)
    }
}

/*
 * Forwards create and destroy events of activities annotated with AppMainPage to an AppCommonStat,
 * passing the annotation's delayMillis on create. At construction it scans the already-running
 * activities, so a main page created before this reporter existed is still reported unless that
 * page is already destroyed. Events for activities without the annotation are ignored.
 */
package com.dradenor.doraemon.tracker.lifecycle

import android.app.Activity
import android.content.Context
import com.dradenor.base.ApplicationStatus
import com.dradenor.base.annotation.AppMainPage
import com.dradenor.doraemon.tracker.dot.AppCommonStat

/**
 * 常驻主页的统计
 */
internal class AppMainReport(ctx: Context) : LUDotReporter {
    private val launchDot = AppCommonStat(ctx)

    init {
        triggerIfMainPageCreated()
    }

    private fun triggerIfMainPageCreated() {
        val activity = ApplicationStatus.getRunningActivities().find {
            it::class.java.getAnnotation(AppMainPage::class.java) != null
        } ?: return

        // 6: activity state "destroyed"
        if (ApplicationStatus.getStateForActivity(activity) == 6) {
            return
        }

        // This catch-up path passes zero rather than the annotation's delayMillis.
        launchDot.onActivityCreate(activity, 0)
    }

    override fun onActivityCreate(activity: Activity) {
        val annotation = activity::class.java.getAnnotation(AppMainPage::class.java) ?: return
        launchDot.onActivityCreate(activity, annotation.delayMillis)
    }

    override fun onActivityDestroy(activity: Activity) {
        activity::class.java.getAnnotation(AppMainPage::class.java) ?: return
        launchDot.onActivityDestroy(activity)
    }
}

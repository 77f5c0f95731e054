package com.dradenor.doraemon.tracker.lifecycle

import android.app.Activity

/**
 * Launch dot reporter: told of activity creation and destruction, reports the app launch
 * (see [LaunchDotReportFactory]).
 */
interface LUDotReporter {
    fun onActivityCreate(activity: Activity)

    fun onActivityDestroy(activity: Activity)
}

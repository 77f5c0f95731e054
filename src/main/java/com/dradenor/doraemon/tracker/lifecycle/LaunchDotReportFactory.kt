/*
 * Picks the reporter: first-activity launch tracking when reportFirstActivity is true, otherwise
 * tracking of pages annotated with AppMainPage.
 */
package com.dradenor.doraemon.tracker.lifecycle

import android.content.Context

/**
 * 获取启动打点上报工具类
 */
class LaunchDotReportFactory {
    companion object {
        fun createLUDotReporter(ctx: Context, reportFirstActivity: Boolean) : LUDotReporter {
            return if (reportFirstActivity) FirstActivityOnCreateReport(ctx) else AppMainReport(ctx)
        }
    }
}

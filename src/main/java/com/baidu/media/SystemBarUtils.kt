/*
 * Helpers that set an activity window's navigation bar color and status bar UI flags, and report
 * system bar heights in pixels as floats.
 */
package com.baidu.media

import android.app.Activity
import android.content.Context
import android.view.WindowManager

import androidx.annotation.ColorInt

object SystemBarUtils{

    fun setNavigationBarColor2(activity: Activity, @ColorInt color: Int) {
        // The window draws system bar backgrounds only with this flag set, so without it the color
        // below does not show.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.navigationBarColor = color
    }

    fun showStatusBarFlag(activity: Activity, flag: Int) {
        // Sets only the given bits and keeps the others; for example, 0b0101 with flag 0b0010
        // gives 0b0111.
        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility  or flag
    }

    fun hideStatusBarFlag(activity: Activity, flag: Int) {
        // Clears only the flag bits; for example, 0b0111 with flag 0b0010 gives 0b0101.
        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility and (flag.inv())
    }

    /** The status bar height in pixels (see [ScreenUtils2.getStatusBarHeight]). */
    fun getStatusBarHeight(context: Context): Float = ScreenUtils2.getStatusBarHeight(context).toFloat()

    /** The system navigation bar height in pixels, 0 when the device reports none. */
    fun getNavigationBarHeight(context: Context): Float {
        val resources = context.resources
        // Looks up the platform dimen by name; getIdentifier returns 0 when no such resource
        // exists.
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id).toFloat() else 0f
    }
}

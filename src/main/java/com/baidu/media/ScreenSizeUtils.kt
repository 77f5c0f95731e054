package com.baidu.media

import android.content.Context
import android.content.res.Resources

/**
 * Screen size in pixels for placing floating windows.
 */
object ScreenSizeUtils {

    /** Width in pixels of the screen the context's resources describe (follows the context's orientation). */
    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Height in pixels of the device screen, from the system resources. */
    @JvmStatic
    fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}

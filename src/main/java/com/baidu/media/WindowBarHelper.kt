@file:JvmName("WindowBarHelper")

package com.baidu.media

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

private val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
private val scaleRatio = 1.1111f

fun isBelowAndroid14(): Boolean = Build.VERSION.SDK_INT < 34

fun Window.configureWindowBars(
    view: View,
    isAppearanceLightBars: Boolean = true,
    statusBarColor: Int = Color.TRANSPARENT,
    navigationBarColor: Int = Color.TRANSPARENT,
) {
    // Below API 34 (Android 14) this returns before any listener is set, so the window's bars are
    // left as they are.
    if (isBelowAndroid14()) {
        return
    }
    // From Android 14 on, the bars are styled each time insets are dispatched to the view
    ViewCompat.setOnApplyWindowInsetsListener(view) { view, compat ->
        handleGestureNavBars(
            this,
            statusBarColor,
            navigationBarColor,
            isAppearanceLightBars,
            view,
            compat
        )
    }
}

private fun handleGestureNavBars(
    window: Window,
    statusBarColor: Int,
    navigationBarColor: Int,
    isAppearanceLightBars: Boolean,
    view: View,
    compat: WindowInsetsCompat
): WindowInsetsCompat {
    // Bottom inset of the system bars in pixels; a value under 60 takes the coloring branch.
    val bottom = compat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
    // A small bottom inset: color the bars directly instead of applying the insets
    return if (bottom < 60) {
        // Clears any padding so the view is not inset on this branch.
        view.setPadding(0, 0, 0, 0)

        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor

        val insetsController = WindowCompat.getInsetsController(window, view)
        insetsController?.isAppearanceLightStatusBars = isAppearanceLightBars
        insetsController?.isAppearanceLightNavigationBars = isAppearanceLightBars
        // The insets are returned as received, without consumption.
        compat
    } else {
        // At 60 or more, the view's default inset handling runs and no bar colors are set.
        ViewCompat.onApplyWindowInsets(view, compat)
    }
}

fun Window.configureEdgeToEdge(
    view: View,
    isAppearanceLightBars: Boolean = false,
    navigationBarContrastEnforced: Boolean = false,
) {
    val controller = WindowCompat.getInsetsController(this, view)

    // Lets content draw behind the status and navigation bars, which the transparent colors below
    // then reveal.
    WindowCompat.setDecorFitsSystemWindows(this, false)
    this.statusBarColor = Color.TRANSPARENT
    this.navigationBarColor = Color.TRANSPARENT
    // Passing false leaves the navigation bar without a system contrast scrim.
    this.isNavigationBarContrastEnforced = navigationBarContrastEnforced
    controller?.run {
        this.isAppearanceLightStatusBars = isAppearanceLightBars
        this.isAppearanceLightNavigationBars = isAppearanceLightBars
    }
}

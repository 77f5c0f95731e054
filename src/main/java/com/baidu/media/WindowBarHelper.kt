package com.baidu.media

import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat

/**
 * System bar styling of the web pages: transparent status and navigation bars, with dark icons
 * only when [isAppearanceLightStatusBars] is true (the default gives light icons).
 */
object WindowBarHelper {

    fun applyBarsStyleWithDefaults(window: Window, decorView: View, isAppearanceLightStatusBars: Boolean = false) {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, decorView).apply {
            this.isAppearanceLightStatusBars = isAppearanceLightStatusBars
            isAppearanceLightNavigationBars = isAppearanceLightStatusBars
        }
    }
}

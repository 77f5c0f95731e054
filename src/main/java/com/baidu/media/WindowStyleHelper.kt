package com.baidu.media

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Window layout styles of the web pages: full screen here means the content is laid out edge to
 * edge, behind a transparent status bar that stays visible.
 */
object WindowStyleHelper {

    fun setFullScreen(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }
}

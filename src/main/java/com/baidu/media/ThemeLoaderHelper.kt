package com.baidu.media

import android.content.Context

/**
 * Gets a context that has no screen of its own (a broadcast receiver's) ready to inflate the pad's
 * views: it takes the application's theme, so theme attributes resolve as on the app's screens.
 */
object ThemeLoaderHelper {
    @JvmStatic
    fun prepare(context: Context) {
        val theme = context.applicationInfo.theme
        if (theme != 0) {
            context.setTheme(theme)
        }
    }
}

package com.dradenor.yike.mvp.plugin.aijianglian.callback

/**
 * Told by the typing text view when its text has finished typing out: [onEnd], and
 * [showPackView] when the collapse (pack) control should appear.
 */
interface TextPlayEndCallback {
    fun onEnd()

    fun showPackView()
}

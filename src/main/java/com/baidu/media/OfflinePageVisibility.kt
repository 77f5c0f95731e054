package com.baidu.media

/**
 * Whether the offline lesson select page is currently on screen, as that page reports it when it
 * appears and disappears.
 */
object OfflinePageVisibility {
    @Volatile
    private var visible = false

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun isVisible(): Boolean = visible
}

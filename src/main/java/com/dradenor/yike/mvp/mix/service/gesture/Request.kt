/*
 * Callbacks that the touch listener uses to query interaction and close UI.
 */
package com.dradenor.yike.mvp.mix.service.gesture

interface Request {
    fun isInteracting(): Boolean
    fun forceCloseUI()
}

/*
 * Gives a view an outline that is a rounded rectangle over its full current width and height, with
 * a fixed corner radius.
 */
package com.dradenor.yike.ai.teaching.service

import android.view.ViewOutlineProvider

class RoundRectOutlineProvider2(private val cornerRadius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
    }
}

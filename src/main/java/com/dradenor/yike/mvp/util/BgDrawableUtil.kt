/*
 * Builds a rectangular GradientDrawable with a solid fill, rounded corners and an optional stroke.
 */
package com.dradenor.yike.mvp.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

object BgDrawableUtil {
    fun createGradientBackground(
        color: Int,
        cornerRadius: Float,
        strokeWidth: Int = 0,
        strokeColor: Int = Color.TRANSPARENT
    ): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(color)
        drawable.cornerRadius = cornerRadius
        // With the default width 0 and a transparent colour, no border is visible.
        drawable.setStroke(strokeWidth, strokeColor)
        return drawable
    }

}

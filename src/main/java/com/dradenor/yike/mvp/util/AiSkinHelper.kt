/*
 * Gives a view a rounded, solid-colour background built from a colour string and a corner radius
 * in dp.
 */
package com.dradenor.yike.mvp.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import com.baidu.media.TaggedLogger

/**
 * 说明：    AI老师皮肤设置 Helper
 */
object AiSkinHelper {
    val L = TaggedLogger("AiSkinHelper", true)

    var hasPreSkin = false

    fun setShapeBackground(view: View, colorString: String, cornerRadiusDp: Float) {
        val background = GradientDrawable().apply {
            // Converts dp to pixels using the display density; for example, 8dp at density 2 gives
            // 16px.
            val cornerRadiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                cornerRadiusDp,
                view.resources.displayMetrics
            )
            cornerRadius = cornerRadiusPx
            // Color.parseColor throws IllegalArgumentException if the string cannot be parsed.
            setColor(Color.parseColor(colorString))
        }
        view.background = background
    }
}

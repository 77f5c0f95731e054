package com.dradenor.yike.mvp.util

import android.graphics.drawable.GradientDrawable

object DrawableUtil {

    /**
     * 动态绘制一个圆的 GradientDrawable
     *
     * @param radius 圆的半径（以像素为单位）
     * @param color  填充颜色
     */
    fun generateCircleDrawable(radius: Float, color: Int): GradientDrawable {
        return GradientDrawable().apply {
            // This is a circle only when the bounds are a square with a side of 2 × radius.
            cornerRadius = radius
            setColor(color)
        }
    }
}

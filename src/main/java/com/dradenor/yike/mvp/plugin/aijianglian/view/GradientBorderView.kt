package com.dradenor.yike.mvp.plugin.aijianglian.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.dradenor.yike.mvp.plugin.aijianglian.resource.GradientBorderDrawable

/**
 * A transparent view drawing the explanation bubbles' gradient border (see
 * [GradientBorderDrawable]); [TypingTextView] lays it over its text once the text scrolls, so the
 * bubble keeps its border.
 */
class GradientBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        setCornerRadius(DEFAULT_CORNER_RADIUS_DP)
    }

    /** Corner radius of the border, in dp. */
    fun setCornerRadius(radiusDp: Float) {
        background = GradientBorderDrawable(
            startColor = Color.parseColor("#3661F0"),
            centerColor1 = Color.parseColor("#4334E8"),
            centerColor2 = Color.parseColor("#9296FF"),
            endColor = Color.parseColor("#1EB0FF"),
            strokeWidth = 1.5f,
            cornerRadiusDp = radiusDp,
        )
    }

    private companion object {
        const val DEFAULT_CORNER_RADIUS_DP = 24f
    }
}

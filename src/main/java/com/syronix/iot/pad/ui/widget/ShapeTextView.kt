/*
 * Builds a rounded, optionally bordered background for a TextView from XML attributes and rebuilds
 * it whenever clickability changes. The init block copies the attributes into fields, then
 * setShapeBackground chooses what to draw. A clickable view with a pressed color gets a
 * pressed/unpressed state list. A non-clickable view with a disabled color gets that color. Any
 * other case gets the plain background color. Each shape comes from getShapeDrawable, which fills
 * a fresh base drawable.
 */
package com.syronix.iot.pad.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.syronix.iot.pad.R

@SuppressLint("CustomViewStyleable")
class ShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        /**
         * 无效颜色值
         */
        const val INVALID_COLOR = -1
    }

    /**
     * 边缘线的宽度
     */
    private var shapeBorderWidth = 0

    /**
     * 边缘线的颜色
     */
    private var shapeBorderColor = 0

    /**
     * 4个角的角度(如果这时候的值>0的话)
     */
    private var shapeRadius = 0f
    /**
     * Per-corner radii, used only when shapeRadius is not positive.
     */
    private var shapeLeftTopRadius = 0f
    private var shapeRightTopRadius = 0f
    private var shapeLeftBottomRadius = 0f
    private var shapeRightBottomRadius = 0f

    /**
     * 背景色
     */
    private var shapeBackgroundColor = 0
    private var shapePressedBackgroundColor = INVALID_COLOR
    private var shapeDisableClickBackgroundColor = INVALID_COLOR
    /**
     * Color -1 is opaque white, so INVALID_COLOR cannot mark a missing attribute by itself; these
     * flags come from hasValue instead.
     */
    private var hasPressedBackgroundColor = false
    private var hasDisableClickBackgroundColor = false

    init {
        // The indices passed to the getters below are positions in this array; for example, 6 is
        // shapePressedBgColor and 3 is shapeDisableClickBgColor.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.shapeBgColor,
                R.attr.shapeBorderColor,
                R.attr.shapeBorderWidth,
                R.attr.shapeDisableClickBgColor,
                R.attr.shapeLeftBottomRadius,
                R.attr.shapeLeftTopRadius,
                R.attr.shapePressedBgColor,
                R.attr.shapeRadius,
                R.attr.shapeRightBottomRadius,
                R.attr.shapeRightTopRadius
            )
        )
        // Border width is rounded to whole pixels, while radii stay as float pixels.
        shapeBorderWidth = typedArray.getDimensionPixelSize(2, 0)
        shapeBorderColor = typedArray.getColor(1, 0)
        shapeRadius = typedArray.getDimension(7, 0f)
        shapeLeftTopRadius = typedArray.getDimension(5, 0f)
        shapeRightTopRadius = typedArray.getDimension(9, 0f)
        shapeLeftBottomRadius = typedArray.getDimension(4, 0f)
        shapeRightBottomRadius = typedArray.getDimension(8, 0f)
        shapeBackgroundColor = typedArray.getColor(0, 0)
        shapePressedBackgroundColor = typedArray.getColor(6, INVALID_COLOR)
        shapeDisableClickBackgroundColor = typedArray.getColor(3, INVALID_COLOR)
        hasPressedBackgroundColor = typedArray.hasValue(6)
        hasDisableClickBackgroundColor = typedArray.hasValue(3)
        // The array must not be read after recycling, so every value is copied out first.
        typedArray.recycle()
        setShapeBackground()
    }

    private fun getBaseDrawable(): GradientDrawable {
        val drawable = GradientDrawable()
        // A positive uniform radius overrides the corners; with shapeRadius 8 px, all four corner
        // attributes are ignored.
        if (shapeRadius > 0) {
            drawable.cornerRadius = shapeRadius
        } else {
            // Eight values as x/y pairs, in the order top-left, top-right, bottom-right,
            // bottom-left; equal pairs give circular corners.
            drawable.cornerRadii = floatArrayOf(
                shapeLeftTopRadius,
                shapeLeftTopRadius,
                shapeRightTopRadius,
                shapeRightTopRadius,
                shapeRightBottomRadius,
                shapeRightBottomRadius,
                shapeLeftBottomRadius,
                shapeLeftBottomRadius
            )
        }
        // A width of zero or less draws no stroke, and the border color is then unused.
        if (shapeBorderWidth > 0) {
            drawable.setStroke(shapeBorderWidth, shapeBorderColor)
        }
        return drawable
    }

    private fun getShapeDrawable(backgroundColor: Int): GradientDrawable {
        // Each call returns a new drawable, so the pressed and unpressed states never share one
        // instance.
        return getBaseDrawable().apply { setColor(backgroundColor) }
    }

    private fun setShapeBackground() {
        // Clickable without a pressed color, or non-clickable without a disabled color, falls
        // through to the plain background.
        if (isClickable && hasPressedBackgroundColor) {
            val drawable = StateListDrawable()
            drawable.addState(intArrayOf(-android.R.attr.state_pressed), getShapeDrawable(shapeBackgroundColor))
            drawable.addState(intArrayOf(android.R.attr.state_pressed), getShapeDrawable(shapePressedBackgroundColor))
            background = drawable
        } else if (!isClickable && hasDisableClickBackgroundColor) {
            background = getShapeDrawable(shapeDisableClickBackgroundColor)
        } else {
            background = getShapeDrawable(shapeBackgroundColor)
        }
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Runs after super so that isClickable already reports the new value.
        setShapeBackground()
    }
}

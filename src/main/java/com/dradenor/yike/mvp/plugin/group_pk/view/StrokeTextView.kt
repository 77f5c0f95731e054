/*
 * Draws this view's text twice, first as a rounded outline in the stroke colour and then filled in
 * white over it. The outline therefore appears as a border around each glyph. Left and right
 * padding are widened from the stroke width so the outline is not clipped at the sides.
 * setStrokeStyle updates the colour and width, resets the padding and triggers a fresh layout and
 * redraw. onDraw restores the paint's style, stroke width, colour and fake-bold flag after it
 * finishes.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class StrokeTextView : AppCompatTextView {

    private var strokeColor = Color.parseColor("#FF3B2A")
    private var strokeWidthPx = dp(3f)
    private var fillColor = Color.WHITE

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        paint.isFakeBoldText = false
        // This replaces any horizontal padding from XML and sets top and bottom padding to zero.
        applyStrokePadding()
    }

    /**
     * 设置描边样式。
     */
    fun setStrokeStyle(color: Int, widthDp: Float) {
        strokeColor = color
        // The width is converted from dp to pixels here, so applyStrokePadding and onDraw both
        // work in pixels.
        strokeWidthPx = dp(widthDp)
        applyStrokePadding()
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val currentLayout: Layout? = layout
        // With no layout yet there is nothing to stroke, so the standard TextView drawing is used.
        if (currentLayout == null) {
            super.onDraw(canvas)
            return
        }

        val textPaint = paint
        val oldStyle = textPaint.style
        val oldStrokeWidth = textPaint.strokeWidth
        val oldColor = textPaint.color
        val oldFakeBold = textPaint.isFakeBoldText

        canvas.save()
        // The layout draws from its own origin, so the canvas is shifted to where TextView places
        // the text inside its padding.
        canvas.translate(
            compoundPaddingLeft.toFloat(),
            extendedPaddingTop.toFloat()
        )
        textPaint.isFakeBoldText = false
        textPaint.style = Paint.Style.STROKE
        textPaint.strokeWidth = strokeWidthPx
        textPaint.strokeJoin = Paint.Join.ROUND
        textPaint.strokeCap = Paint.Cap.ROUND
        // A stroke is centred on each glyph's edge, so half of it falls inside the glyph; the fill
        // pass after it covers that inner half.
        textPaint.color = strokeColor
        currentLayout.draw(canvas)

        textPaint.style = Paint.Style.FILL
        textPaint.color = fillColor
        currentLayout.draw(canvas)
        canvas.restore()

        textPaint.style = oldStyle
        textPaint.strokeWidth = oldStrokeWidth
        textPaint.color = oldColor
        textPaint.isFakeBoldText = oldFakeBold
    }

    private fun applyStrokePadding() {
        // With density 2, a 3dp stroke is 6px, and adding 4dp (8px) gives 14px, which is applied
        // on both the left and right.
        val expandPx = kotlin.math.ceil(strokeWidthPx + dp(4f)).toInt()
        setPadding(expandPx, 0, expandPx, 0)
    }

    private fun dp(value: Float): Float {
        return value * resources.displayMetrics.density
    }
}

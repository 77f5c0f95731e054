/*
 * Draws a translucent overlay of labelled regions over other content: a mask over the whole view,
 * a rounded box for each region, and a pill-shaped label bubble at each region's centre. Callers
 * pass regions to setItems and mark one with setSelectedIndex or clearSelection. Each of these
 * stores the state and calls invalidate, and onDraw then paints everything from items and
 * selectedIndex. Region rects are drawn exactly as given, in this view's own pixel coordinates.
 */
package com.syronix.iot.aiteacher.teaching.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class AiteachingBubbleOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    data class OverlayItem(
        val label: String,
        val rect: RectF,
    )

    private val items = mutableListOf<OverlayItem>()
    /**
     * -1 means nothing is selected. setSelectedIndex does no range check, so onDraw checks the
     * index against items before using it.
     */
    private var selectedIndex = -1

    private val textBounds = Rect()
    /**
     * Each size is converted from dp to pixels once, at construction, using the display density.
     */
    private val textPadding = 5f.dpToPx()
    private val numberHeight = 23f.dpToPx()
    private val numberMinWidth = 23f.dpToPx()
    /**
     * The corner radius equals the bubble height, which gives the bubble its rounded pill ends.
     */
    private val numberRadius = 23f.dpToPx()
    private val rectRadius = 1.5f.dpToPx()

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#1433384d")
    }
    private val unselectedStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#99A7A7A7")
        strokeWidth = 1f.dpToPx()
    }
    private val unselectedFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#0c33384d")
    }
    private val selectedStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#B3517AF5")
        strokeWidth = 1f.dpToPx()
    }
    private val numberBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val numberTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 14f.spToPx()
        isFakeBoldText = true
    }

    fun setItems(newItems: List<OverlayItem>) {
        items.clear()
        items.addAll(newItems)
        // The old index is kept whenever it is still in range, even if the new list holds
        // different regions. It resets to -1 only when it would point past the end.
        if (selectedIndex >= items.size) {
            selectedIndex = -1
        }
        invalidate()
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        invalidate()
    }

    fun clearSelection() {
        selectedIndex = -1
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no items, nothing is drawn, not even the mask.
        if (items.isEmpty()) return
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        for (i in items.indices) {
            val item = items[i]
            // The selected region skips the grey fill and stroke and gets only the selected stroke
            // below.
            if (i == selectedIndex) continue
            canvas.drawRoundRect(item.rect, rectRadius, rectRadius, unselectedFillPaint)
            canvas.drawRoundRect(item.rect, rectRadius, rectRadius, unselectedStrokePaint)
        }
        if (selectedIndex in items.indices) {
            val selectedItem = items[selectedIndex]
            canvas.drawRoundRect(selectedItem.rect, rectRadius, rectRadius, selectedStrokePaint)
        }
        // Bubbles are drawn in a second pass so that they sit above every box outline. The
        // selected bubble uses the same colour value as the selected stroke.
        for (i in items.indices) {
            val item = items[i]
            numberBgPaint.color = Color.parseColor(if (i == selectedIndex) "#B3517AF5" else "#b233384d")
            drawNumberBubble(canvas, item)
        }
    }

    private fun drawNumberBubble(canvas: Canvas, item: OverlayItem) {
        val text = item.label
        // textBounds is shared and overwritten for each label. Its top and bottom are measured
        // from the text baseline, and the baseline offset below relies on that.
        numberTextPaint.getTextBounds(text, 0, text.length, textBounds)
        // Example: a 10px-wide label with 5dp padding at density 2 gives 10 + 20 = 30px. That is
        // under the 46px minimum, so the bubble is 46 by 46px.
        val bubbleWidth = maxOf(numberMinWidth, textBounds.width().toFloat() + textPadding * 2f)
        val cx = item.rect.centerX()
        val cy = item.rect.centerY()
        val bubbleRect = RectF(
            cx - bubbleWidth / 2f,
            cy - numberHeight / 2f,
            cx + bubbleWidth / 2f,
            cy + numberHeight / 2f,
        )
        canvas.drawRoundRect(bubbleRect, numberRadius, numberRadius, numberBgPaint)
        // Vertically centre the label's glyph bounds inside the bubble
        canvas.drawText(
            text,
            bubbleRect.centerX(),
            bubbleRect.centerY() + (textBounds.height() / 2f) - textBounds.bottom,
            numberTextPaint,
        )
    }

    private fun Float.dpToPx(): Float = this * resources.displayMetrics.density

    /**
     * scaledDensity follows the user's font-size setting, so label text scales with it while the
     * bubble height does not.
     */
    private fun Float.spToPx(): Float = this * resources.displayMetrics.scaledDensity
}

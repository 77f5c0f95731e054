/*
 * Shows text cut at its start with a leading ellipsis, so the end of the text stays visible within
 * the maximum line count. setText stores the full text and a width change in onSizeChanged re-runs
 * the fitting step. That step measures candidates with StaticLayout and binary-searches where to
 * cut. It writes through super.setText, which skips this override, so originalText keeps the full
 * text.
 */
package com.syronix.iot.aiteacher.composition.widget

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

class StartEllipsizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    private lateinit var originalText: CharSequence
    /**
     * Set only around the view's own writes, so a nested call made meanwhile returns early.
     */
    private var isApplying = false
    private val ellipsis = "…"

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        originalText = text ?: ""
        super.setText(text, type)
        applyStartEllipsizeIfNeeded()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) {
            applyStartEllipsizeIfNeeded()
        }
    }

    private fun applyStartEllipsizeIfNeeded() {
        // Width is 0 before the first layout, so the work waits until onSizeChanged reports a real
        // width.
        if (isApplying || width <= 0 || layoutParams == null) return
        val maxLinesLimit = maxOf(maxLines, 1)
        val textToMeasure = originalText.toString()
        if (textToMeasure.isEmpty()) return

        val availableWidth = width - paddingLeft - paddingRight
        val measuredLayout = buildLayout(textToMeasure, availableWidth, paint, maxLinesLimit)
        // Fits whole, so the full text is written back, undoing any cut made at an earlier,
        // narrower width.
        if (measuredLayout.lineCount <= maxLinesLimit) {
            isApplying = true
            super.setText(originalText, TextView.BufferType.NORMAL)
            isApplying = false
            return
        }

        var left = 0
        var right = textToMeasure.length
        // Starts at the text length, so if no cut fits, only the ellipsis is shown.
        var bestIndex = textToMeasure.length

        // Binary search for the smallest start index whose ellipsized tail still fits in the line limit
        while (left <= right) {
            // Example: a 10-character text first tries mid 5. If that fits, right becomes 4;
            // otherwise left becomes 6.
            val mid = (left + right) / 2
            val candidate = ellipsis + textToMeasure.substring(mid)
            val availableWidth = width - paddingLeft - paddingRight
            val layout = buildLayout(candidate, availableWidth, paint, maxLinesLimit)
            // lineCount counts every wrapped line because the builder sets no line cap, so it can
            // be compared with the limit.
            if (layout.lineCount <= maxLinesLimit) {
                bestIndex = mid
                right = mid - 1
            } else {
                left = mid + 1
            }
        }

        val finalText = ellipsis + textToMeasure.substring(bestIndex)
        isApplying = true
        super.setText(finalText, TextView.BufferType.NORMAL)
        isApplying = false
    }

    private fun buildLayout(
        text: CharSequence,
        width: Int,
        paint: TextPaint,
        maxLines: Int
    ): StaticLayout {
        val builder = StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            paint,
            maxOf(0, width)
        )
            .setAlignment(
                when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.CENTER_HORIZONTAL -> Layout.Alignment.ALIGN_CENTER
                    Gravity.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
                    else -> Layout.Alignment.ALIGN_NORMAL
                }
            )
            .setIncludePad(false)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setBreakStrategy(breakStrategy)
            .setHyphenationFrequency(hyphenationFrequency)

        return builder.build()
    }
}

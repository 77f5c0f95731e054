/*
 * A text view that forces every line of non-empty text to the current text size in pixels by
 * wrapping the text in a span before handing it to the base class.
 */
package com.syronix.iot.pad.ui

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.baidu.media.RoundingUtils

open class ExcludeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (text.isNullOrEmpty()) {
            super.setText(text, type)
        } else {
            // A SpannableStringBuilder passed in is reused, so the span is added to the caller's
            // own object.
            val builder = text as? SpannableStringBuilder ?: SpannableStringBuilder(text)
            builder.setSpan(FixedHeightSpan(textSize.toInt()), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            super.setText(builder, type)
        }
    }

    // Rescales the line metrics so that each line is exactly realHeight tall.
    class FixedHeightSpan(private val realHeight: Int) : LineHeightSpan {
        override fun chooseHeight(text: CharSequence?, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt) {
            // Example: ascent -20, descent 5 and realHeight 30 give a scale of 1.2, so descent
            // becomes 6 and ascent -24; a non-positive height leaves fm unchanged.
            val dValue = fm.descent - fm.ascent
            if (dValue <= 0) return
            val newAscent = RoundingUtils.roundFloatToInt(fm.descent * (realHeight * 1f / dValue))
            fm.descent = newAscent
            fm.ascent = newAscent - realHeight
        }

    }
}

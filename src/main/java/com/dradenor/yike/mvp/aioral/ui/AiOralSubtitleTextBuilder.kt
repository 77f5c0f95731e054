/*
 * Builds subtitle text with colored highlight ranges and then inserts formula line-break chances.
 */
package com.dradenor.yike.mvp.aioral.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.dradenor.yike.mvp.aioral.model.AiOralSubtitleText

class AiOralSubtitleTextBuilder(
    private val highlightColor: Int
) {

    fun build(subtitle: AiOralSubtitleText): SpannableStringBuilder {
        val plainText = subtitle.text
        return build(plainText, subtitle.highlights)
    }

    fun build(text: CharSequence, highlights: List<AiOralSubtitleText.HighlightRange>): SpannableStringBuilder {
        val spannableText = SpannableStringBuilder(text)
        highlights.forEach { range ->
            val start = range.start.coerceIn(0, spannableText.length)
            val end = range.end.coerceIn(start, spannableText.length)
            if (start < end) {
                spannableText.setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Breaks are inserted after the spans, so highlight offsets refer to the original text and
        // shift with the insertions.
        AiOralFormulaLineBreakFormatter.insertBreakOpportunities(spannableText)
        return spannableText
    }
}

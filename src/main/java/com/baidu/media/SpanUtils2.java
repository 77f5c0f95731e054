/*
 * Provides a span helper that puts a span on a Spannable after first removing any span of the same
 * class with exactly the same start, end and flags.
 */
package com.baidu.media;

import android.text.Spannable;

public final class SpanUtils2 {

    public static void replaceSpan(Spannable spannable, Object span, int start, int end, int flags) {
        // getSpans also returns spans that only overlap the range, so the exact start, end and
        // flags check removes true duplicates only and leaves other overlapping spans in place.
        for (Object span1 : spannable.getSpans(start, end, span.getClass())) {
            if (spannable.getSpanStart(span1) == start && spannable.getSpanEnd(span1) == end
                    && spannable.getSpanFlags(span1) == flags) {
                spannable.removeSpan(span1);
            }
        }
        // The new span is always set, whether or not anything was removed.
        spannable.setSpan(span, start, end, flags);
    }


}

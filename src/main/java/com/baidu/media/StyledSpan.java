/*
 * Styles one text segment through a MetricAffectingSpan. Measuring and drawing share apply, so
 * size and boldness match in layout and on screen; color and underline do not change metrics and
 * are set only when drawing.
 */
package com.baidu.media;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Text style of one segment of {@link SpannableTextBuilder}: bold (non-zero), text size in pixels
 * (ignored when not positive), underline (non-zero) and text color.
 */
public class StyledSpan extends MetricAffectingSpan {
    private final int bold;
    private final int textSize;
    private final int underline;
    private final int textColor;

    public StyledSpan(int bold, int textSize, int underline, int textColor) {
        this.bold = bold;
        this.textSize = textSize;
        this.underline = underline;
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
        paint.setColor(textColor);
        paint.setUnderlineText(underline != 0);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    /**
     * With bold=1 and textSize=0, the inherited size is kept, fake bold is set, and a bold
     * typeface is derived from the paint's current one.
     */
    private void apply(TextPaint paint) {
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
        paint.setFakeBoldText(bold != 0);
        if (bold != 0) {
            Typeface typeface = paint.getTypeface();
            paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        }
    }
}

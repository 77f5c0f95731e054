/*
 * Replaces a range of text with the same characters drawn in one fixed color: getSize reports the
 * width the paint measures, and draw paints the characters at that spot on the baseline.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TextColorSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ARGB color int applied to the paint on each draw.
     */
    private int color;

    public TextColorSpan(int color2) {
        this.color = color2;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 15551, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Width is the measured text rounded to the nearest pixel, e.g. 41.6 becomes 42; fm is
        // left untouched.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (!PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 15552, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            // The paint passed in is modified directly, so its anti-alias flag and new color stay
            // set after this call.
            paint.setAntiAlias(true);
            paint.setColor(this.color);
            // Drawn at x and baseline y; top and bottom are not used.
            canvas.drawText(text, start, end, x, (float) y, paint);
        }
    }
}

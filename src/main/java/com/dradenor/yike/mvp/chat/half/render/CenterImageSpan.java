/*
 * Renders a drawable inside text so that it sits vertically centred on the line. getSize reserves
 * line height by writing font metrics around half the drawable's height, pulled upward by a
 * quarter of the text height, and returns the drawable's right bound as the span width. draw then
 * shifts the canvas so that the drawable lands midway between the line's top and bottom. Both
 * overrides first offer the call to PatchProxy and use its result when it reports the call as
 * supported. The drawable needs its bounds set before layout, because both methods read getBounds.
 */
package com.dradenor.yike.mvp.chat.half.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(@NonNull Drawable d) {
        super(d);
    }

    /**
     * Static redirect handed to every PatchProxy.proxy call in this class, so all instances share
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // When the proxy reports the call as supported, nothing is drawn here.
        if (!PatchProxy.proxy(new Object[]{canvas, charSequence, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 63428, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            Drawable drawable = getDrawable();
            // Saving before the translate and restoring after it keeps the shift from carrying
            // over to later drawing on the same canvas.
            canvas.save();
            // center the drawable vertically within the line
            canvas.translate(x, (top + (bottom - top - drawable.getBounds().bottom) / 2));
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = Paint.class;
        paramTypes[1] = CharSequence.class;
        Class intType = Integer.TYPE;
        paramTypes[2] = intType;
        paramTypes[3] = intType;
        paramTypes[4] = Paint.FontMetricsInt.class;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, charSequence, new Integer(start), new Integer(end), fontMetricsInt}, this, patchRedirect, false, 63427, paramTypes, intType);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Rect bounds = getDrawable().getBounds();
        // The metrics object is null when only the width is being measured, and then the line
        // height is left alone.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            int textHeight = paintMetrics.bottom - paintMetrics.top;
            int halfImageHeight = (bounds.bottom - bounds.top) / 2;
            // Example: paint top -32 and bottom 8 give a text height of 40, and a 50-pixel image
            // gives a half of 25. The ascent is 25 + 10 = 35, so top and ascent become -35 and
            // bottom and descent become 15, covering 50 pixels.
            int imageAscent = halfImageHeight + (textHeight / 4);
            fontMetricsInt.top = -imageAscent;
            fontMetricsInt.ascent = -imageAscent;
            fontMetricsInt.bottom = halfImageHeight - (textHeight / 4);
            fontMetricsInt.descent = halfImageHeight - (textHeight / 4);
        }
        // The width is bounds.right rather than the bounds width, so a nonzero bounds.left adds
        // blank space.
        return bounds.right;
    }
}

/*
 * Draws a drawable in text with its centre aligned to the centre of the text, measured from ascent
 * to descent. draw places the drawable relative to the baseline using the paint's ascent and the
 * gap between image height and text height. getSize writes matching font metrics and returns the
 * drawable's right bound as the width. Each override first defers to PatchProxy and returns or
 * skips when the proxy reports the call as supported.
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

public class TeacherCenterImageSpan extends ImageSpan {
    public TeacherCenterImageSpan(@NonNull Drawable d) {
        super(d);
    }

    /**
     * Static redirect shared by all instances and passed to each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!PatchProxy.proxy(new Object[]{canvas, charSequence, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 63430, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            Drawable drawable = getDrawable();
            // The text height runs from ascent to descent, leaving out the top and bottom extents
            // that CenterImageSpan uses.
            int textHeight = paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent;
            int height = getDrawable().getBounds().height();
            // offset from the baseline that centers the drawable on the text
            int offsetY = (int) (paint.getFontMetricsInt().ascent - ((height - textHeight) / 2.0f));
            canvas.save();
            // y is the baseline, so offsetY is applied relative to it rather than to the line top.
            canvas.translate(x, y + offsetY);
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, charSequence, new Integer(start), new Integer(end), fontMetricsInt}, this, patchRedirect, false, 63429, paramTypes, intType);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Rect bounds = getDrawable().getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            int textHeight = paintMetrics.descent - paintMetrics.ascent;
            int height = bounds.height();
            // With the same numbers (ascent -30, descent 10, height 60), ascent becomes -40,
            // matching the offset used in draw.
            fontMetricsInt.ascent = (int) (paintMetrics.ascent - ((height - textHeight) / 2.0f));
            fontMetricsInt.top = paintMetrics.ascent;
            fontMetricsInt.bottom = paintMetrics.descent;
            // Continuing the example, top is -30, bottom is 10 and descent is -30 + 60 = 30.
            fontMetricsInt.descent = fontMetricsInt.top + height;
        }
        // The returned width is bounds.right, the same as in CenterImageSpan.
        return bounds.right;
    }
}

/*
 * An ImageSpan that centers its drawable on the text's vertical middle rather than sitting it on
 * the baseline. getSize reports the drawable's width and, when asked, rewrites the line's font
 * metrics around the drawable's height. draw then places the drawable using the paint's ascent and
 * descent. Both methods read the drawable's bounds, so the bounds must be set before the span is
 * measured.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 与文字垂直居中对齐的ImageSpan
 */
class CenterAlignImageSpan : ImageSpan {
    constructor(drawable: Drawable) : super(drawable)

    constructor(context: Context, resourceId: Int) : super(context, resourceId)

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(canvas, text, start, end, x, Integer.valueOf(top), Integer.valueOf(y), Integer.valueOf(bottom), paint), this, changeQuickRedirect, false, 50852, arrayOf(Canvas::class.java, CharSequence::class.java, Integer.TYPE, Integer.TYPE, Float::class.javaPrimitiveType, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        val b = drawable
        //根据fontMetricsInt绘制
        val fontMetricsInt = paint.fontMetricsInt
        if (fontMetricsInt != null && b != null) {
            // The text middle is the baseline y plus half of ascent + descent, and subtracting
            // half the drawable height lines up the centers. For example, y 100, ascent -28,
            // descent 8 and bounds bottom 40 give (200 + 8 - 28) / 2 - 20 = 70, so the drawable
            // spans 70 to 110 around 90.
            var transY = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 -
                    b.bounds.bottom / 2
            // save and restore keep the translation from shifting later drawing on the shared
            // canvas.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint)
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fmIntl: Paint.FontMetricsInt?): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(paint, text, Integer.valueOf(start), Integer.valueOf(end), fmIntl), this, changeQuickRedirect, false, 50853, arrayOf(Paint::class.java, CharSequence::class.java, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt::class.java), Integer.TYPE)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Without a drawable the span takes no width.
        val d = drawable ?: return 0
        val rect = d.bounds
        val fmPaint = paint.fontMetricsInt
        // fmIntl is null when only the width is requested, and then only the width is returned.
        if (fmIntl != null && fmPaint != null) {
            val fmPaintHeight = fmPaint.bottom - fmPaint.top
            val drHeight = rect.bottom - rect.top
            val centerY = drHeight / 2
            val fontHeight = fmPaintHeight / 2
            // Example: paint top -30 and bottom 8 give fmPaintHeight 38, and a 40 px drawable
            // gives centerY 20 and fontHeight 19. So top = 20 - 9 = 11 and bottom = 20 + 9 = 29,
            // which sets ascent and top to -29 and descent and bottom to 11. Integer division
            // rounds each half down.
            val top = centerY - fontHeight / 2
            val bottom = centerY + fontHeight / 2
            fmIntl.ascent = -bottom
            fmIntl.top = -bottom
            fmIntl.bottom = top
            fmIntl.descent = top
        }
        // The width is bounds.right, which equals the drawable's width only when bounds.left is 0.
        return rect.right
    }

    companion object {
        // Robust hot-fix redirect, consulted by PatchProxy before each method body
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

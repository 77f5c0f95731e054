package com.dradenor.yike.mvp.kmp.adapter

import android.graphics.Typeface
import com.tencent.kuikly.core.render.android.adapter.IKRFontAdapter

/**
 * Kuikly 字体适配器：pages use the system font families (a family the system does not have falls back to its default).
 */
object KRFontAdapter : IKRFontAdapter {
    override fun getTypeface(fontFamily: String, result: (Typeface?) -> Unit) {
        result(if (fontFamily.isEmpty()) null else Typeface.create(fontFamily, Typeface.NORMAL))
    }
}

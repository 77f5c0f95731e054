package com.dradenor.yike.mvp.kmp.adapter

import android.content.Context
import android.graphics.Color
import com.tencent.kuikly.core.render.android.adapter.IKRColorParserAdapter

/**
 * Kuikly 颜色解析适配器：a "#RRGGBB"/"#AARRGGBB" string, or the name of one of the app's colour resources; anything else is
 * left to the render core (null).
 */
class KRColorParserAdapter(private val context: Context) : IKRColorParserAdapter {
    override fun toColor(colorStr: String): Int? {
        if (colorStr.startsWith("#")) {
            return try {
                Color.parseColor(colorStr)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        val id = context.resources.getIdentifier(colorStr, "color", context.packageName)
        return if (id != 0) context.resources.getColor(id, context.theme) else null
    }
}

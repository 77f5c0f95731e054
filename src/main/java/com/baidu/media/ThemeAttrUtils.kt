/*
 * Reads values from a Context's theme: checkAppCompatTheme throws unless colorPrimary resolves,
 * and the getters resolve an attribute and return its color, resource id or drawable, or null when
 * the context is null or the attribute is missing.
 */
package com.baidu.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue

fun checkAppCompatTheme(context: Context) {
    val typedArray = context.obtainStyledAttributes(APPCOMPAT_CHECK_ATTRS)
    val failed = !typedArray.hasValue(0)
    // The TypedArray is recycled before the throw, so it is released even when the check fails.
    typedArray.recycle()
    if (failed) {
        throw IllegalArgumentException(
            "You need to use a Theme.AppCompat theme (or descendant) with the design library."
        )
    }
}

private val APPCOMPAT_CHECK_ATTRS = intArrayOf(androidx.appcompat.R.attr.colorPrimary)

/**
 * 尝试从主题中获取颜色
 */
fun getThemeInteger(ctx: Context?, resId: Int): Int? {
    if (ctx == null) {
        return null
    }
    val outValue = TypedValue()
    val found = ctx.theme.resolveAttribute(resId, outValue, true)
    // Only color-typed values count; an attribute that resolves to a dimension or string gives
    // null.
    return if (found && outValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
        outValue.data
    } else null
}

fun getThemeResourceId(ctx: Context?, resId: Int): Int? {
    if (ctx == null) {
        return null
    }
    val outValue = TypedValue()
    val found = ctx.theme.resolveAttribute(resId, outValue, true)
    return if (found) {
        outValue.resourceId
    } else null
}

/**
 * 尝试获取主题资源
 */
fun getThemeDrawable(ctx: Context?, resId: Int): Drawable? {

    if (ctx == null) return null

    val outValue = TypedValue()
    val found = ctx.theme.resolveAttribute(resId, outValue, true)

    return if (found) {
        ResourceUtils2.getDrawable(outValue.resourceId)
    } else null
}

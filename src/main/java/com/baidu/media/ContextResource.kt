/*
 * Extension functions on Context that read color and dimension values from DisplayCaches by
 * resource ID, and convert dp to pixels with its cached density. Each first offers the call to
 * PatchProxy and returns the patched result when one is supported.
 */
package com.baidu.media

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * This redirect is shared by all three functions in this file and handed to PatchProxy.proxy.
 */
private var changeQuickRedirect: ChangeQuickRedirect? = null

public fun Context.getColorRes(@ColorRes resource: Int): Int {
    val result = PatchProxy.proxy(arrayOf<Any?>(this, resource), null, changeQuickRedirect, true, 33610, arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
    if (result.isSupported) {
        return result.result as Int
    }
    // The !! throws NullPointerException when the color cache has no entry for this ID, so the ID
    // must already be present in the cache.
    return DisplayCaches.getColorCache()[resource]!!
}

public fun Context.getDimenPx(@DimenRes resource: Int): Int {
    val result = PatchProxy.proxy(arrayOf<Any?>(this, resource), null, changeQuickRedirect, true, 33611, arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
    if (result.isSupported) {
        return result.result as Int
    }
    return DisplayCaches.getDimensionCache()[resource]!!
}

public fun Context.dpToPx(value: Float): Int {
    val result = PatchProxy.proxy(arrayOf<Any?>(this, value), null, changeQuickRedirect, true, 33605, arrayOf<Class<*>?>(Context::class.java, Float::class.javaPrimitiveType), Int::class.javaPrimitiveType)
    if (result.isSupported) {
        return result.result as Int
    }
    // The product is truncated toward zero, not rounded: density 2.75 and 10 dp give 27.5,
    // returned as 27.
    return (DisplayCaches.getDisplayMetrics2().density * value).toInt()
}

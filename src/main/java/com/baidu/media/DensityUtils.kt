/*
 * Converts between pixels and density-independent pixels using the display density, with each
 * function first deferring to a PatchProxy redirect when one is installed.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

private var changeQuickRedirect: ChangeQuickRedirect? = null

fun pxToDp(px: Int): Float {
    val result = PatchProxy.proxy(arrayOf<Any?>(px), null, changeQuickRedirect, true, 14722,
            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Float::class.javaPrimitiveType)
    if (result.isSupported) {
        return result.result as Float
    }
    // Adds 0.5 after dividing, so the Float result is offset by half a unit rather than rounded;
    // e.g. 300 px at density 2.0 gives 150.5.
    return px / AppContext2.getApplication().resources.displayMetrics.density + 0.5f
}

fun dpToPx(dp: Int): Float {
    val result = PatchProxy.proxy(arrayOf<Any?>(dp), null, changeQuickRedirect, true, 14720,
            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Float::class.javaPrimitiveType)
    if (result.isSupported) {
        return result.result as Float
    }
    // Delegates to the Float overload, so it also prefers the top activity's density.
    return dpToPx(dp.toFloat())
}

fun dpToPx(dp: Float): Float {
    val result = PatchProxy.proxy(arrayOf<Any?>(dp), null, changeQuickRedirect, true, 14719,
            arrayOf<Class<*>>(Float::class.javaPrimitiveType!!), Float::class.javaPrimitiveType)
    if (result.isSupported) {
        return result.result as Float
    }

    // Falls back to the application's resources when there is no top activity; e.g. 10 dp at
    // density 3.0 gives 30.5.
    val context = AppContext2.getTopActivity()
    return if (context != null) {
        dp * context.resources.displayMetrics.density + 0.5f
    } else {
        dp * AppContext2.getApplication().resources.displayMetrics.density + 0.5f
    }

}

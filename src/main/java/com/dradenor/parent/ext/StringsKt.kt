/*
 * Kotlin String extensions that convert text to Int, Float, Long or Double by passing the receiver
 * and a default (zero if omitted) to SafeNumberUtils. Each one first lets the Robust PatchProxy
 * return a patched result instead, using the one file-private changeQuickRedirect they all share.
 * The JvmName annotation makes Java callers reach these as static methods of StringsKt.
 */
@file:JvmName("StringsKt")

package com.dradenor.parent.ext

import com.baidu.homework.common.utils.SafeNumberUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * All four functions pass this as the redirect, with a null instance and true, because each one is
 * a static method on the JVM.
 */
private var changeQuickRedirect: ChangeQuickRedirect? = null

fun String.safeToInt(defaultValue: Int = 0): Int {
    // Robust hot-patch hook
    val patchResult = PatchProxy.proxy(
            arrayOf(this, defaultValue),
            null, changeQuickRedirect, true, 57020, arrayOf(java.lang.String::class.java, Integer.TYPE), Integer.TYPE)
    if(patchResult.isSupported){
        return patchResult.result as Int
    }
    return SafeNumberUtils.toInt(this, defaultValue)
}

fun String.safeToFloat(defaultValue: Float = 0.0f): Float {
    // Robust hot-patch hook
    val patchResult = PatchProxy.proxy(
            arrayOf(this, defaultValue),
            null, changeQuickRedirect, true, 57024, arrayOf(java.lang.String::class.java, java.lang.Float.TYPE), java.lang.Float.TYPE)
    if(patchResult.isSupported){
        return patchResult.result as Float
    }
    return SafeNumberUtils.toFloat(this, defaultValue)

}

/**
 * The parameter's type makes the literal 0 a Long, so callers who omit it get 0L.
 */
fun String.safeToLong(defaultValue: Long = 0): Long {
    // Robust hot-patch hook
    val patchResult = PatchProxy.proxy(
            arrayOf(this, defaultValue),
            null, changeQuickRedirect, true, 57022, arrayOf(java.lang.String::class.java, java.lang.Long.TYPE), java.lang.Long.TYPE)
    if(patchResult.isSupported){
        return patchResult.result as Long
    }
    return SafeNumberUtils.toLong(this, defaultValue)
}

fun String.safeToDouble(defaultValue: Double = 0.0): Double {
    // Robust hot-patch hook
    val patchResult = PatchProxy.proxy(
            arrayOf(this, defaultValue),
            null, changeQuickRedirect, true, 57026, arrayOf(java.lang.String::class.java, java.lang.Double.TYPE), java.lang.Double.TYPE)
    if(patchResult.isSupported){
        return patchResult.result as Double
    }
    return SafeNumberUtils.toDouble(this, defaultValue)
}

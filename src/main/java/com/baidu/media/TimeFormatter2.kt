/*
 * Turns timestamps into year-month-day hour:minute:second text in the default time zone, unless
 * PatchProxy supplies the string first.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import java.text.DateFormat
import java.text.SimpleDateFormat

/**
 * [TimeFormatter2]
 * time formatter
 */
object TimeFormatter2 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    fun formatTimestamp(stamp: Long): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(stamp), this, changeQuickRedirect, false,
                38122, arrayOf<Class<*>>(java.lang.Long.TYPE), String::class.java)
        // A supported proxy result is returned as is, and local formatting is skipped.
        if (result.isSupported) {
            return result.result as String
        }
        // A fresh SimpleDateFormat per call means callers never share formatter state.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The Long is read as milliseconds since the epoch, so 0 gives 1970-01-01 00:00:00 in a
        // UTC zone.
        return formatter.format(stamp)
    }
}

/*
 * Formats a second count as an mm:ss string capped below one hour, and splits such a string into
 * minute and second parts, dropping one leading zero from each. TimerView chains converTime with
 * getMinute and getSecond to fill its two text views.
 */
package com.dradenor.yike.mvp.plugin.timer.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.text.SimpleDateFormat
import java.util.TimeZone

object TimerUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    const val maxSecondOfHour = 3599

    fun converTime(timeStamp: Int): String {
        var timeStamp = timeStamp
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(timeStamp), this, changeQuickRedirect, false, 75883, arrayOf(Integer.TYPE), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Values of 3600 or more are clamped to 3599, so 4000 shows as 59:59 instead of wrapping
        // the minute field past an hour.
        if (timeStamp >= 3600)
            timeStamp = 3599
        val t = timeStamp * 1000
        val format = SimpleDateFormat("mm:ss")
        // UTC keeps the local offset out, so the millisecond value formats as a plain duration:
        // 125 becomes 125000 ms, which formats as 02:05.
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(t)
    }

    /**
     * 获取前面的数字
     *
     * @param msFormat (06:76格式)
     */
    fun getMinute(msFormat: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(msFormat), this, changeQuickRedirect, false, 75884, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val split = msFormat.split(":")
        // With no colon, split returns the whole string as the only part, so that whole string is
        // used.
        var second = if (split != null && split.size > 0) split[0] else "00"
        // Only a two-character part starting with 0 loses its first digit: "06" becomes "6", while
        // "10" and "00" become "10" and "0".
        if (second.length == 2 && second.startsWith("0")) {
            second = second.substring(1, 2)
        }
        return second
    }

    /**
     * 获取后面的数字
     *
     * @param msFormat (06:76格式)
     */
    fun getSecond(msFormat: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(msFormat), this, changeQuickRedirect, false, 75885, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val split = msFormat.split(":")
        // Takes the last part, so for "02:05" this gives "05", which is trimmed to "5" below.
        var second = if (split != null && split.size > 0) split[split.size - 1] else "00"
        if (second.length == 2 && second.startsWith("0")) {
            second = second.substring(1, 2)
        }
        return second
    }

}

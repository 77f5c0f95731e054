/*
 * Helpers for line numbering: one takes the text after the last colon, and the other truncates a
 * timestamp to midnight of its day.
 */
package com.dradenor.nlog.line

import java.util.Calendar
import java.util.Date

/**
 * 行号类的一些方法的封装
 */
object LinePreference {

    /**
     * 从字符串中，获取最后一个冒号之后的字符串内容
     */
    fun extractPartAfterLastColon(input: String): String {
        val lastColonIndex = input.lastIndexOf(':')
        return if (lastColonIndex != -1) {
            input.substring(lastColonIndex + 1)
        } else {
            input
        }
    }

    /**
     * 通过时间戳，生成天时间，即当天 00:00:00.000 的时间戳
     */
    fun generateLogDayTime(logTime: Long = System.currentTimeMillis()): Long {
        // Uses the default time zone, so the day boundary is local midnight; for example, 15:30 on
        // any day yields that same day's 00:00:00.000.
        val calendar = Calendar.getInstance()
        calendar.time = Date(logTime)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}

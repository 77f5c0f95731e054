/*
 * Hands out per-day line numbers, starting at 1, from an in-memory counter behind a lazily created
 * singleton. Each call checks whether the log time falls outside the current day window. If it
 * does, the day moves to that time's midnight and the counter restarts.
 */
package com.dradenor.nlog.line

import com.dradenor.nlog.core.NLog
import java.util.concurrent.atomic.AtomicLong

/**
 * 日志行号 provider
 * 1. 一天一个计数
 * 2. 使用一次消耗 1
 * 3. 不需要持久化
 * 4. 在nlog初始化的时候(进程启动时)，需要判断一下是否过天了，记录一下 当前日志 的天数
 */

class NLogLineProvider {

    private var currentLogDay = LinePreference.generateLogDayTime()

    /**
     * 自增量
     */
    private val counter = AtomicLong(1)

    /**
     * 判断时间戳是否过天了
     *
     * @param logTime 日志发生的时间
     */
    fun isChangeDay(logTime: Long): Boolean {
        val diffTime = logTime - currentLogDay
        // Times before the current day also count, so a clock set backwards re-bases the day
        // instead of continuing the count.
        return (diffTime >= DAY_MILLIS) || (diffTime < 0L)
    }

    /**
     * 使用行号，避免全量id冲突     保证同一天的日志行号是不重复的
     *
     * @param logTime 日志发生的时间
     *
     * @return 返回当前日志行的num
     */
    @Synchronized
    fun useNumber(logTime: Long = System.currentTimeMillis()): Long {
        if (isChangeDay(logTime)) {
            val logDay = LinePreference.generateLogDayTime(logTime)
            // Skips a false change, such as on a 25-hour day, where the difference can reach
            // DAY_MILLIS while the midnight stays the same.
            if (logDay != currentLogDay) {
                currentLogDay = logDay
                counter.set(1L)
            }
        }
        return counter.getAndIncrement()
    }

    /**
     * 行号相关单例
     */
    companion object {
        const val TAG = "NLogLineNum"

        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

        /**
         * 实例
         */
        private val provider: NLogLineProvider by lazy { NLogLineProvider() }

        /**
         * 使用行号
         */
        fun useNumber(logTime: Long): Long {
            val lineNum = provider.useNumber(logTime)
            NLog.l.i("processName: lineNum: %d", lineNum)
            return lineNum
        }
    }
}

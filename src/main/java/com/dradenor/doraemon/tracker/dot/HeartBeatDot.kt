/*
 * Measures how long the app stays in the foreground each calendar day and reports it in 30-second
 * samples, at most MAX_REPORT_COUNT times a day. Foreground and background callbacks, plus a
 * self-rescheduling timer (run), add elapsed foreground time to totalDurationMs. checkAndReport
 * converts that total into whole samples and reports only when the count rises. Day boundaries use
 * wall-clock time (curSysTime), while durations use the elapsed clock (curElapseTime).
 */
package com.dradenor.doraemon.tracker.dot

import android.app.Application
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.utils.DateUtils
import com.baidu.homework.common.utils.ProcessUtils
import com.baidu.media.DelayExecutor
import com.baidu.media.ExecutorPools
import com.dradenor.base.ApplicationStatus
import com.dradenor.nlog.core.NLog

/**
 * 心跳埋点模块：用于统计每日App前台停留时间
 *
 * 停留时间的定义：
 * - App前台工作时间上报，每日最多上报40次，每次30秒
 * - 0点0分0秒开始计算，不是以安装时间
 */
class HeartBeatDot(
    private val reporter: HeartBeatDotReporter,
    private val executor: DelayExecutor,
    private val tickerProvider: TickerProvider
) : Runnable, ApplicationStatus.ForeBackgroundSwitchCallback {

    /**
     * Wall-clock time of the first foreground entry of the current day; 0 means not yet
     * initialized. stateImpl reports it in seconds as foregroundTime.
     */
    private var dayForegroundTime: Long = 0
    /**
     * Highest sample count already reported today, and the value reportEnough compares against the
     * daily cap.
     */
    private var curReportCount: Long = 0
    private var totalDurationMs: Long = 0
    /**
     * Elapsed-clock mark from which the next slice of foreground time is measured.
     */
    private var lastForegroundTime: Long = 0

    override fun onEnterBackground() {
        // Banks time since the last mark before the timer is cancelled; nothing is reported until
        // the next foreground entry.
        recordAndCountTime()
        executor.remove(this)
        NLog.l.v("HeartBeatDot[Background]: %s", this)
    }

    override fun onEnterForeground() {
        val curTime = tickerProvider.curSysTime()

        // 初始化或跨天重置
        if (dayForegroundTime == 0L) {
            dayForegroundTime = curTime
            totalDurationMs = 0
            curReportCount = 0
            NLog.l.v("HeartBeatDot[init]: %s", this)
        } else if (!sameNaturalDay(curTime, dayForegroundTime)) {
            dayForegroundTime = curTime
            totalDurationMs = 0
            curReportCount = 0
            NLog.l.v("HeartBeatDot[dayChange]: %s", this)
        }

        // Checked after the day-change reset, so a new day reports again.
        if (reportEnough()) {
            return
        }

        // Resetting the mark here keeps time spent in the background out of totalDurationMs.
        lastForegroundTime = tickerProvider.curElapseTime()

        // 每次进入前台，可以立即补报（有可能用户连续打开关闭App）
        checkAndReport()
        scheduleNextTimer()

        NLog.l.v("HeartBeatDot[Foreground]: %s", this)
    }

    /// 定时器运行时命中代码
    override fun run() {
        recordAndCountTime()
        checkAndReport()
        scheduleNextTimer()

        NLog.l.v("HeartBeatDot[Timer]: %s", this)
    }

    /**
     * 每隔一段时间，统计App前台时间
     */
    private fun recordAndCountTime() {
        val curTime = tickerProvider.curElapseTime()
        val foregroundTime: Long = (curTime - lastForegroundTime)

        totalDurationMs += foregroundTime
        lastForegroundTime = curTime
    }

    /**
     * Core Logic: 上报这段期间前台的停留时间
     */
    fun checkAndReport(): Unit {
        if (reportEnough()) {
            return
        }

        // 每30秒采样一次
        val curReportCount = totalDurationMs / SAMPLE_DURATION_MS

        // Example: totalDurationMs 95000 gives 95000 / 30000 = 3; if 2 was already reported, count
        // 3 is sent. A jump from 1 to 3 sends one report, not two.
        if (curReportCount <= this.curReportCount) {
            NLog.l.v("HeartBeatDot[count-reported]: %s", this)
            return
        }

        // 调用一次上报
        this.curReportCount = curReportCount
        stateImpl(curReportCount)
    }

    /**
     * 安排下一次定时(30秒)
     */
    private fun scheduleNextTimer() {
        if (reportEnough()) {
            return
        }

        // 定时器是每30秒定时
        val nextReportTime: Long = (SAMPLE_DURATION_MS - totalDurationMs % SAMPLE_DURATION_MS)
        executor.postDelayed(this, nextReportTime)
    }

    fun sameNaturalDay(timeMs: Long, timeMsNew: Long): Boolean {
        return DateUtils.isSameDay(timeMs, timeMsNew)
    }

    fun stateImpl(
        stateCount: Long
    ) {
        // The first value is a wall-clock timestamp in seconds, not a duration. The total is
        // stateCount samples in seconds, e.g. 3 gives 90.
        reporter.report(
            dayForegroundTime / 1000,
            (SAMPLE_DURATION_MS / 1000).toLong(),
            stateCount * SAMPLE_DURATION_MS / 1000
        )
    }

    private fun reportEnough(): Boolean {
        return curReportCount >= MAX_REPORT_COUNT
    }

    override fun toString(): String {
        return "HeartBeatDot(dayForegroundTime=$dayForegroundTime, curReportCount=$curReportCount" +
                " totalDurationMs=$totalDurationMs, lastForegroundTime=$lastForegroundTime" +
                ")"
    }

    companion object {
        fun install(content: Application) {
            // Only QA or debug builds fail fast here; other builds continue without the check.
            if (BaseAppManager.isQaOrDebug() && !ApplicationStatus.isInitialized()) {
                throw RuntimeException("please init lib_common")
            }

            // Heartbeat counting runs only in the main process.
            if (!ProcessUtils.isMainProcess(content)) {
                return
            }

            val dot = HeartBeatDot(
                DirectReporter(),
                ExecutorPools.getMain(),
                TickerProvider()
            )
            ApplicationStatus.registerFortBackgroundSwitchListener(dot)
            // If the app is already visible at install time, counting starts now instead of
            // waiting for the next foreground switch.
            if (ApplicationStatus.hasVisibleActivities()) {
                dot.onEnterForeground()
            }
        }
    }
}

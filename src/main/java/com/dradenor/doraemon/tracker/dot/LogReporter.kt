/*
 * Heartbeat reporter that only writes each report to the verbose log with a per-instance running
 * count; it sends no statistics event.
 */
package com.dradenor.doraemon.tracker.dot

import com.dradenor.nlog.core.NLog

class LogReporter : HeartBeatDotReporter {
    private var reportCounter = 0L

    override fun report(foregroundTime: Long, sampleDuration: Long, totalDuration: Long) {
        reportCounter++
        NLog.l.v("HeartBeatDot[Report][$reportCounter]: foregroundTime=${foregroundTime}, sampleDuration=${sampleDuration}, totalDuration=${totalDuration}")
    }
}

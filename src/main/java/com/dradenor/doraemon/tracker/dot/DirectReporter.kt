/*
 * Heartbeat reporter that logs each report with a per-instance running counter. It then sends the
 * report as an app_time_duration STATE event whose arguments alternate key and value strings.
 */
package com.dradenor.doraemon.tracker.dot

import com.dradenor.nlog.core.Constants
import com.dradenor.nlog.core.NLog
import com.dradenor.nlog.statistics.Statistics

class DirectReporter : HeartBeatDotReporter {
    private var reportCounter = 0L

    override fun report(foregroundTime: Long, sampleDuration: Long, totalDuration: Long) {
        // The counter only numbers log lines; it is not sent with the event.
        reportCounter++
        NLog.l.v("HeartBeatDot[Report][$reportCounter]: foregroundTime=${foregroundTime}, sampleDuration=${sampleDuration}, totalDuration=${totalDuration}")

        Statistics.onNlogEvent(
            "app_time_duration",
            Constants.ActionType.STATE,
            "foregroundTime",
            foregroundTime.toString(),
            "sampleDuration",
            sampleDuration.toString(),
            "totalDuration",
            totalDuration.toString()
        )
    }
}

package com.syronix.hybrid.util

import com.baidu.homework.common.statistics.CommonStatistics
import com.baidu.homework.common.statistics.StatisticsBase
import com.dradenor.nlog.core.Constants
import java.util.concurrent.ThreadLocalRandom

/**
 * Statistics events sent by web pages (core actions): the current event API with an action type,
 * and the deprecated one with a sample rate.
 */
object NlogUtils {

    /**
     * Old page statistics: the event is sent with probability samplePercent/100 (100 = always),
     * with its extras as key/value pairs.
     */
    fun statDeprecated(eventId: String?, samplePercent: Int, vararg extras: String?) {
        if (eventId.isNullOrEmpty()) {
            return
        }
        if (samplePercent < 100 && ThreadLocalRandom.current().nextInt(100) >= samplePercent) {
            return
        }
        if (extras.isEmpty()) {
            CommonStatistics.onNlogStatEvent(eventId)
        } else {
            CommonStatistics.onNlogStatEvent(eventId, *extras.map { it ?: "" }.toTypedArray())
        }
    }

    /** Sends event with its action type and extras as key/value pairs. */
    fun statNlog(event: String?, actionType: Constants.ActionType, vararg extras: String?) {
        if (event.isNullOrEmpty()) {
            return
        }
        StatisticsBase.onNlogEventForFE(event, actionType, *extras.map { it ?: "" }.toTypedArray())
    }
}

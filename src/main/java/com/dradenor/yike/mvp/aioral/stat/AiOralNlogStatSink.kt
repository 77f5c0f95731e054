/*
 * Sends each AI oral stat event to NLOG after logging a readable line for it. The logging is
 * wrapped in runCatching, so a logging failure does not stop the upload.
 */
package com.dradenor.yike.mvp.aioral.stat

import com.baidu.homework.common.statistics.StatisticsBase
import com.baidu.media.TaggedLogger

/**
 * AI 口述题埋点底层上报实现。
 */
internal class AiOralNlogStatSink : AiOralStatReporter.StatSink {
    override fun report(eventId: String, params: Map<String, String>) {
        runCatching {
            L.e("AiOralStat", formatAiOralStatLog(eventId, params))
        }
        // For example, {a=1, b=2} becomes [a, 1, b, 2] and is spread as varargs; an empty map adds
        // no extra arguments.
        val statParams = params.toFlatArray()
        StatisticsBase.onNlogStatEvent(eventId, *statParams)
    }

    /** 将参数展开为 key、value 交替排列的数组，供 NLOG 上报。 */
    private fun Map<String, String>.toFlatArray(): Array<String> =
        entries
            .flatMap { entry -> listOf(entry.key, entry.value) }
            .toTypedArray()

    companion object {
        private const val TAG = "AiOralStat"
        private val L = TaggedLogger(TAG, true)
    }
}

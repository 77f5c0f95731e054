/*
 * Creates a stat reporter from the launching Intent, with the sink defaulting to the NLOG
 * implementation. A missing or blank lessonId or courseId extra becomes "unknown", which keeps the
 * reporter's non-blank checks from throwing.
 */
package com.dradenor.yike.mvp.aioral.stat

import android.content.Intent

/**
 * 创建页面级的 [AiOralStatReporter]，并注入底层统计 sink。
 */
class AiOralStatReporterFactory(
    private val sink: AiOralStatReporter.StatSink = AiOralNlogStatSink()
) {
    /** 根据启动参数构造上报器；oralPageId 由客户端按时间戳生成。 */
    fun create(intent: Intent): AiOralStatReporter {
        val lessionId = intent.getStringExtra("lessonId")?.takeIf { it.isNotBlank() } ?: STAT_UNKNOWN
        val courseId = intent.getStringExtra("courseId")?.takeIf { it.isNotBlank() } ?: STAT_UNKNOWN
        val oralPageId = createOralPageId()
        return AiOralStatReporter(
            lessonId = lessionId,
            courseId = courseId,
            oralPageId = oralPageId,
            sink = sink
        )
    }

    /**
     * Produces a new ID on each call: ai_oral_ followed by the current epoch milliseconds.
     */
    private fun createOralPageId(): String = "ai_oral_${System.currentTimeMillis()}"

    companion object {
        private const val STAT_UNKNOWN = "unknown"
    }
}

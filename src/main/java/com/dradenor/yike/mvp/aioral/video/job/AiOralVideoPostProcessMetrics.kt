/*
 * Sink for post-process metrics; NONE discards every recorded metric.
 */
package com.dradenor.yike.mvp.aioral.video.job

fun interface AiOralVideoPostProcessMetrics {

    fun record(metric: AiOralVideoMetric)

    companion object {
        val NONE = AiOralVideoPostProcessMetrics { }
    }
}

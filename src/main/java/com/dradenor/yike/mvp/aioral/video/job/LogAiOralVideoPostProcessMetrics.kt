/*
 * Adds the device model hash and API level to a metric when they are missing, then logs its
 * asSafeDimensions() text with a [VIDEO_METRIC] prefix.
 */
package com.dradenor.yike.mvp.aioral.video.job

import android.os.Build
import com.baidu.media.TaggedLogger

internal class LogAiOralVideoPostProcessMetrics : AiOralVideoPostProcessMetrics {

    override fun record(metric: AiOralVideoMetric) {
        // Values already set in the metric are kept, and only missing ones are taken from the
        // running device.
        val safeMetric = metric.copy(
            deviceModelHash = metric.deviceModelHash ?: AiOralUploadLogSanitizer.hash(android.os.Build.MODEL.orEmpty()),
            androidApiLevel = metric.androidApiLevel ?: Build.VERSION.SDK_INT
        )
        logger.e(TAG, "[VIDEO_METRIC] ${safeMetric.asSafeDimensions()}")
    }

    companion object {
        private const val TAG = "ai\u53e3\u8ff0\u9898ui"
        private val logger = TaggedLogger(TAG, true)
    }
}

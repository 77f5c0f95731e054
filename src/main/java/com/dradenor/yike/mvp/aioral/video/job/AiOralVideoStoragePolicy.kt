/*
 * Estimates the worst-case free disk bytes needed to process a handoff from its audio wall
 * duration and source video size, using saturating arithmetic so that huge inputs clamp at
 * Long.MAX_VALUE instead of wrapping.
 */
package com.dradenor.yike.mvp.aioral.video.job

internal object AiOralVideoStoragePolicy {

    fun requiredFreeBytes(handoff: AiOralVideoHandoff): Long {
        // A stop before start clamps to zero duration, so only the video size and fixed margin
        // remain.
        val audioWallDurationUs = (
            handoff.audioStopElapsedUs - handoff.audioStartElapsedUs
        ).coerceAtLeast(0L)
        val maxPcmSamples = saturatedMultiply(
            audioWallDurationUs,
            PCM_SAMPLE_RATE_UPPER_BOUND
        )
        val maxPcmBytes = saturatedMultiply(
            saturatedMultiply(
                maxPcmSamples,
                PCM_CHANNEL_UPPER_BOUND
            ),
            PCM_BYTES_PER_SAMPLE
        ) / 1_000_000L
        val maxAacBytes = saturatedMultiply(
            audioWallDurationUs,
            AAC_BYTES_PER_SECOND_UPPER_BOUND
        ) / 1_000_000L
        val anonymousAudioBytes = saturatedMultiply(
            maxPcmBytes,
            2L
        )
        val estimatedFinalBytes = saturatedAdd(
            saturatedAdd(
                anonymousAudioBytes,
                maxAacBytes
            ),
            handoff.sourceVideoSize
        )
        val percentSafetyMargin = saturatedMultiply(
            estimatedFinalBytes,
            PERCENT_SAFETY_NUMERATOR
        ) / PERCENT_SAFETY_DENOMINATOR
        // E.g. 10 s of audio and zero video: PCM 1,920,000, doubled 3,840,000, plus AAC 320,000
        // gives 4,160,000; times 6/5 is 4,992,000, plus 16 MiB gives 21,769,216.
        return saturatedAdd(
            percentSafetyMargin,
            FIXED_SAFETY_MARGIN_BYTES
        )
    }

    private fun saturatedAdd(
        left: Long,
        right: Long,
    ): Long {
        // Checks headroom before adding so positive overflow clamps to Long.MAX_VALUE.
        if (Long.MAX_VALUE - left < right) {
            return Long.MAX_VALUE
        }
        return left + right
    }

    private fun saturatedMultiply(
        left: Long,
        right: Long,
    ): Long {
        // A non-positive factor yields zero, so it contributes nothing to the estimate.
        if (left <= 0L || right <= 0L) {
            return 0L
        }
        if (left > Long.MAX_VALUE / right) {
            return Long.MAX_VALUE
        }
        return left * right
    }

    private const val PCM_SAMPLE_RATE_UPPER_BOUND = 48_000L
    private const val PCM_CHANNEL_UPPER_BOUND = 2L
    private const val PCM_BYTES_PER_SAMPLE = 2L
    private const val AAC_BYTES_PER_SECOND_UPPER_BOUND = 32_000L
    private const val PERCENT_SAFETY_NUMERATOR = 6L
    private const val PERCENT_SAFETY_DENOMINATOR = 5L
    private const val FIXED_SAFETY_MARGIN_BYTES = 16L * 1024L * 1024L
}

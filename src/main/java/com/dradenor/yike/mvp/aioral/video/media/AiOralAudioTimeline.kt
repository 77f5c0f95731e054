/*
 * Converts PCM frame counts to microsecond timestamps and computes the frame window of decoded
 * audio to keep, all in integer math with no shared state. The window skips the encoder delay,
 * drops the padding, then caps what is left at the frame count for the recorded duration, and
 * flags whether gapless values were given and whether the cap applied.
 */
package com.dradenor.yike.mvp.aioral.video.media

internal object AiOralAudioTimeline {
    private const val MICROS_PER_SECOND = 1_000_000L

    fun presentationTimeUs(frameCount: Long, sampleRate: Int): Long {
        if (frameCount < 0L) throw IllegalArgumentException("frameCount must not be negative")
        if (sampleRate <= 0) throw IllegalArgumentException("sampleRate must be positive")
        val rate = sampleRate.toLong()
        // Whole seconds and the leftover frames are scaled separately, so frameCount is never
        // multiplied by a million at once. For example, 44101 frames at 44100 Hz gives 1_000_000 +
        // 1_000_000 / 44100 = 1_000_022, truncated.
        return frameCount / rate * MICROS_PER_SECOND +
            frameCount % rate * MICROS_PER_SECOND / rate
    }

    fun validWindow(
        decodedFrameCount: Long,
        sampleRate: Int,
        encoderDelayFrames: Int?,
        encoderPaddingFrames: Int?,
        recordedDurationUs: Long?,
    ): AiOralPcmFrameWindow {
        if (decodedFrameCount < 0L) {
            throw IllegalArgumentException("decodedFrameCount must not be negative")
        }
        if (sampleRate <= 0) throw IllegalArgumentException("sampleRate must be positive")
        if (encoderDelayFrames != null && encoderDelayFrames < 0) {
            throw IllegalArgumentException("encoderDelayFrames must not be negative")
        }
        if (encoderPaddingFrames != null && encoderPaddingFrames < 0) {
            throw IllegalArgumentException("encoderPaddingFrames must not be negative")
        }
        if (recordedDurationUs != null && recordedDurationUs < 0L) {
            throw IllegalArgumentException("recordedDurationUs must not be negative")
        }

        // Skip the encoder delay, drop the padding, then cap at the recorded duration.
        val gaplessMetadataPresent = encoderDelayFrames != null || encoderPaddingFrames != null
        // The delay is clamped to the decoded count, so the padding subtraction below cannot start
        // past the end.
        var validStart = minOf(decodedFrameCount, encoderDelayFrames?.toLong() ?: 0L)
        val trimmedEnd = maxOf(decodedFrameCount - validStart - (encoderPaddingFrames?.toLong() ?: 0L), 0L)
        val durationFrameLimit = recordedDurationUs?.let { framesForDuration(it, sampleRate) }
        val validEnd = if (durationFrameLimit != null) minOf(trimmedEnd, durationFrameLimit) else trimmedEnd
        // For example, 1000 decoded frames with delay 100 and padding 50 leave 850; a 10000 µs
        // duration at 44100 Hz allows 441 frames, so 441 is kept and this flag is true.
        val durationLimited = durationFrameLimit != null && durationFrameLimit < trimmedEnd
        return AiOralPcmFrameWindow(
            validStart,
            validEnd,
            sampleRate,
            gaplessMetadataPresent,
            durationLimited,
        )
    }

    private fun framesForDuration(durationUs: Long, sampleRate: Int): Long {
        val rate = sampleRate.toLong()
        val wholeSeconds = durationUs / MICROS_PER_SECOND
        val remainder = durationUs % MICROS_PER_SECOND
        // For example, 1_500_000 µs at 44100 Hz gives 44100 + 22050 = 66150 frames; partial frames
        // are truncated.
        return wholeSeconds * rate + remainder * rate / MICROS_PER_SECOND
    }
}

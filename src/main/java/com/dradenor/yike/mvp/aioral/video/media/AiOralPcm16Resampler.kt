/*
 * Converts 16-bit PCM from one sample rate to another by linear interpolation between neighbouring
 * frames. It works either on an interleaved ShortArray in memory or on little-endian bytes
 * streamed from an InputStream to an OutputStream. Both paths size their output with
 * targetFrameCount and round and clamp each interpolated value to the Short range. The streamed
 * path holds only two decoded frames at a time and reads source frames in order as output
 * positions advance.
 */
package com.dradenor.yike.mvp.aioral.video.media

import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.roundToInt

object AiOralPcm16Resampler {
    fun resample(
        input: ShortArray,
        sourceSampleRate: Int,
        targetSampleRate: Int,
        channelCount: Int,
    ): ShortArray {
        validateFormat(sourceSampleRate, targetSampleRate, channelCount)
        val sourceSampleCount = input.size
        // Samples are interleaved by channel, so the length must be whole frames; 5 samples with 2
        // channels is rejected.
        require(sourceSampleCount % channelCount == 0) {
            "input must contain complete channel frames"
        }
        // Equal rates skip interpolation but still hand back a new array rather than the input.
        if (sourceSampleRate == targetSampleRate) return input.copyOf()
        val sourceFrameCount = sourceSampleCount / channelCount
        val targetFrameCount = targetFrameCount(
            sourceFrameCount = sourceFrameCount.toLong(),
            sourceSampleRate = sourceSampleRate,
            targetSampleRate = targetSampleRate,
        )
        // Keeps frame count times channels within Int so the output array size cannot overflow.
        require(targetFrameCount <= Int.MAX_VALUE.toLong() / channelCount) {
            "resampled PCM is too large"
        }
        val targetFrameCountInt = targetFrameCount.toInt()
        val output = ShortArray(targetFrameCountInt * channelCount)
        repeat(targetFrameCountInt) { targetIndex ->
            val sourcePosition = targetIndex.toDouble() * sourceSampleRate / targetSampleRate
            // Since targetFrameCount rounds down, the position stays below sourceFrameCount; the
            // clamps pin the last frame so upper equals lower there. E.g. 16000 to 48000, target 4
            // gives position 1.333, lower 1, upper 2, fraction 0.333.
            val lowerIndex = sourcePosition.toInt().coerceAtMost((sourceFrameCount - 1).coerceAtLeast(0))
            val upperIndex = (lowerIndex + 1).coerceAtMost((sourceFrameCount - 1).coerceAtLeast(0))
            val fraction = sourcePosition - lowerIndex
            repeat(channelCount) { channel ->
                val start = input.getOrElse(lowerIndex * channelCount + channel) { 0 }.toDouble()
                val end = input.getOrNull(upperIndex * channelCount + channel)?.toDouble() ?: start
                val interpolated = start + (end - start) * fraction
                // Rounding then clamping before narrowing keeps toShort from wrapping loud peaks.
                output[targetIndex * channelCount + channel] = interpolated
                    .roundToInt()
                    .coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
                    .toShort()
            }
        }
        return output
    }

    /**
     * Rounds down, splitting the count into whole seconds and a remainder so the multiplication
     * uses at most sourceSampleRate frames; 100 frames from 44100 to 16000 gives 0*16000 +
     * 100*16000/44100 = 36.
     */
    fun targetFrameCount(
        sourceFrameCount: Long,
        sourceSampleRate: Int,
        targetSampleRate: Int,
    ): Long {
        // A channel count of 1 only satisfies the shared check; channels do not affect the frame
        // count.
        validateFormat(sourceSampleRate, targetSampleRate, channelCount = 1)
        require(sourceFrameCount >= 0L) { "sourceFrameCount must not be negative" }
        val whole = sourceFrameCount / sourceSampleRate
        val remainder = sourceFrameCount % sourceSampleRate
        return whole * targetSampleRate + remainder * targetSampleRate / sourceSampleRate
    }

    /**
     * Reads at most sourceFrameCount interleaved little-endian frames and writes targetFrameCount
     * frames in the same layout, returning that count. A stream that ends early surfaces as
     * EOFException from readFrame, and neither stream is closed here.
     */
    @Throws(IOException::class)
    fun resample(
        input: InputStream,
        output: OutputStream,
        sourceFrameCount: Long,
        sourceSampleRate: Int,
        targetSampleRate: Int,
        channelCount: Int,
    ): Long {
        validateFormat(sourceSampleRate, targetSampleRate, channelCount)
        require(sourceFrameCount >= 0L) { "sourceFrameCount must not be negative" }
        if (sourceFrameCount == 0L) return 0L
        val targetFrameCount = targetFrameCount(
            sourceFrameCount = sourceFrameCount,
            sourceSampleRate = sourceSampleRate,
            targetSampleRate = targetSampleRate,
        )

        // Prefetches two frames; a one-frame source pairs its frame with a copy, and
        // nextSourceFrameIndex names the next unread frame.
        var lowerFrame = readFrame(input, channelCount)
        var upperFrame = if (sourceFrameCount > 1L) {
            readFrame(input, channelCount)
        } else {
            lowerFrame.copyOf()
        }
        var nextSourceFrameIndex = 2L
        var lowerFrameIndex = 0L

        for (targetIndex in 0L until targetFrameCount) {
            // The position stays an exact fraction numerator/targetSampleRate, so lower index and
            // fraction come from integer division and remainder.
            val sourcePositionNumerator = targetIndex * sourceSampleRate
            val requiredLowerIndex = minOf(
                sourcePositionNumerator / targetSampleRate,
                sourceFrameCount - 1L,
            )
            // Slides the window one source frame per step, several per output frame when
            // downsampling; past the last frame the upper copies the lower, holding the final
            // value.
            while (lowerFrameIndex < requiredLowerIndex) {
                lowerFrame = upperFrame
                upperFrame = if (nextSourceFrameIndex < sourceFrameCount) {
                    readFrame(input, channelCount).also { nextSourceFrameIndex += 1L }
                } else {
                    lowerFrame.copyOf()
                }
                lowerFrameIndex += 1L
            }
            val fraction = (sourcePositionNumerator % targetSampleRate).toDouble() / targetSampleRate
            repeat(channelCount) { channel ->
                val interpolated = lowerFrame[channel] +
                    (upperFrame[channel] - lowerFrame[channel]) * fraction
                val sample = interpolated
                    .roundToInt()
                    .coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
                // Low byte first; masking keeps the two's-complement bytes, so -1 is written as
                // 0xFF, 0xFF.
                output.write(sample and 0xFF)
                output.write((sample ushr 8) and 0xFF)
            }
        }
        return targetFrameCount
    }

    private fun validateFormat(sourceSampleRate: Int, targetSampleRate: Int, channelCount: Int) {
        require(sourceSampleRate > 0) { "sourceSampleRate must be positive" }
        require(targetSampleRate > 0) { "targetSampleRate must be positive" }
        require(channelCount > 0) { "channelCount must be positive" }
    }

    @Throws(IOException::class)
    private fun readFrame(input: InputStream, channelCount: Int): IntArray {
        val frame = IntArray(channelCount)
        repeat(channelCount) { channel ->
            val lowByte = input.read()
            val highByte = input.read()
            if (lowByte < 0 || highByte < 0) throw EOFException("PCM ended inside a channel frame")
            // Low byte first; toShort restores the sign, so bytes 0xFF, 0xFF decode to -1.
            frame[channel] = (lowByte or (highByte shl 8)).toShort().toInt()
        }
        return frame
    }
}

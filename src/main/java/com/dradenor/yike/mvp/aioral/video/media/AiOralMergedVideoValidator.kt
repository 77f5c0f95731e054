/*
 * Checks that a merged recording carries the source H.264 video unchanged and an AAC track whose
 * timing matches what the caller expected. validateFiles reads both files through summarizeTrack,
 * which walks every sample of one track. Each timestamp goes to a PTS sequence analyzer and each
 * sample's bytes go to a fingerprint. Rotation comes from MediaMetadataRetriever. validate then
 * compares the resulting summaries against fixed thresholds: defects that make the file unusable
 * become errors, and timing offsets become warnings; any exception while reading collapses to a
 * single MEDIA_UNREADABLE result.
 */
package com.dradenor.yike.mvp.aioral.video.media

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.NoSuchAlgorithmException
import kotlin.math.abs

/**
 * maxDriftUs governs only the video duration comparison; every audio tolerance is a fixed constant
 * below.
 */
class AiOralMergedVideoValidator(
    private val maxDriftUs: Long = DEFAULT_MAX_DRIFT_US
) {

    companion object {
        const val DEFAULT_MAX_DRIFT_US: Long = 100_000L
        private const val AUDIO_WALL_CLOCK_MAX_DRIFT_US: Long = 250_000L
        private const val AUDIO_OFFSET_MAX_DRIFT_US: Long = 200_000L
        private const val AUDIO_VIDEO_TAIL_MAX_DRIFT_US: Long = 300_000L
        /**
         * Used with the track's sample rate to derive the expected duration of one AAC frame for
         * the PTS analyzer.
         */
        private const val AAC_SAMPLES_PER_ACCESS_UNIT: Long = 1024L
        private const val MIME_VIDEO_PREFIX = "video/"
        private const val MIME_AUDIO_PREFIX = "audio/"
        /**
         * Lower bound of the reusable sample buffer; it grows to KEY_MAX_INPUT_SIZE when the track
         * declares a larger value.
         */
        private const val DEFAULT_SAMPLE_BUFFER_BYTES = 4 * 1024 * 1024
    }

    init {
        require(maxDriftUs >= 0) { "maxDriftUs must not be negative" }
    }

    /**
     * Pure comparison with no I/O; issues go into sets, so an issue triggered by both video tracks
     * is recorded once.
     */
    fun validate(input: AiOralMergedVideoValidationInput): AiOralMergedVideoValidationResult {
        val errors = mutableSetOf<AiOralMergedVideoIssue>()
        val warnings = mutableSetOf<AiOralMergedVideoIssue>()
        // A track summarizeTrack could not find has an empty MIME and zero samples, so it lands
        // here.
        if (
            input.sourceVideo.mimeType != MediaFormat.MIMETYPE_VIDEO_AVC ||
            input.mergedVideo.mimeType != MediaFormat.MIMETYPE_VIDEO_AVC ||
            input.sourceVideo.sampleCount <= 0 ||
            input.mergedVideo.sampleCount <= 0
        ) {
            errors.add(AiOralMergedVideoIssue.H264_TRACK_MISSING)
        }
        if (
            input.audio.mimeType != MediaFormat.MIMETYPE_AUDIO_AAC ||
            input.audio.sampleCount <= 0
        ) {
            errors.add(AiOralMergedVideoIssue.AAC_TRACK_MISSING)
        }
        // missingTrack reports strictlyMonotonic = false, so a missing track also raises the
        // matching PTS error.
        if (!input.sourceVideo.strictlyMonotonic || !input.mergedVideo.strictlyMonotonic) {
            errors.add(AiOralMergedVideoIssue.VIDEO_PTS_NOT_MONOTONIC)
        }
        if (!input.audio.strictlyMonotonic) {
            errors.add(AiOralMergedVideoIssue.AUDIO_PTS_NOT_MONOTONIC)
        }
        // Equal counts, byte totals, fingerprints and first/last PTS show the merge copied the
        // video samples rather than re-encoding or trimming them.
        if (!sameVideoSamples(input.sourceVideo, input.mergedVideo)) {
            errors.add(AiOralMergedVideoIssue.VIDEO_SAMPLES_CHANGED)
        }
        // Example: source 10,000,000 µs, merged 10,150,000 µs gives a difference of 150,000, above
        // the default 100,000, so this is an error.
        if (abs(input.sourceVideo.durationUs - input.mergedVideo.durationUs) > maxDriftUs) {
            errors.add(AiOralMergedVideoIssue.VIDEO_DURATION_DRIFT)
        }
        if (input.sourceVideo.rotationDegrees != input.mergedVideo.rotationDegrees) {
            errors.add(AiOralMergedVideoIssue.VIDEO_ROTATION_CHANGED)
        }
        // The caller's measured valid PCM duration, when supplied, takes precedence over the AAC
        // track's own span.
        val measuredAudioDurationUs = input.validPcmDurationUs ?: input.audio.durationUs
        val audioDeltaUs = measuredAudioDurationUs - input.expectedAudioDurationUs
        // Example: expected 5,000,000 µs, measured 5,300,000 µs gives a delta of 300,000, above
        // 250,000, so this is an error. A negative measured duration fails regardless of the
        // delta.
        if (measuredAudioDurationUs < 0 || audioDeltaUs.absoluteValue() > AUDIO_WALL_CLOCK_MAX_DRIFT_US) {
            errors.add(AiOralMergedVideoIssue.AUDIO_DURATION_DRIFT)
        }
        // Compares where the audio actually starts with the requested offset; a mismatch is only a
        // warning.
        val audioOffsetDeltaUs = input.audio.firstPtsUs - input.audioOffsetUs
        if (audioOffsetDeltaUs.absoluteValue() > AUDIO_OFFSET_MAX_DRIFT_US) {
            warnings.add(AiOralMergedVideoIssue.AUDIO_OFFSET_DRIFT)
        }
        val videoEndUs = input.mergedVideo.firstPtsUs + input.mergedVideo.durationUs
        val audioEndUs = input.audio.firstPtsUs + measuredAudioDurationUs
        val audioVideoTailDeltaUs = audioEndUs - videoEndUs
        // Fires in either direction, whether audio ends early or late.
        if (audioVideoTailDeltaUs.absoluteValue() > AUDIO_VIDEO_TAIL_MAX_DRIFT_US) {
            warnings.add(AiOralMergedVideoIssue.AUDIO_VIDEO_TAIL_DRIFT)
        }
        // One-sided check: audio ending 400,000 µs after the video raises both this warning and
        // the tail warning, while audio ending 400,000 µs early raises only the tail warning.
        if (audioEndUs > videoEndUs + AUDIO_VIDEO_TAIL_MAX_DRIFT_US) {
            warnings.add(AiOralMergedVideoIssue.AUDIO_EXCEEDS_VIDEO)
        }
        return AiOralMergedVideoValidationResult(
            errors,
            audioDeltaUs.absoluteValue(),
            input.expectedAudioDurationUs,
            input.validPcmDurationUs,
            measuredAudioDurationUs,
            audioDeltaUs,
            audioOffsetDeltaUs,
            audioVideoTailDeltaUs,
            warnings
        )
    }

    fun validateFiles(
        sourceVideoFile: File,
        mergedVideoFile: File,
        expectedAudioDurationUs: Long,
        audioOffsetUs: Long,
        validPcmDurationUs: Long? = null
    ): AiOralMergedVideoValidationResult {
        // These throw IllegalArgumentException before runCatching, so bad arguments propagate
        // instead of being reported as MEDIA_UNREADABLE.
        require(expectedAudioDurationUs >= 0) { "expectedAudioDurationUs must not be negative" }
        require(audioOffsetUs >= 0) { "audioOffsetUs must not be negative" }
        // Any throwable from extraction or metadata reading, including an unreadable rotation,
        // turns into a result holding only MEDIA_UNREADABLE.
        return runCatching {
            // Audio is summarized from the merged file only; its rotation is passed as 0 because
            // validate never compares audio rotation.
            validate(
                AiOralMergedVideoValidationInput(
                    sourceVideo = summarizeTrack(
                        sourceVideoFile,
                        MIME_VIDEO_PREFIX,
                        readRotation(sourceVideoFile)
                    ),
                    mergedVideo = summarizeTrack(
                        mergedVideoFile,
                        MIME_VIDEO_PREFIX,
                        readRotation(mergedVideoFile)
                    ),
                    audio = summarizeTrack(mergedVideoFile, MIME_AUDIO_PREFIX, 0),
                    expectedAudioDurationUs = expectedAudioDurationUs,
                    audioOffsetUs = audioOffsetUs,
                    validPcmDurationUs = validPcmDurationUs
                )
            )
        }.getOrElse {
            AiOralMergedVideoValidationResult(setOf(AiOralMergedVideoIssue.MEDIA_UNREADABLE))
        }
    }

    /**
     * abs(Long.MIN_VALUE) overflows and stays negative, which would pass every threshold; clamping
     * to MAX_VALUE makes it fail them instead.
     */
    private fun Long.absoluteValue(): Long = if (this == Long.MIN_VALUE) Long.MAX_VALUE else abs(this)

    private fun sameVideoSamples(
        source: AiOralMediaTrackSummary,
        merged: AiOralMediaTrackSummary
    ): Boolean {
        return source.sampleCount == merged.sampleCount &&
            source.totalSampleBytes == merged.totalSampleBytes &&
            source.sampleFingerprint == merged.sampleFingerprint &&
            source.firstPtsUs == merged.firstPtsUs &&
            source.lastPtsUs == merged.lastPtsUs
    }

    /**
     * Opens its own extractor and releases it in the finally block, so each call reads the file
     * from the start.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private fun summarizeTrack(
        file: File,
        mimePrefix: String,
        rotationDegrees: Int
    ): AiOralMediaTrackSummary {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(file.absolutePath)
            var selectedTrack = -1
            var selectedFormat: MediaFormat? = null
            // Only the first track whose MIME starts with the prefix is used; tracks without a
            // MIME key are skipped.
            for (index in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(index)
                val mime = format.stringValue(MediaFormat.KEY_MIME) ?: continue
                if (mime.startsWith(mimePrefix)) {
                    selectedTrack = index
                    selectedFormat = format
                    break
                }
            }
            if (selectedTrack < 0 || selectedFormat == null) {
                // An empty summary rather than an exception, so validate reports the track as
                // missing instead of unreadable.
                return missingTrack(rotationDegrees)
            }
            val mime = selectedFormat.stringValue(MediaFormat.KEY_MIME).orEmpty()
            val sampleRateHz = selectedFormat.intValue(MediaFormat.KEY_SAMPLE_RATE) ?: 0
            // Only AAC with a known sample rate gets an expected frame duration; for all other
            // tracks the analyzer receives null.
            val expectedAacFrameDurationUs =
                if (mime == MediaFormat.MIMETYPE_AUDIO_AAC && sampleRateHz > 0) {
                    AiOralAudioTimeline.presentationTimeUs(AAC_SAMPLES_PER_ACCESS_UNIT, sampleRateHz)
                } else {
                    null
                }
            val bufferSize = maxOf(
                DEFAULT_SAMPLE_BUFFER_BYTES,
                selectedFormat.intValue(MediaFormat.KEY_MAX_INPUT_SIZE) ?: 0
            )
            // One direct buffer is reused for every sample of the track.
            val sampleBuffer = ByteBuffer.allocateDirect(bufferSize)
            val fingerprint = AiOralMediaSampleFingerprint()
            var totalBytes = 0L
            extractor.selectTrack(selectedTrack)
            val sequence = AiOralMediaPtsSequenceAnalyzer(expectedAacFrameDurationUs)
            while (true) {
                sampleBuffer.clear()
                val bytes = extractor.readSampleData(sampleBuffer, 0)
                // A negative size means the extractor has no more samples on the selected track.
                if (bytes < 0) break
                val ptsUs = extractor.sampleTime
                sequence.add(ptsUs)
                totalBytes += bytes.toLong()
                fingerprint.add(
                    sampleData = sampleBuffer.duplicate().apply {
                        position(0)
                        limit(bytes)
                    },
                    sampleSize = bytes,
                    presentationTimeUs = ptsUs,
                    flags = extractor.sampleFlags
                )
                extractor.advance()
            }
            val summary = sequence.summary()
            val containerDurationUs = selectedFormat.longValue(MediaFormat.KEY_DURATION) ?: 0L
            // A single sample spans zero time, for example a one-frame video, so the container's
            // declared duration is used in its place.
            val effectiveDurationUs =
                if (summary.sampleCount == 1 && summary.durationUs == 0L) {
                    containerDurationUs.coerceAtLeast(0L)
                } else {
                    summary.durationUs
                }
            return AiOralMediaTrackSummary(
                mimeType = mime,
                sampleCount = summary.sampleCount,
                firstPtsUs = summary.firstPtsUs.coerceAtLeast(0L),
                lastPtsUs = summary.lastPtsUs.coerceAtLeast(0L),
                durationUs = effectiveDurationUs.coerceAtLeast(0L),
                strictlyMonotonic = summary.strictlyMonotonic,
                totalSampleBytes = totalBytes,
                sampleFingerprint = fingerprint.finish(),
                rotationDegrees = rotationDegrees
            )
        } finally {
            // Errors during release are swallowed so they cannot replace the summary or the
            // original exception.
            runCatching { extractor.release() }
        }
    }

    /**
     * A missing or non-numeric rotation tag yields 0; a failure in setDataSource propagates to
     * validateFiles.
     */
    private fun readRotation(file: File): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                ?.toIntOrNull()
                ?: 0
        } finally {
            runCatching { retriever.release() }
        }
    }

    private fun missingTrack(rotationDegrees: Int): AiOralMediaTrackSummary {
        return AiOralMediaTrackSummary(
            mimeType = "",
            sampleCount = 0,
            firstPtsUs = 0L,
            lastPtsUs = 0L,
            durationUs = 0L,
            strictlyMonotonic = false,
            totalSampleBytes = 0L,
            sampleFingerprint = "",
            rotationDegrees = rotationDegrees
        )
    }

    /**
     * The getter is called only when the key is present; an absent key becomes null, and callers
     * supply their own defaults.
     */
    private fun MediaFormat.stringValue(key: String): String? {
        return if (containsKey(key)) getString(key) else null
    }

    private fun MediaFormat.intValue(key: String): Int? {
        return if (containsKey(key)) getInteger(key) else null
    }

    private fun MediaFormat.longValue(key: String): Long? {
        return if (containsKey(key)) getLong(key) else null
    }
}

/**
 * Exhaustive when, so adding an issue constant requires a label here before the code compiles.
 */
fun AiOralMergedVideoIssue.chineseDescription(): String = when (this) {
    AiOralMergedVideoIssue.H264_TRACK_MISSING -> "H264视频轨缺失"
    AiOralMergedVideoIssue.AAC_TRACK_MISSING -> "AAC音频轨缺失"
    AiOralMergedVideoIssue.VIDEO_PTS_NOT_MONOTONIC -> "视频时间戳非单调"
    AiOralMergedVideoIssue.AUDIO_PTS_NOT_MONOTONIC -> "音频时间戳非单调"
    AiOralMergedVideoIssue.VIDEO_SAMPLES_CHANGED -> "视频样本发生变化"
    AiOralMergedVideoIssue.VIDEO_DURATION_DRIFT -> "视频时长发生漂移"
    AiOralMergedVideoIssue.VIDEO_ROTATION_CHANGED -> "视频旋转信息发生变化"
    AiOralMergedVideoIssue.AUDIO_DURATION_DRIFT -> "校验音频时长与墙钟录制时长偏差过大"
    AiOralMergedVideoIssue.AUDIO_OFFSET_DRIFT -> "音频起点发生漂移"
    AiOralMergedVideoIssue.AUDIO_VIDEO_TAIL_DRIFT -> "音视频尾部差异过大"
    AiOralMergedVideoIssue.AUDIO_EXCEEDS_VIDEO -> "有效音频超出视频尾部"
    AiOralMergedVideoIssue.MEDIA_UNREADABLE -> "媒体文件不可读取"
}

/**
 * Two lowercase hex digits per byte, with negative bytes shown unsigned; for example, bytes 0x0A
 * and 0xFF give "0aff".
 */
private fun ByteArray.toHexString(): String =
    joinToString(separator = "") { byte -> "%02x".format(byte) }

/*
 * Implements the media gateway used by the background video job. It checks free space in the task
 * directory against the storage policy, merges the source video and MP3 into the final video, and
 * validates the merged result. Both merge and validate compute the recorded audio duration as
 * audio stop minus audio start elapsed microseconds, so the two steps work from the same value.
 * The valid PCM duration reported by the merge travels in the merge metadata and is passed to
 * validation when present. Temporary files are removed through the job store, keyed by the task
 * directory's name.
 */
package com.dradenor.yike.mvp.aioral.video.job

import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.aioral.video.media.AiOralMediaMergeRequest
import com.dradenor.yike.mvp.aioral.video.media.AiOralMediaMerger
import com.dradenor.yike.mvp.aioral.video.media.AiOralMergedVideoValidator
import com.dradenor.yike.mvp.aioral.video.media.chineseDescription
import java.io.File

/**
 * Android 视频媒体网关生产实现。
 *
 * @property store 任务仓库。
 * @property merger 媒体合并器。
 * @property availableBytes 空间查询钩子。
 */
internal class AndroidAiOralVideoMediaGateway(
    private val store: AiOralVideoJobStore,
    private val merger: AiOralMediaMerger = AiOralMediaMerger(),
    private val availableBytes: (File) -> Long = { directory -> directory.usableSpace }
) : AiOralVideoMediaGateway {

    override fun hasSufficientSpace(
        handoff: AiOralVideoHandoff,
        files: AiOralVideoTaskFiles
    ): Boolean {
        // The free-space query is supplied through the constructor and defaults to
        // File.usableSpace on the task directory, so a caller can swap in its own lambda.
        return availableBytes(files.taskDirectory) >=
            AiOralVideoStoragePolicy.requiredFreeBytes(handoff)
    }

    override fun merge(
        handoff: AiOralVideoHandoff,
        files: AiOralVideoTaskFiles
    ): AiOralVideoMergeOutcome {
        // The duration passed here is stop minus start elapsed microseconds. For example, a start
        // of 1,000,000 and a stop of 6,000,000 give 5,000,000 µs.
        val outcome = merger.merge(
            AiOralMediaMergeRequest(
                sourceVideoFile = files.sourceVideo,
                sourceMp3File = files.sourceAudio,
                outputFile = files.finalVideo,
                audioOffsetUs = handoff.audioOffsetUs,
                recordedAudioDurationUs = handoff.audioStopElapsedUs -
                    handoff.audioStartElapsedUs
            )
        )
        return AiOralVideoMergeOutcome(
            finalFile = outcome.outputFile,
            metadata = AiOralVideoMergeMetadata(outcome.validPcmDurationUs)
        )
    }

    override fun hasCompletedFinal(files: AiOralVideoTaskFiles): Boolean {
        // A missing or zero-length file at the final path counts as not completed, so an empty
        // file is never taken as a finished result.
        return files.finalVideo.isFile && files.finalVideo.length() > 0L
    }

    override fun clearTemporaryFiles(files: AiOralVideoTaskFiles) {
        // Only the directory's name, not its full path, is passed to the store.
        store.deleteTemporaryFiles(files.taskDirectory.name)
    }

    override fun validate(
        handoff: AiOralVideoHandoff,
        files: AiOralVideoTaskFiles,
        maxDriftUs: Long,
        mergeMetadata: AiOralVideoMergeMetadata?
    ): AiOralVideoValidationOutcome {
        // A new validator is built on each call with the caller's drift limit. validPcmDurationUs
        // is null whenever no merge metadata is supplied.
        val validation = AiOralMergedVideoValidator(maxDriftUs).validateFiles(
            sourceVideoFile = files.sourceVideo,
            mergedVideoFile = files.finalVideo,
            expectedAudioDurationUs = handoff.audioStopElapsedUs -
                handoff.audioStartElapsedUs,
            audioOffsetUs = handoff.audioOffsetUs,
            validPcmDurationUs = mergeMetadata?.validPcmDurationUs
        )
        // Warnings are logged even when validation passes. The message states whether upload
        // continues or is blocked by other issues.
        if (validation.warnings.isNotEmpty()) {
            val warningDetail = validation.warnings.joinToString("、") { warning ->
                warning.chineseDescription()
            }
            val uploadDecision = if (validation.isValid) "本次继续上传" else "存在其他阻断问题，本次不上传"
            L.e(
                TAG,
                "[VIDEO_JOB] 视频校验告警 问题=$warningDetail, $uploadDecision, " +
                    "墙钟录音时长微秒=${validation.wallClockAudioDurationUs}, " +
                    "有效PCM时长微秒=${validation.validPcmDurationUs}, " +
                    "校验时长与墙钟有符号偏差微秒=${validation.audioWallClockDriftUs}, " +
                    "音频起点偏差微秒=${validation.audioOffsetDriftUs}, " +
                    "音视频尾部偏差微秒=${validation.audioVideoTailDriftUs}"
            )
        }
        if (!validation.isValid) {
            val issueDetail = validation.issues.joinToString("、") { issue ->
                issue.chineseDescription()
            }
            L.e(
                TAG,
                "[VIDEO_JOB] 视频校验失败 问题=$issueDetail, 墙钟录音时长微秒=" +
                    "${validation.wallClockAudioDurationUs}, 有效PCM时长微秒=" +
                    "${validation.validPcmDurationUs}, 校验时长与墙钟有符号偏差微秒=" +
                    "${validation.audioWallClockDriftUs}, 音频起点偏差微秒=" +
                    "${validation.audioOffsetDriftUs}, 音视频尾部偏差微秒=" +
                    "${validation.audioVideoTailDriftUs}"
            )
        }
        // errorCode is set only on failure, while warningCode is set whenever any warning exists,
        // so a valid outcome can still carry a warning code.
        return AiOralVideoValidationOutcome(
            valid = validation.isValid,
            driftUs = validation.audioDurationDriftUs,
            errorCode = if (validation.isValid) null else ERROR_VALIDATION,
            warningCode = if (validation.warnings.isNotEmpty()) WARNING_VALIDATION_SYNC else null
        )
    }

    companion object {
        private const val TAG = "ai口述题ui"
        private const val ERROR_VALIDATION = "VIDEO_VALIDATION_FAILED"
        private const val WARNING_VALIDATION_SYNC = "VIDEO_VALIDATION_SYNC_WARNING"
        private val L = TaggedLogger(TAG, true)
    }
}

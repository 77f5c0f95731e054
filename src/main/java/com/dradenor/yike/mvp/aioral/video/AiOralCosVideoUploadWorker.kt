/*
 * Hands a finished video and audio recording off to a durable job store and then to the main
 * process, reporting failures through a callback. `enqueue` marks the handoff as started on the
 * exit gate and runs `handoff` on the executor. `handoff` checks both files, persists a draft
 * through the store, schedules the fallback job, then asks the main process to enqueue the task
 * id. Outcomes reach the exit gate as accepted, deferred (a draft exists but was not accepted) or
 * not required (nothing persisted, source video deleted). Failures record a metric and call
 * `onResult` unless `cancelAll` has run; success calls only the gate.
 */
package com.dradenor.yike.mvp.aioral.video

import android.content.Context
import android.os.Bundle
import com.baidu.homework.base.BaseAppManager
import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.aioral.video.job.AiOralUploadLogSanitizer
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoHandoffDraft
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoJobScheduler
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoJobStore
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoMetric
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoMetricEvent
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoPostProcessMetrics
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Constructor lambdas and the executor are injection points; the defaults use the app context, the
 * real job store, the real scheduler and a cross-process enqueue action.
 */
class AiOralCosVideoUploadWorker(
    private val lessonId: String,
    private val courseId: String,
    private val tid: String,
    private val exitGate: AiOralVideoHandoffExitGate,
    private val metrics: AiOralVideoPostProcessMetrics = AiOralVideoPostProcessMetrics.NONE,
    private val applicationContext: () -> Context = { BaseAppManager.getApplication().applicationContext },
    private val storeFactory: (Context) -> AiOralVideoJobStore = { context -> AiOralVideoJobStore.from(context) },
    private val scheduleJob: (Context) -> Boolean = { context -> AiOralVideoJobScheduler.ensureScheduled(context) },
    private val enqueueInMainProcess: (String) -> Bundle? = { taskId -> AiOralVideoUploadProcessAction.enqueue(taskId) },
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
) : AiOralVideoUploadWorker {
    // Only `dispatch` reads this, so handoffs already queued or running still persist and enqueue
    // after `cancelAll`; only their failure callbacks are dropped.
    private val cancelled = AtomicBoolean(false)

    // Blank ids throw `IllegalArgumentException` at construction, before any job is accepted.
    init {
        require(lessonId.isNotBlank()) { "lessonId must not be blank" }
        require(courseId.isNotBlank()) { "courseId must not be blank" }
        require(tid.isNotBlank()) { "tid must not be blank" }
    }

    // The gate is told about the handoff before submission, so a rejected submission can still
    // close it via `onHandoffNotRequired`. Rejection happens, for example, after `cancelAll` shut
    // the executor down; the source video is then deleted on the caller's thread.
    override fun enqueue(job: AiOralVideoUploadJob, onResult: (AiOralVideoUploadResult) -> Unit) {
        exitGate.onHandoffStarted(job.sessionId)
        try {
            executor.execute {
                handoff(job, onResult)
            }
        } catch (exception: RejectedExecutionException) {
            logger.e(
                TAG,
                "[VIDEO] 视频上传交接任务提交失败 sessionId=${job.sessionId}, errorCode=$REASON_IPC_NOT_READY, errorType=${exception.javaClass.simpleName}"
            )
            failWithoutDurableHandoff(job, onResult, REASON_IPC_NOT_READY)
        }
    }

    // `shutdown` does not interrupt a running handoff or drop queued ones, but any later `enqueue`
    // is rejected.
    override fun cancelAll() {
        cancelled.set(true)
        executor.shutdown()
    }

    private fun handoff(job: AiOralVideoUploadJob, onResult: (AiOralVideoUploadResult) -> Unit) {
        val videoFile = File(job.video.localPath)
        val audioFile = File(job.audioLocalPath)
        // A zero-length file counts as missing; for example, a 0-byte audio file fails with
        // `VIDEO_SOURCE_FILE_MISSING` and the video is deleted even though it exists.
        if (!videoFile.exists() || videoFile.length() <= 0L || !audioFile.exists() || audioFile.length() <= 0L) {
            failWithoutDurableHandoff(job, onResult, REASON_FILE_MISSING)
            return
        }
        val appContext = applicationContext().applicationContext
        // If the store cannot be created, nothing is persisted, so the non-durable failure path
        // runs and the source video is removed.
        val store = runCatching { storeFactory(appContext) }
            .onFailure { exception ->
                logger.e(
                    TAG,
                    "[VIDEO_JOB] 交接存储初始化失败 taskId=${job.sessionId}, errorCode=$REASON_HANDOFF_FAILED, errorType=${exception.javaClass.simpleName}"
                )
            }
            .getOrElse {
                failWithoutDurableHandoff(job, onResult, REASON_HANDOFF_FAILED)
                return
            }
        // The session id fills three draft slots and `tid` two; the draft also carries the
        // recording timing values and the current wall-clock time.
        val created = runCatching {
            store.prepareHandoff(
                AiOralVideoHandoffDraft(
                    job.sessionId,
                    job.sessionId,
                    tid,
                    job.sessionId,
                    job.stage.code,
                    lessonId,
                    courseId,
                    tid,
                    videoFile,
                    audioFile,
                    job.videoStartElapsedUs,
                    job.audioStartElapsedUs,
                    job.audioOffsetUs,
                    job.audioStopElapsedUs,
                    job.videoFinalizeElapsedUs,
                    System.currentTimeMillis()
                )
            )
        }.onFailure { exception ->
            logger.e(
                TAG,
                "[VIDEO_JOB] 交接文件落盘失败 taskId=${job.sessionId}, errorCode=$REASON_HANDOFF_FAILED, errorType=${exception.javaClass.simpleName}"
            )
            // The job is scheduled even though persisting failed, which the log describes as
            // cleanup of an incomplete handoff; its result is only logged.
            val fallbackScheduled = scheduleJob(appContext)
            logger.e(
                TAG,
                "[VIDEO_JOB] 已调度不完整交接清理 taskId=${job.sessionId}, scheduled=$fallbackScheduled"
            )
        }.getOrElse {
            failWithoutDurableHandoff(job, onResult, REASON_HANDOFF_FAILED)
            return
        }

        // Scheduling happens after the draft is on disk, so a deferred outcome below still has a
        // scheduled job behind it; the return value is only logged.
        val scheduled = scheduleJob(appContext)
        logger.e(
            TAG,
            "[VIDEO_JOB] 交接描述已落盘 taskId=${created.taskId}, videoName=${File(created.videoPath).name}, videoSize=${created.sourceVideoSize}, audioName=${File(created.audioPath).name}, audioSize=${created.sourceAudioSize}, fallbackScheduled=$scheduled"
        )

        // A thrown exception and a null `Bundle` both end as null here and take the deferred
        // branch with `VIDEO_HANDOFF_IPC_NOT_READY`.
        val result = runCatching {
            enqueueInMainProcess(created.taskId)
        }.onFailure { exception ->
            logger.e(
                TAG,
                "[VIDEO_JOB] 主进程交接失败 taskId=${job.sessionId}, errorCode=$REASON_IPC_NOT_READY, errorType=${exception.javaClass.simpleName}"
            )
        }.getOrNull()
        // `remoteException` is checked before `accepted`, and `Bundle.getBoolean` returns false
        // for a missing key. For example, `{accepted=false, reason=""}` falls to the last branch
        // with reason `VIDEO_HANDOFF_IPC_NOT_READY`.
        when {
            result == null -> failAfterDurableHandoff(job, onResult, REASON_IPC_NOT_READY)
            result.getBoolean("remoteException") ->
                failAfterDurableHandoff(job, onResult, REASON_IPC_NOT_READY)

            result.getBoolean("accepted") -> {
                logger.e(TAG, "[VIDEO_JOB] 主进程已可靠认领任务 taskId=${job.sessionId}")
                recordMetric(job, AiOralVideoMetricEvent.HANDOFF)
                exitGate.onHandoffAccepted(job.sessionId)
            }

            else -> {
                val reason = result.getString("reason")
                    ?.takeIf { it.isNotBlank() }
                    ?: REASON_IPC_NOT_READY
                failAfterDurableHandoff(job, onResult, reason)
            }
        }
    }

    // Deletes only the source video; the audio file is left in place.
    private fun failWithoutDurableHandoff(
        job: AiOralVideoUploadJob,
        onResult: (AiOralVideoUploadResult) -> Unit,
        reason: String
    ) {
        // Without a persisted handoff nobody will pick up the source video, so it is removed here.
        val sideFile = File(job.video.localPath)
        // A path that does not exist is skipped silently. A directory, or a regular file whose
        // `delete` returns false, is logged with the failure reason.
        if (sideFile.exists() && (!sideFile.isFile || !sideFile.delete())) {
            logger.e(
                TAG,
                "[VIDEO_JOB] 未持久化源视频删除失败 file=${AiOralUploadLogSanitizer.file(job.video.localPath).display}, errorCode=$reason"
            )
        }
        exitGate.onHandoffNotRequired(job.sessionId)
        dispatchFailure(job, onResult, reason)
    }

    // Files are kept because the persisted draft still refers to them; the gate is told the
    // handoff is deferred rather than finished.
    private fun failAfterDurableHandoff(
        job: AiOralVideoUploadJob,
        onResult: (AiOralVideoUploadResult) -> Unit,
        reason: String
    ) {
        exitGate.onHandoffDeferred(job.sessionId)
        dispatchFailure(job, onResult, reason)
    }

    private fun dispatchFailure(
        job: AiOralVideoUploadJob,
        onResult: (AiOralVideoUploadResult) -> Unit,
        reason: String
    ) {
        // Failure metrics carry the reason as error code; the success metric in `handoff` passes
        // none.
        recordMetric(job, AiOralVideoMetricEvent.HANDOFF, reason)
        dispatch(job, onResult, AiOralVideoUploadResult.Failure(job.sessionId, reason))
    }

    private fun recordMetric(
        job: AiOralVideoUploadJob,
        event: AiOralVideoMetricEvent,
        errorCode: String? = null
    ) {
        // Metric errors are swallowed, so a failing recorder cannot skip the gate call or callback
        // that follows.
        runCatching {
            metrics.record(
                AiOralVideoMetric(
                    event,
                    AiOralVideoMetric.taskIdHash(job.sessionId),
                    job.stage.code,
                    errorCode
                )
            )
        }
    }

    private fun dispatch(
        job: AiOralVideoUploadJob,
        onResult: (AiOralVideoUploadResult) -> Unit,
        result: AiOralVideoUploadResult
    ) {
        // When cancelled, the failure is logged and `onResult` is not called, but the gate and
        // metric steps before it have already run.
        if (cancelled.get()) {
            logger.e(TAG, "[VIDEO] 视频上传回调已取消 sessionId=${job.sessionId}")
            return
        }
        onResult(result)
    }

    companion object {
        /**
         * Used both as the log tag and as the logger's name.
         */
        private const val TAG = "ai口述题ui"
        /**
         * These codes are sent as failure reasons in results and metrics.
         */
        private const val REASON_HANDOFF_FAILED = "VIDEO_HANDOFF_PERSISTENCE_FAILED"
        private const val REASON_FILE_MISSING = "VIDEO_SOURCE_FILE_MISSING"
        private const val REASON_IPC_NOT_READY = "VIDEO_HANDOFF_IPC_NOT_READY"

        private val logger = TaggedLogger(TAG, true)
    }
}

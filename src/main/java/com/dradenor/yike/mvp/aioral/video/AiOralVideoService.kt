/*
 * Runs one camera recording at a time through the states STARTING, RECORDING, FINALIZING, then
 * either CANDIDATE or DISCARDED, and keeps at most one finalized candidate that can be handed to
 * the upload worker. Public calls return their effects directly, while recorder events and upload
 * results arrive later and are pushed through the callback. Each session gets a rising generation
 * number, and every recorder callback is tagged with it, so late events from a superseded session
 * cannot change the current one; their finalized files are deleted instead. Once a generation has
 * been enqueued for upload, its file is never deleted here. The release method is terminal: after
 * it, every public call and incoming event is ignored, apart from cleaning up stray output files.
 */
package com.dradenor.yike.mvp.aioral.video

import com.dradenor.yike.mvp.aioral.audio.AiOralRecordedAudio
import com.dradenor.yike.mvp.aioral.model.AiOralStage
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoMetric
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoMetricEvent
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoPostProcessMetrics
import java.io.File
import kotlin.math.max

/**
 * Owns the video recording of one AI 口语 turn: the recorder session, the finalized
 * candidate and its upload handoff.
 */
class AiOralVideoService(
    recorder: Recorder?,
    uploadWorker: AiOralVideoUploadWorker?,
    callback: ((AiOralVideoEffect) -> Unit)?,
    outputDir: String,
    private val deleteFile: (String) -> Unit = { path -> runCatching { File(path).delete() } },
    private val metrics: AiOralVideoPostProcessMetrics = AiOralVideoPostProcessMetrics.NONE,
) {
    // The service passes each start a fresh onEvent lambda bound to that session's generation.
    // Because of this, events may arrive synchronously during start or stop, or later, and still
    // be routed correctly.
    interface Recorder {
        fun start(
            outputPath: String,
            aspectRatio: AiOralVideoAspectRatio = AiOralVideoAspectRatio.DEFAULT,
            onEvent: (RecorderEvent) -> Unit,
        )
        fun stop()
        fun release()
    }

    // The timestamp from Start is stored on the session. Finalize must repeat that same value, and
    // it is also the base for the audio offset.
    sealed class RecorderEvent {
        data class Start(val videoStartElapsedUs: Long) : RecorderEvent()
        data class StartError(val reason: String) : RecorderEvent()
        data class StopError(val reason: String) : RecorderEvent()
        data class Finalize(val video: AiOralRecordedVideo) : RecorderEvent()
        data class FinalizeError(val reason: String) : RecorderEvent()
    }

    // The constructor accepts nullable dependencies but checks them here, so a missing one fails
    // construction with IllegalArgumentException instead of failing at first use.
    private val recorder: Recorder = requireNotNull(recorder) { "recorder required" }
    private val uploadWorker: AiOralVideoUploadWorker = requireNotNull(uploadWorker) { "uploadWorker required" }
    private val callback: (AiOralVideoEffect) -> Unit = requireNotNull(callback) { "callback required" }

    init {
        require(outputDir.isNotBlank()) { "outputDir must not be blank" }
    }

    // Trailing slashes are trimmed so that buildOutputPath does not produce a double slash. For
    // example, "/data/v/" becomes "/data/v". The blank check in init runs on the raw constructor
    // parameter.
    private val outputDir = outputDir.trimEnd('/')

    enum class RecordingState {
        STARTING,
        RECORDING,
        FINALIZING,
        CANDIDATE,
        DISCARDED,
    }

    // The mutable fields are filled in as the session advances. The video start is set by the
    // recorder's Start event, the audio fields by stopRecording, and handoffRequested by an
    // uploadCandidate call that arrives while the session is still FINALIZING.
    data class RecordingSession(
        val generation: Long,
        val sessionId: String,
        val stage: AiOralStage,
        val outputPath: String,
        var state: RecordingState,
        var videoStartElapsedUs: Long? = null,
        var audio: AiOralRecordedAudio? = null,
        var audioStartElapsedUs: Long? = null,
        var audioStopElapsedUs: Long? = null,
        var handoffRequested: Boolean = false,
    )

    // This is an immutable snapshot built only when a finalized video passes validation. It pairs
    // the video with the audio, and every field is non-null.
    data class CandidateVideo(
        val generation: Long,
        val sessionId: String,
        val stage: AiOralStage,
        val video: AiOralRecordedVideo,
        val audio: AiOralRecordedAudio,
        val audioStartElapsedUs: Long,
        val audioStopElapsedUs: Long,
        val audioOffsetUs: Long,
    )

    // The counter starts at 0, so the first session gets generation 1. Generations are never
    // reused, which lets stale recorder callbacks be recognised.
    private var nextGeneration = 0L
    private var activeSession: RecordingSession? = null
    private var candidateVideo: CandidateVideo? = null
    // Files belonging to these generations are owned by the upload worker, and
    // deletePendingHandoffVideo skips them. The set only grows.
    private val handedOffGenerations = mutableSetOf<Long>()
    // This flag tracks whether the current candidate has been enqueued. It is reset whenever a new
    // candidate replaces the old one or the candidate is discarded.
    private var uploadStarted = false
    private var released = false

    // ---------- 1. Start ----------

    fun startRecording(
        stage: AiOralStage,
        sessionId: String,
        aspectRatio: AiOralVideoAspectRatio = AiOralVideoAspectRatio.DEFAULT,
    ): List<AiOralVideoEffect> {
        // The sessionId argument is checked before the released check, so a blank id throws even
        // after release.
        require(sessionId.isNotBlank()) { "sessionId must not be blank" }
        if (released) return emptyList()
        if (!isVideoStage(stage)) return listOf(AiOralVideoEffect.RecordingSkipped(stage))
        // A repeated start for the session that is already active is a no-op, whatever state that
        // session is in.
        activeSession?.takeIf { it.sessionId == sessionId }?.let { return emptyList() }

        // Any other active session is stopped first, and its RecordingDiscarded effect leads the
        // returned list. The existing candidate is left alone.
        val effects = discardRecording().toMutableList()
        val generation = nextGeneration + 1L
        nextGeneration = generation
        val session = RecordingSession(
            generation = generation,
            sessionId = sessionId,
            stage = stage,
            outputPath = buildOutputPath(sessionId),
            state = RecordingState.STARTING,
        )
        activeSession = session
        // The recorder may fire events synchronously inside start. For that reason, the generation
        // is re-checked afterwards rather than assuming the session is still active.
        val startFailure = runCatching {
            recorder.start(session.outputPath, aspectRatio) { event ->
                onRecorderEvent(session.generation, event)
            }
        }.exceptionOrNull()
        // If a synchronous StartError has already cleared this session, that path has reported the
        // failure through the callback, so nothing more is added here.
        if (startFailure != null && activeSession?.generation == session.generation) {
            activeSession = null
            session.state = RecordingState.DISCARDED
            deletePendingHandoffVideo(session.outputPath, session.generation)
            recordMetric(AiOralVideoMetricEvent.CAMERA_START, session, ERROR_CAMERA_START)
            effects += AiOralVideoEffect.RecordingStartFailed(
                sessionId = sessionId,
                reason = startFailure.message?.takeIf { it.isNotBlank() } ?: REASON_START_FAILED,
            )
            return effects
        }
        // RecordingRequested is emitted only while this session is still active. A synchronous
        // failure suppresses it.
        if (activeSession?.generation == session.generation) {
            effects += AiOralVideoEffect.RecordingRequested(sessionId)
        }
        return effects
    }

    // A timeout only applies while the session is STARTING. Once Start has moved it to RECORDING,
    // this call does nothing. The file is not deleted here. A later Finalize for this generation
    // falls to the stale path in onRecorderEvent, which deletes it.
    fun onStartTimeout(sessionId: String): List<AiOralVideoEffect> {
        if (released) return emptyList()
        val session = activeSession?.takeIf {
            it.sessionId == sessionId && it.state == RecordingState.STARTING
        } ?: return emptyList()
        activeSession = null
        session.state = RecordingState.DISCARDED
        runCatching { recorder.stop() }
        recordMetric(AiOralVideoMetricEvent.CAMERA_START, session, ERROR_CAMERA_START_TIMEOUT)
        return listOf(AiOralVideoEffect.RecordingStartFailed(sessionId, REASON_START_TIMEOUT))
    }

    // ---------- 2. Stop ----------

    fun stopRecording(
        sessionId: String,
        audio: AiOralRecordedAudio,
        audioStartElapsedUs: Long,
        audioStopElapsedUs: Long,
    ): List<AiOralVideoEffect> {
        // Both timestamp checks throw even after release. A zero-length span, where start equals
        // stop, is allowed.
        require(audioStartElapsedUs >= 0) { "audioStartElapsedUs must be non-negative" }
        require(audioStopElapsedUs >= audioStartElapsedUs) {
            "audioStopElapsedUs must not precede audioStartElapsedUs"
        }
        if (released) return emptyList()
        val session = activeSession ?: return emptyList()
        // Audio is attached only to a session that has reached RECORDING. A session that is still
        // STARTING ignores the stop, and the audio passed in is not kept.
        if (session.sessionId != sessionId || session.state != RecordingState.RECORDING) return emptyList()

        // The audio data and the FINALIZING state are stored before calling stop. A Finalize event
        // fired synchronously from stop therefore sees a complete, correctly-stated session.
        session.audio = audio
        session.audioStartElapsedUs = audioStartElapsedUs
        session.audioStopElapsedUs = audioStopElapsedUs
        session.state = RecordingState.FINALIZING
        val stopFailure = runCatching { recorder.stop() }.exceptionOrNull()
        if (stopFailure != null) {
            activeSession = null
            session.state = RecordingState.DISCARDED
            deletePendingHandoffVideo(session.outputPath, session.generation)
            recordMetric(AiOralVideoMetricEvent.CAMERA_FINALIZE, session, ERROR_CAMERA_STOP)
            return listOf(
                AiOralVideoEffect.RecordingFinalizeFailed(
                    sessionId = sessionId,
                    reason = stopFailure.message?.takeIf { it.isNotBlank() }
                        ?: REASON_STOP_FAILED,
                ),
            )
        }
        // When stop has already finalized or failed the session synchronously, those handlers
        // reported it through the callback. An empty list then avoids a second report.
        val currentSession = activeSession
        if (currentSession?.generation != session.generation || session.state != RecordingState.FINALIZING) {
            return emptyList()
        }
        return listOf(AiOralVideoEffect.RecordingFinalizing(sessionId))
    }

    // ---------- 3. Discard ----------

    fun discardRecording(): List<AiOralVideoEffect> {
        if (released) return emptyList()
        val session = activeSession ?: return emptyList()
        activeSession = null
        session.state = RecordingState.DISCARDED
        runCatching { recorder.stop() }
        return listOf(AiOralVideoEffect.RecordingDiscarded(session.sessionId))
    }

    // A null stage matches everything. A FINALIZING session and the candidate are each dropped
    // only when their stage matches, so up to two RecordingDiscarded effects can be returned.
    fun discardCandidate(stage: AiOralStage? = null): List<AiOralVideoEffect> {
        if (released) return emptyList()
        val effects = mutableListOf<AiOralVideoEffect>()
        val session = activeSession
        if (
            session != null &&
            session.state == RecordingState.FINALIZING &&
            (stage == null || session.stage == stage)
        ) {
            activeSession = null
            session.state = RecordingState.DISCARDED
            effects += AiOralVideoEffect.RecordingDiscarded(session.sessionId)
        }
        val candidate = candidateVideo
        if (candidate != null && (stage == null || candidate.stage == stage)) {
            // A candidate already enqueued keeps its file for the worker, and only pending ones
            // are deleted. Its generation is also in handedOffGenerations, so the delete helper
            // would skip it anyway.
            val queuedOrRunning = uploadStarted
            candidateVideo = null
            uploadStarted = false
            if (!queuedOrRunning) {
                deletePendingHandoffVideo(candidate.video.localPath, candidate.generation)
            }
            effects += AiOralVideoEffect.RecordingDiscarded(candidate.sessionId)
        }
        return effects
    }

    // ---------- 4. Upload handoff ----------

    fun uploadCandidate(): List<AiOralVideoEffect> {
        if (released) return emptyList()
        val pending = activeSession?.takeIf { it.state == RecordingState.FINALIZING }
        if (pending != null) {
            if (pending.handoffRequested) return emptyList()
            pending.handoffRequested = true
            return listOf(AiOralVideoEffect.UploadDeferred(pending.sessionId))
        }
        val candidate = candidateVideo ?: return listOf(AiOralVideoEffect.UploadSkipped)
        return enqueueCandidate(candidate)
    }

    // ---------- Release ----------

    fun release() {
        if (released) return
        val session = activeSession
        activeSession = null
        // The released flag is set before stopping the recorder. Any event fired synchronously by
        // stop is then routed to deleteFinalizedOutput instead of creating a candidate.
        released = true
        if (session != null) {
            session.state = RecordingState.DISCARDED
            runCatching { recorder.stop() }
        }
        // The candidate's file is deleted only when it was never enqueued. Uploads that are
        // already queued are then cancelled through cancelAll, and their results are dropped by
        // dispatchResult.
        candidateVideo?.takeIf { !uploadStarted }?.let { candidate ->
            deletePendingHandoffVideo(candidate.video.localPath, candidate.generation)
        }
        candidateVideo = null
        runCatching { recorder.release() }
        runCatching { uploadWorker.cancelAll() }
    }

    // ---------- Recorder event fan-in ----------

    private fun isVideoStage(stage: AiOralStage): Boolean =
        stage == AiOralStage.FIRST_ANSWER || stage == AiOralStage.FINAL_RETELL

    // Events for the active generation go to the state handlers. Events from any other generation
    // only matter if they carry a file. That file is deleted unless it belongs to the current
    // candidate, so a repeated Finalize for the candidate keeps its video.
    private fun onRecorderEvent(generation: Long, event: RecorderEvent) {
        if (released) {
            deleteFinalizedOutput(generation, event)
            return
        }

        val session = activeSession
        if (session?.generation == generation) {
            when (event) {
                is RecorderEvent.Start -> onRecorderStarted(session, event)
                is RecorderEvent.StartError -> onRecorderStartFailed(session, event.reason)
                is RecorderEvent.StopError -> onRecorderStopFailed(session, event.reason)
                is RecorderEvent.Finalize -> onRecorderFinalized(session, event.video)
                is RecorderEvent.FinalizeError -> onRecorderFinalizeFailed(session, event.reason)
            }
            return
        }
        if (candidateVideo?.generation != generation) {
            deleteFinalizedOutput(generation, event)
        }
    }

    private fun onRecorderStarted(
        session: RecordingSession,
        event: RecorderEvent.Start,
    ) {
        // A Start is accepted only once, in STARTING. After a timeout, the session is no longer
        // active, so a late Start never reaches this method.
        if (session.state != RecordingState.STARTING) return
        session.videoStartElapsedUs = event.videoStartElapsedUs
        session.state = RecordingState.RECORDING
        recordMetric(AiOralVideoMetricEvent.CAMERA_START, session)
        callback(
            AiOralVideoEffect.RecordingStarted(
                sessionId = session.sessionId,
                videoStartElapsedUs = event.videoStartElapsedUs,
            ),
        )
    }

    private fun onRecorderStartFailed(session: RecordingSession, reason: String) {
        // A start error that arrives after the session has reached RECORDING is ignored.
        if (session.state != RecordingState.STARTING) return
        activeSession = null
        session.state = RecordingState.DISCARDED
        deletePendingHandoffVideo(session.outputPath, session.generation)
        recordMetric(AiOralVideoMetricEvent.CAMERA_START, session, ERROR_CAMERA_START)
        callback(
            AiOralVideoEffect.RecordingStartFailed(
                sessionId = session.sessionId,
                reason = reason,
            ),
        )
    }

    // This handler is unlike the start handlers: it accepts the event in any state and always
    // clears the session before reporting.
    private fun onRecorderStopFailed(session: RecordingSession, reason: String) {
        activeSession = null
        session.state = RecordingState.DISCARDED
        recordMetric(AiOralVideoMetricEvent.CAMERA_FINALIZE, session, ERROR_CAMERA_STOP)
        callback(
            AiOralVideoEffect.RecordingFinalizeFailed(
                sessionId = session.sessionId,
                reason = reason,
            ),
        )
    }

    private fun onRecorderFinalizeFailed(session: RecordingSession, reason: String) {
        activeSession = null
        session.state = RecordingState.DISCARDED
        deletePendingHandoffVideo(session.outputPath, session.generation)
        recordMetric(AiOralVideoMetricEvent.CAMERA_FINALIZE, session, ERROR_CAMERA_FINALIZE)
        // If Start never arrived, the failure is reported as a start failure. For example,
        // FinalizeError while still STARTING yields RecordingStartFailed, and after Start it
        // yields RecordingFinalizeFailed.
        val sessionStartFailed = session.videoStartElapsedUs == null
        callback(
            if (sessionStartFailed) {
                AiOralVideoEffect.RecordingStartFailed(session.sessionId, reason)
            } else {
                AiOralVideoEffect.RecordingFinalizeFailed(session.sessionId, reason)
            },
        )
    }

    private fun onRecorderFinalized(
        session: RecordingSession,
        video: AiOralRecordedVideo,
    ) {
        val audio = session.audio
        val videoStart = session.videoStartElapsedUs
        val audioStart = session.audioStartElapsedUs
        val audioStop = session.audioStopElapsedUs
        // A finalized video is kept only when the session was stopped through stopRecording with
        // complete audio data, the file path is the one this session requested, and the start
        // timestamp equals the one from Start. Otherwise only a mismatch metric is recorded, and
        // no effect is sent.
        if (
            session.state != RecordingState.FINALIZING ||
            audio == null ||
            videoStart == null ||
            audioStart == null ||
            audioStop == null ||
            video.localPath != session.outputPath ||
            video.videoStartElapsedUs != videoStart
        ) {
            // Unrequested, incomplete or timestamp-mismatched finalized output is discarded.
            activeSession = null
            session.state = RecordingState.DISCARDED
            deletePendingHandoffVideo(video.localPath, session.generation)
            recordMetric(
                AiOralVideoMetricEvent.CAMERA_FINALIZE,
                session,
                ERROR_CAMERA_FINALIZE_MISMATCH,
            )
            return
        }

        activeSession = null
        session.state = RecordingState.CANDIDATE
        val candidate = CandidateVideo(
            generation = session.generation,
            sessionId = session.sessionId,
            stage = session.stage,
            video = video,
            audio = audio,
            audioStartElapsedUs = audioStart,
            audioStopElapsedUs = audioStop,
            audioOffsetUs = max(0L, audioStart - video.videoStartElapsedUs),
        )
        // A previous candidate from another generation is replaced. Its file is deleted only if it
        // was never enqueued.
        val replacedCandidate = candidateVideo?.takeIf { it.generation != candidate.generation }
        if (replacedCandidate != null && !uploadStarted) {
            deletePendingHandoffVideo(replacedCandidate.video.localPath, replacedCandidate.generation)
        }
        candidateVideo = candidate
        uploadStarted = false
        recordMetric(
            AiOralVideoMetricEvent.CAMERA_FINALIZE,
            session,
            durationMillis = video.durationMillis,
        )
        callback(AiOralVideoEffect.CandidateSaved(session.sessionId))
        // A deferred upload request is honoured now. Since no caller is waiting for a return
        // value, its effects go through the callback.
        if (session.handoffRequested) {
            enqueueCandidate(candidate).forEach(callback)
        }
    }

    // The uploadStarted flag allows at most one enqueue per candidate. The generation is marked as
    // handed off before enqueue, so later discard, release or stale-event paths never delete a
    // file the worker may be reading.
    private fun enqueueCandidate(candidate: CandidateVideo): List<AiOralVideoEffect> {
        if (uploadStarted) return emptyList()
        uploadStarted = true
        val video = candidate.video
        handedOffGenerations += candidate.generation
        val job = AiOralVideoUploadJob(
            sessionId = candidate.sessionId,
            stage = candidate.stage,
            video = video,
            audioLocalPath = candidate.audio.localPath,
            videoStartElapsedUs = video.videoStartElapsedUs,
            audioStartElapsedUs = candidate.audioStartElapsedUs,
            audioStopElapsedUs = candidate.audioStopElapsedUs,
            videoFinalizeElapsedUs = video.finalizeElapsedUs,
            audioOffsetUs = candidate.audioOffsetUs,
        )
        uploadWorker.enqueue(job) { result -> dispatchResult(result) }
        return listOf(AiOralVideoEffect.UploadStarted(candidate.sessionId))
    }

    // Results that arrive after release are dropped, so no callback fires once the service is
    // released.
    private fun dispatchResult(result: AiOralVideoUploadResult) {
        if (released) return
        val effect = when (result) {
            is AiOralVideoUploadResult.Success -> AiOralVideoEffect.UploadCompleted(
                result.sessionId,
                result.remoteUrl,
            )
            is AiOralVideoUploadResult.Failure -> AiOralVideoEffect.UploadFailed(
                result.sessionId,
                result.reason,
            )
        }
        callback(effect)
    }

    // For example, outputDir "/data/v" and sessionId "s1" give "/data/v/s1/source_video.mp4".
    private fun buildOutputPath(sessionId: String): String =
        "$outputDir/$sessionId/$SOURCE_VIDEO_FILE"

    // Only a Finalize event names a file, so every other event type is ignored here.
    private fun deleteFinalizedOutput(generation: Long, event: RecorderEvent) {
        (event as? RecorderEvent.Finalize)?.video?.let { video ->
            deletePendingHandoffVideo(video.localPath, generation)
        }
    }

    // Handed-off generations are skipped entirely. Otherwise, the video is deleted first, and then
    // the directory is considered for removal.
    private fun deletePendingHandoffVideo(videoPath: String, generation: Long) {
        if (generation in handedOffGenerations) return
        deleteFile(videoPath)

        // Removes the session directory only when it is an empty direct child of outputDir
        // holding the expected source video name.
        val videoFile = File(videoPath).absoluteFile
        val sessionDir = videoFile.parentFile ?: return
        val root = runCatching { File(outputDir).canonicalFile }.getOrNull() ?: return
        val canonicalSession = runCatching { sessionDir.canonicalFile }.getOrNull() ?: return
        val canonicalVideo = runCatching { videoFile.canonicalFile }.getOrNull() ?: return
        // The directory is removed only if it resolves directly under the canonical output root
        // without being redirected elsewhere, the video resolves into it with the expected name,
        // and it is now empty. A null listing or any extra file keeps it.
        if (
            canonicalSession.parentFile == root &&
            canonicalSession == File(root, sessionDir.name).absoluteFile &&
            canonicalVideo.parentFile == canonicalSession &&
            canonicalVideo.name == SOURCE_VIDEO_FILE &&
            sessionDir.list()?.isEmpty() == true
        ) {
            runCatching { sessionDir.delete() }
        }
    }

    // Metric failures are swallowed so reporting never affects recording. The sessionId is reduced
    // by AiOralVideoMetric.taskIdHash before recording.
    private fun recordMetric(
        event: AiOralVideoMetricEvent,
        session: RecordingSession,
        errorCode: String? = null,
        durationMillis: Long? = null,
    ) {
        runCatching {
            metrics.record(
                AiOralVideoMetric(
                    event = event,
                    taskIdHash = AiOralVideoMetric.taskIdHash(session.sessionId),
                    stage = session.stage.code,
                    errorCode = errorCode,
                    durationMillis = durationMillis,
                ),
            )
        }
    }

    // The ERROR codes are sent only to metrics. The REASON texts are used in effects when an
    // exception message is null or blank.
    companion object {
        private const val SOURCE_VIDEO_FILE = "source_video.mp4"
        private const val ERROR_CAMERA_START = "VIDEO_CAMERA_START_FAILED"
        private const val ERROR_CAMERA_START_TIMEOUT = "VIDEO_CAMERA_START_TIMEOUT"
        private const val ERROR_CAMERA_STOP = "VIDEO_CAMERA_STOP_FAILED"
        private const val ERROR_CAMERA_FINALIZE = "VIDEO_CAMERA_FINALIZE_FAILED"
        private const val ERROR_CAMERA_FINALIZE_MISMATCH = "VIDEO_CAMERA_FINALIZE_MISMATCH"
        private const val REASON_START_FAILED = "video record start failed"
        private const val REASON_START_TIMEOUT = "video start timeout"
        private const val REASON_STOP_FAILED = "video record stop failed"
    }
}

/*
 * Wraps a shared Audio2PlayHelper so that one answer recording can be started, then stopped into
 * an AiOralRecordedAudio, discarded or released. start() installs recordCallback, and that
 * callback's onRecordStop or onRecordError stores a file or an error and counts down the latch
 * that stop() blocks on. stop() waits up to 2.5 seconds for that callback, then hands back
 * lastRecordedAudio and clears it. Each phase is reported through lifecycleObserver, which by
 * default dispatches a RecordingLifecycle telemetry event.
 */
package com.dradenor.yike.mvp.aioral.audio

import android.app.Activity
import com.baidu.media.ResultDispatcher
import com.baidu.media.TaggedLogger
import com.baidu.media.TelemetryEvent
import com.baidu.homework.activity.web.actions.audio2.impl.Audio2PlayHelper
import com.baidu.homework.activity.web.actions.audio2.impl.record.RecordAdapter
import com.baidu.homework.activity.web.actions.audio2.impl.record.RecordError
import com.dradenor.yike.mvp.aioral.video.job.AiOralUploadLogSanitizer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * sourceProvider is called again for every lifecycle event, so the reported source can differ from
 * one event to the next.
 */
class AiOralAudioRecorder internal constructor(
    private val activity: Activity,
    private val recorder: Audio2PlayHelper = Audio2PlayHelper.getInstance(),
    private val sourceProvider: () -> String = { "physical" },
    private val lifecycleObserver: (String, Map<String, String>) -> Unit = { phase, details ->
        ResultDispatcher.dispatch(
            activity,
            TelemetryEvent.RecordingLifecycle(phase, details)
        )
    },
) {
    private var recording = false
    // Released by the encoder's stop or error callback while stop() is waiting.
    @Volatile
    private var stopCompletionLatch: CountDownLatch? = null
    // start() clears lastError and lastRecordedAudio so a previous take never leaks into the new
    // result.
    private var lastError: RecordError? = null
    private var lastRecordedAudio: AiOralRecordedAudio? = null

    val isRecording: Boolean
        get() = recording

    fun start() {
        check(!recording) { "answer audio recording already started" }
        // Refuses to start while the shared helper reports that it is recording, even if this
        // wrapper is idle.
        check(!recorder.isRecording()) { "audio2 recorder already started" }
        lastRecordedAudio = null
        lastError = null
        // The callback is set before startRecord, so an error delivered synchronously inside
        // startRecord is still captured.
        recorder.setRecordCallback(recordCallback)
        // This is raised before startRecord so that onRecordError, if it fires during the call,
        // can lower it again.
        recording = true
        try {
            recorder.startRecord(activity)
            lifecycleObserver(
                "encoder_started",
                mapOf("source" to sourceProvider())
            )
        } catch (error: Throwable) {
            val audio2Recording = recorder.isRecording()
            LOG.e(
                TAG,
                "[AUDIO] 启动作答音频录制抛异常 errorType=" +
                    "${AiOralUploadLogSanitizer.errorType(error)}, " +
                    "causeType=${AiOralUploadLogSanitizer.errorType(error.cause)}, " +
                    "audio2Recording=$audio2Recording"
            )
            // If the helper kept recording despite the exception, the flag stays true so that
            // stop(), discard() or release() can still stop it.
            if (!audio2Recording) {
                recording = false
            }
            lifecycleObserver(
                "encoder_failed",
                mapOf(
                    "source" to sourceProvider(),
                    "errorCode" to error.javaClass.simpleName
                )
            )
            throw error
        }
        // A synchronous onRecordError leaves lastError set, so start fails even though
        // encoder_started was already reported.
        lastError?.let {
            recording = false
            LOG.e(TAG, "[AUDIO] 启动作答音频录制失败 error=$it")
            throw IllegalStateException("start answer audio record failed: $it")
        }
    }

    fun stop(): AiOralRecordedAudio? {
        // This returns null without touching the helper, for example after onRecordError has
        // already cleared the flag.
        if (!recording) return null
        val completion = CountDownLatch(1)
        // The latch is published before stopRecord, so a callback delivered synchronously inside
        // stopRecord still releases it.
        stopCompletionLatch = completion
        try {
            recorder.stopRecord(true, true)
        } catch (error: Throwable) {
            stopCompletionLatch = null
            recording = false
            throw error
        }
        val completed = try {
            // An interrupt or any other failure while waiting is treated as a timeout.
            completion.await(ENCODER_CALLBACK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        } catch (error: Throwable) {
            false
        }
        stopCompletionLatch = null
        recording = false
        // When no callback arrives within 2500 ms, lastError becomes STOP_RECORD_ERROR and is
        // reported as the errorCode below.
        if (!completed) {
            lastError = RecordError.STOP_RECORD_ERROR
            LOG.e(TAG, "[AUDIO] 等待真实编码器停止回调超时")
        }
        val recordedAudio = lastRecordedAudio
        lastRecordedAudio = null
        if (recordedAudio == null) {
            LOG.e(TAG, "[AUDIO] 停止作答录音后未拿到完成编码的有效音频 error=$lastError")
            // errorCode falls back to NO_CONTENT when onRecordStop rejected the file without any
            // error being recorded.
            lifecycleObserver(
                "encoder_failed",
                mapOf(
                    "source" to sourceProvider(),
                    "errorCode" to (lastError?.name ?: "NO_CONTENT")
                )
            )
            return null
        }
        // The byte count is read from disk at this point, not taken from the fileSize the encoder
        // reported.
        val safeFile = File(recordedAudio.localPath)
        lifecycleObserver(
            "encoder_completed",
            mapOf(
                "source" to sourceProvider(),
                "durationMs" to recordedAudio.durationMillis.toString(),
                "bytes" to safeFile.length().toString()
            )
        )
        return recordedAudio
    }

    fun discard() {
        if (!recording) return
        // Stop failures are only logged, so the local state below is reset regardless.
        runCatching {
            recorder.stopRecord(false, true)
        }.onFailure { error ->
            LOG.e(
                TAG,
                "[AUDIO] 丢弃作答录音失败 " +
                    "errorType=${AiOralUploadLogSanitizer.errorType(error)}"
            )
        }
        recording = false
        // This wakes any stop() still waiting, which then finds lastRecordedAudio null.
        stopCompletionLatch?.countDown()
        stopCompletionLatch = null
        lastRecordedAudio = null
        lastError = null
        LOG.e(TAG, "[AUDIO] 已丢弃当前作答录音")
    }

    fun release() {
        if (recording) {
            runCatching {
                recorder.stopRecord(false, true)
            }.onFailure { error ->
                LOG.e(
                    TAG,
                    "[AUDIO] 释放作答录音失败 " +
                        "errorType=${AiOralUploadLogSanitizer.errorType(error)}"
                )
            }
            recording = false
        }
        stopCompletionLatch?.countDown()
        stopCompletionLatch = null
        // Detaching the callback means later helper events no longer change this wrapper's state.
        recorder.setRecordCallback(null)
        lastRecordedAudio = null
        lastError = null
    }

    private val recordCallback = object : RecordAdapter() {
        override fun onRecordStart(recordId: String?, filePath: String?) {
            LOG.e(
                TAG,
                "[AUDIO] 开始作答音频录制 file=${filePath?.let(AiOralUploadLogSanitizer::file)?.display ?: "empty"}"
            )
            lifecycleObserver(
                "encoder_callback_started",
                mapOf("source" to sourceProvider())
            )
        }

        override fun onRecordStop(
            recordId: String?,
            filePath: String?,
            durationSeconds: Int,
            fileSize: Long,
            isRecording: Boolean,
            stopType: String
        ) {
            try {
                // A null or blank path leaves lastRecordedAudio null, which stop() reports as a
                // failure; the finally block still releases the latch.
                val path = filePath?.takeIf { it.isNotBlank() }
                if (path == null) {
                    LOG.e(TAG, "[AUDIO] 作答音频录制停止但路径为空 event=$stopType")
                    return
                }
                val file = File(path)
                if (!file.exists() || file.length() <= 0L) {
                    LOG.e(
                        TAG,
                        "[AUDIO] 作答音频文件无效 file=${AiOralUploadLogSanitizer.file(path).display}"
                    )
                    return
                }
                // Whole seconds are clamped at zero and then scaled, so 7 becomes 7000 ms and -1
                // becomes 0.
                val durationMillis = durationSeconds.coerceAtLeast(0) * MILLIS_PER_SECOND
                lastRecordedAudio = AiOralRecordedAudio(
                    localPath = file.absolutePath,
                    durationMillis = durationMillis
                )
                LOG.e(
                    TAG,
                    "[AUDIO] 停止作答音频录制 file=${AiOralUploadLogSanitizer.file(file.absolutePath).display}, " +
                        "duration=${durationMillis}, " +
                        "reportedSize=${fileSize}"
                )
            } finally {
                stopCompletionLatch?.countDown()
            }
        }

        override fun onRecordError(error: RecordError?) {
            lastError = error
            // Clearing the flag here makes a later stop() return null at once.
            recording = false
            stopCompletionLatch?.countDown()
            LOG.e(TAG, "[AUDIO] 作答音频录制失败 error=$error")
            lifecycleObserver(
                "encoder_callback_failed",
                mapOf(
                    "source" to sourceProvider(),
                    "errorCode" to (error?.name ?: "UNKNOWN")
                )
            )
        }
    }

    companion object {
        private const val TAG = "ai口述题ui"
        private const val ENCODER_CALLBACK_TIMEOUT_MS = 2_500L
        private const val MILLIS_PER_SECOND = 1000L
        private val LOG = TaggedLogger(TAG, true)
    }
}

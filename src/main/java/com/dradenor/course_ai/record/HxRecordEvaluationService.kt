/*
 * Runs one speech-evaluation session at a time: start checks the request, registers a shared audio
 * listener on the player service and starts a stream test, and captured audio is fed to
 * VoiceTestManager. The volatile fields hold the current session. Every ending path compares its
 * EngineCallback with currentEngineCallback, so only the current session can finish. Results and
 * failures reach the page through the ReturnCallback wrapped in EngineCallback, which is cleared
 * once the session finishes or is released. stop halts the timer and capture; release also stops
 * the engine and clears the session.
 */
package com.dradenor.course_ai.record

import com.baidu.media.AudioEngineListener
import com.baidu.media.Callback3
import com.baidu.media.OvertimeController
import com.baidu.media.SoundLevelBean
import com.baidu.media.VoiceTestManager
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.course_ai.LiveAiActivity
import com.dradenor.course_ai.player.AiPlayerUtil
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.util.L
import org.json.JSONObject
import java.lang.ref.WeakReference

object HxRecordEvaluationService {
    private const val TAG = "HxRecordEvaluation"

    /**
     * Held weakly. release(owner) compares against it by identity to decide whether a caller owns
     * the session.
     */
    @Volatile
    private var currentPlayerService: WeakReference<IAIPlayService>? = null

    /**
     * True only between registering the listener and the first stop of capture; audio is fed to
     * the engine only while it is set.
     */
    @Volatile
    private var isEvaluating = false

    @Volatile
    private var currentEngineCallback: EngineCallback? = null

    /**
     * Tells the ending paths whether VoiceTestManager.startStreamTest was reached and so must be
     * stopped.
     */
    @Volatile
    private var engineStartAttempted = false

    /**
     * One listener instance is shared by all sessions, so its callbacks act on whatever session is
     * current.
     */
    private val audioRecordListener = object : AudioEngineListener {
        override fun onStartSucess() = Unit

        override fun onStartError(extParams: String?) {
            L.d(TAG, "start audio listener failed: $extParams")
            // An error that arrives when no session is current is only logged.
            currentEngineCallback?.also { callback ->
                finishWithFailure(callback, HxRecordFailure.AUDIO_LISTENER_START_FAILED)
            }
        }

        override fun onAudioRecordCallback(
            data: ByteArray?,
            sampleRate: Int,
            channelCount: Int,
            bitDepth: Int,
            type: Int,
            extParams: String?,
        ) {
            // Audio that arrives before start sets the flag, or after capture stops, is dropped.
            if (!isEvaluating || data == null) return
            // Forward captured audio to the evaluation engine while a session is running
            VoiceTestManager.getInstance().feedStream(0, data, data.size)
        }

        override fun onSelfSoundLevel(streamId: String?, soundLevel: Float) = Unit

        override fun onOthersSoundLevel(zegoSoundLevelInfos: Array<out SoundLevelBean>?) = Unit
    }

    /**
     * Checks run in this order and each returns early with its own failure JSON: null request,
     * request fields, microphone permission, then player service.
     */
    fun start(activity: LiveAiActivity, params: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        if (params == null) {
            L.d(TAG, "start evaluation failed: invalid params")
            callback?.call(HxRecordFailure.INVALID_REQUEST.toJson())
            return
        }

        validateRecordRequest(params)?.let { failure ->
            L.d(TAG, "start evaluation failed: invalid params")
            callback?.call(failure.toJson())
            return
        }

        validateMicrophonePermission(PermissionCheckUtil.hasAudioPermissions(activity))?.let { failure ->
            L.d(TAG, "start evaluation failed: microphone permission denied")
            callback?.call(failure.toJson())
            return
        }

        // A missing player service is reported as AUDIO_LISTENER_START_FAILED, the same code as a
        // failed listener start.
        val service = AiPlayerUtil.getAiPlayerService()
        if (service == null) {
            L.d(TAG, "start evaluation failed: IAIPlayService is not ready")
            callback?.call(HxRecordFailure.AUDIO_LISTENER_START_FAILED.toJson())
            return
        }

        // The failure reported by the catch block depends on how far start got: listener failures
        // before the engine starts, SDK errors after.
        var step = HxRecordFailure.AUDIO_LISTENER_START_FAILED
        var engineCallback: EngineCallback? = null
        try {
            // Tears down any earlier session first. With no owner argument, the ownership check is
            // skipped.
            release()

            val scoreType = params.optInt("st")
            val fr = params.optString("fr")
            val referenceText = params.optString("rt")
            val acceptScoreType = params.optString("ak")
            val clientKey = params.optString("key")
            // A missing key gives 0, so isChinese is true only for an explicit 1.
            val scoringLanguage = params.optInt("isChinese")
            val isChinese = scoringLanguage == 1
            
            // The same serialized string, including startTime, goes to both the audio listener and
            // the engine.
            params.put("startTime", System.currentTimeMillis())
            val data = params.toString()
            
            engineCallback = EngineCallback(callback)
            currentPlayerService = WeakReference(service)
            currentEngineCallback = engineCallback
            engineStartAttempted = false
            isEvaluating = true
            service.addAudioRecordListener(audioRecordListener)
            service.startAudioListener(data)
            // startAudioListener may call onStartError, which finishes the session through
            // finishWithFailure and clears isEvaluating; that failure has already been reported.
            if (!isEvaluating) return

            step = HxRecordFailure.EVALUATION_SDK_ERROR
            // Set before startStreamTest so that any failure from here on also stops the engine
            // and cancels the overtime timer.
            engineStartAttempted = true
            VoiceTestManager.getInstance().startStreamTest(
                true,
                referenceText,
                scoreType,
                data,
                "",
                "",
                clientKey,
                fr,
                acceptScoreType,
                isChinese,
                engineCallback,
            )
            // Any status other than 1 right after the start call is treated as a failed start.
            if (VoiceTestManager.getInstance().status != 1) {
                finishWithFailure(engineCallback, step)
                return
            }
            if (params.has("overtime")) {
                OvertimeController.getInstance().startOvertime(
                    activity,
                    VoiceTestManager.getInstance(),
                    params.optDouble("overtime"),
                )
            }
        } catch (e: Exception) {
            L.d(TAG, "start evaluation failed: ${e.javaClass.simpleName}: ${e.message}")
            // Once an EngineCallback exists, failures go through finishWithFailure so the session
            // is detached and the engine is stopped if needed. Before that, the raw callback is
            // answered directly.
            engineCallback?.also { finishWithFailure(it, step) } ?: callback?.call(step.toJson())
        }
    }

    /**
     * Leaves currentEngineCallback in place, so hasActiveSession stays true and a later release
     * still stops the engine and clears the session.
     */
    fun stop() {
        OvertimeController.getInstance().cancelOvertime()
        VoiceTestManager.getInstance().setListener(null)
        stopAudioCapture()
    }

    fun release(owner: IAIPlayService? = null) {
        // Lets a player service release only a session it owns; a different or collected service
        // is ignored.
        if (owner != null && currentPlayerService?.get() !== owner) return
        if (!hasActiveSession()) return
        OvertimeController.getInstance().cancelOvertime()
        VoiceTestManager.getInstance().stop()
        clearSession()
    }

    @Synchronized
    private fun stopAudioCapture() {
        // stopAudioListener is called only while capture runs, so repeated calls do nothing more.
        if (isEvaluating) {
            currentPlayerService?.get()?.stopAudioListener()
        }
        isEvaluating = false
        // The player reference is kept while a callback is still registered, so release(owner) can
        // still match it.
        if (currentEngineCallback == null) {
            currentPlayerService = null
        }
    }

    @Synchronized
    private fun stopAudioCapture(callback: EngineCallback): Boolean {
        // A callback from an earlier session cannot stop the current session's capture.
        if (currentEngineCallback != callback) return false
        stopAudioCapture()
        return true
    }

    // Returns whether the engine was started for this session, or null if the callback is no longer current
    @Synchronized
    private fun detachTerminalSession(callback: EngineCallback): Boolean? {
        if (currentEngineCallback != callback) return null
        // Read before the reset below, so the caller learns whether startStreamTest had been
        // reached.
        val shouldStopEngine = engineStartAttempted
        stopAudioCapture()
        currentEngineCallback = null
        currentPlayerService = null
        engineStartAttempted = false
        return shouldStopEngine
    }

    @Synchronized
    private fun clearSession() {
        stopAudioCapture()
        currentEngineCallback?.clear()
        currentEngineCallback = null
        currentPlayerService = null
        engineStartAttempted = false
    }

    private fun finishSuccessfully(callback: EngineCallback) {
        // A stale callback returns here without touching the current session.
        detachTerminalSession(callback) ?: return
        callback.clear()
    }

    private fun finishWithFailure(
        callback: EngineCallback,
        failure: HxRecordFailure,
        cancelStartedEngine: Boolean = true,
    ) {
        // A null result means another path already ended this session, so nothing is reported
        // twice.
        val shouldStopEngine = detachTerminalSession(callback) ?: return
        try {
            callback.callFailure(failure)
        } finally {
            callback.clear()
            // onEnd passes false because the engine has already ended by itself.
            if (cancelStartedEngine && shouldStopEngine) {
                OvertimeController.getInstance().cancelOvertime()
                VoiceTestManager.getInstance().stop()
            }
        }
    }

    private fun hasActiveSession(): Boolean {
        return isEvaluating || currentPlayerService?.get() != null || currentEngineCallback != null
    }

    /**
     * Wraps the page callback for one session. After clear, later results or failures from this
     * instance are no longer delivered.
     */
    class EngineCallback(
        @Volatile private var returnCallback: HybridWebView.ReturnCallback?,
    ) : Callback3 {
        fun callFailure(failure: HxRecordFailure) {
            returnCallback?.call(failure.toJson())
        }

        fun clear() {
            returnCallback = null
        }

        override fun onBegin() = Unit
        override fun onUpdateVolume(volume: Int) = Unit
        fun onPlayCompeleted() = Unit
        /**
         * Stops microphone capture only; the session stays current so the results that follow are
         * still delivered.
         */
        override fun onStop3Stream() {
            stopAudioCapture(this)
        }

        override fun onResult(
            score: Double,
            audioUrl: String?,
            extJson: String?,
            bosId: String?,
            newList: String?,
            src: String?,
            response: EvaluateResponse?,
        ) {
            // Non-final results are passed on as partial output; only a final result ends the
            // session, and the finally block ends it even if the page callback throws.
            val isFinal = response?.result?.isFinal == true
            try {
                returnCallback?.call(src)
            } finally {
                if (isFinal) {
                    finishSuccessfully(this)
                }
            }
        }

        override fun onEnd(errorCode: Int) {
            // Any non-zero errorCode is reported as EVALUATION_SDK_ERROR; zero ends the session
            // quietly.
            if (errorCode != 0) {
                L.d(TAG, "evaluation failed: errorCode=$errorCode")
                finishWithFailure(this, HxRecordFailure.EVALUATION_SDK_ERROR, false)
            } else {
                finishSuccessfully(this)
            }
        }
    }
}

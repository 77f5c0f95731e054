/*
 * Runs one offline recognition session by checking and changing the state under a single lock,
 * then calling the engine and audio gateways outside that lock, then checking the state again.
 * Audio chunks travel from the input gateway through onAudioChunk into engine.feed. Engine results
 * come back through engineCallback, which passes them through the sessionTerminated and
 * finalDispatched gates before they reach the listener on callbackExecutor. Callers must init
 * before startRecognition. stopRecognition reports whether a final result was delivered. A feed
 * failure or an engine error stops audio and the engine and returns the session to READY.
 */
package com.syrivel.asr.core

import com.syrivel.asr.api.ApiResult
import com.syrivel.asr.api.AvailabilityResult
import com.syrivel.asr.api.OfflineAsrConfig
import com.syrivel.asr.api.OfflineAsrListener
import com.syrivel.asr.api.StopResult
import com.syrivel.asr.model.ModelAvailabilityChecker

/**
 * Thread-safe orchestrator for one offline recognition session. Collaborators
 * are gateway interfaces.
 *
 * State machine: IDLE -> INITIALIZING -> READY -> RECOGNIZING -> STOPPING -> READY,
 * with RELEASED ending the session. release() may be called from any state.
 */
class OfflineAsrSession(
    private val engine: AsrEngineGateway,
    private val audioInputProvider: () -> AudioInputGateway,
    private val checker: ModelAvailabilityChecker = ModelAvailabilityChecker(),
    private val permissionChecker: () -> Boolean = { true },
    private val callbackExecutor: (Runnable) -> Unit = { it.run() }
) {

    // Guards every mutable field below. Engine, audio and listener calls are made outside it, so
    // an engine callback can take the lock while a caller is blocked inside the engine.
    private val lock = Any()

    // Readable without the lock. Every write happens under the lock.
    @Volatile
    var state: RecognizerState = RecognizerState.IDLE
        private set

    // Set only when init reaches READY and cleared by release. startRecognition copies its
    // sampleRate for the whole run.
    private var config: OfflineAsrConfig? = null
    private var listener: OfflineAsrListener? = null
    // Non-null only while a started run owns the audio input. Each path that stops audio swaps it
    // to null under the lock, so only one path calls stop on a given input.
    private var audioInput: AudioInputGateway? = null

    // Allows at most one final result per run. It is reset at start and read by stopRecognition to
    // build StopResult.
    private var finalDispatched = false
    // Once true, partial and final results and audio chunks are dropped and later fatal errors are
    // ignored until the next start.
    private var sessionTerminated = false

    // Set while a startRecognition call is running outside the lock.
    private var starting = false

    fun init(config: OfflineAsrConfig, listener: OfflineAsrListener): ApiResult<Unit> {
        synchronized(lock) {
            when (state) {
                RecognizerState.INITIALIZING ->
                    return ApiResult.failure(
                        "INIT_IN_PROGRESS",
                        "Initialization already in progress"
                    )
                RecognizerState.READY,
                RecognizerState.RECOGNIZING,
                RecognizerState.STOPPING ->
                    return ApiResult.failure(
                        "INIT_ALREADY_DONE",
                        "Already initialized"
                    )
                RecognizerState.RELEASED ->
                    return ApiResult.failure(
                        "INIT_ALREADY_DONE",
                        "Session released, create a new instance"
                    )
                RecognizerState.IDLE -> Unit
            }
            validateConfig(config)?.let {
                return ApiResult.failure("INIT_CONFIG_INVALID", it)
            }
            // INITIALIZING reserves the session, so a concurrent init fails with INIT_IN_PROGRESS
            // while the engine initializes outside the lock.
            state = RecognizerState.INITIALIZING
        }

        return try {
            engine.init(config)
            // release() may have run during engine.init, possibly before the engine finished. In
            // that case the engine is released again and the config and listener are not stored.
            val released = synchronized(lock) {
                if (state == RecognizerState.RELEASED) {
                    true
                } else {
                    this.config = config
                    this.listener = listener
                    state = RecognizerState.READY
                    false
                }
            }
            if (released) {
                runCatching { engine.release() }
                return ApiResult.failure(
                    "INIT_ALREADY_DONE",
                    "Session released, create a new instance"
                )
            }
            ApiResult.success(Unit)
        } catch (t: Throwable) {
            synchronized(lock) {
                // Falls back to IDLE so init can be retried, unless release already ended the
                // session.
                if (state != RecognizerState.RELEASED) state = RecognizerState.IDLE
            }
            ApiResult.failure("INIT_ENGINE_FAILED", t.message)
        }
    }

    // Passes null as the engine config before init and after release.
    fun isAvailable(modelPath: String): AvailabilityResult =
        checker.check(modelPath, synchronized(lock) { config?.asrConfig })

    fun startRecognition(): ApiResult<Unit> {
        val cfg: OfflineAsrConfig
        synchronized(lock) {
            when (state) {
                RecognizerState.INITIALIZING,
                RecognizerState.IDLE ->
                    return ApiResult.failure(
                        "START_NOT_INITIALIZED",
                        "Not initialized"
                    )
                RecognizerState.RECOGNIZING ->
                    return ApiResult.failure(
                        "START_ALREADY_RUNNING",
                        "Already recognizing"
                    )
                RecognizerState.STOPPING ->
                    return ApiResult.failure(
                        "START_ALREADY_RUNNING",
                        "Previous session is stopping"
                    )
                RecognizerState.RELEASED ->
                    return ApiResult.failure(
                        "START_NOT_INITIALIZED",
                        "Session released"
                    )
                // The state stays READY while the engine and audio start outside the lock, so this
                // flag is what rejects a second concurrent start.
                RecognizerState.READY ->
                    if (starting) {
                        return ApiResult.failure(
                            "START_ALREADY_RUNNING",
                            "Start already in progress"
                        )
                    }
            }
            if (!permissionChecker()) {
                return ApiResult.failure(
                    "START_PERMISSION_DENIED",
                    "RECORD_AUDIO permission not granted"
                )
            }
            cfg = config
                ?: return ApiResult.failure("START_NOT_INITIALIZED", "Missing config")
            // The gates are cleared before engine.start, so callbacks from the new run are
            // delivered.
            finalDispatched = false
            sessionTerminated = false
            starting = true
        }

        return try {
            // The engine starts before audio. Chunks that arrive while input.start is still
            // running are dropped, because RECOGNIZING is only published afterwards.
            engine.start(engineCallback)
            val input = try {
                audioInputProvider()
            } catch (t: Throwable) {
                // On this failure, and on the later ones in this method, the state stays READY and
                // the finally block clears starting, so start can be retried.
                runCatching { engine.stop() }
                return ApiResult.failure("START_AUDIO_FAILED", t.message)
            }
            try {
                input.start { chunk -> onAudioChunk(chunk, cfg.sampleRate) }
            } catch (t: Throwable) {
                safeReleaseAudio(input)
                runCatching { engine.stop() }
                return ApiResult.failure("START_AUDIO_FAILED", t.message)
            }
            synchronized(lock) {
                audioInput = input
                state = RecognizerState.RECOGNIZING
            }
            ApiResult.success(Unit)
        } catch (t: Throwable) {
            ApiResult.failure("START_ENGINE_FAILED", t.message)
        } finally {
            synchronized(lock) { starting = false }
        }
    }

    // Only RECOGNIZING does any work. Every other state reports success with StopResult(false).
    fun stopRecognition(): ApiResult<StopResult> {
        val input: AudioInputGateway?
        synchronized(lock) {
            when (state) {
                RecognizerState.INITIALIZING,
                RecognizerState.READY,
                RecognizerState.STOPPING,
                RecognizerState.RELEASED,
                RecognizerState.IDLE ->
                    return ApiResult.success(StopResult(false))
                RecognizerState.RECOGNIZING -> Unit
            }
            // STOPPING rejects concurrent start and stop calls and makes onAudioChunk drop chunks.
            // Audio is then stopped before the engine.
            state = RecognizerState.STOPPING
            input = audioInput
            audioInput = null
        }
        input?.let { safeReleaseAudio(it) }

        return try {
            // The returned text is discarded. Only a final already delivered through onFinalResult
            // counts as emitted.
            engine.stop()
            val emitted: Boolean = synchronized(lock) {
                val result = finalDispatched
                sessionTerminated = true // gate any late in-flight final callback
                state = RecognizerState.READY
                result
            }
            ApiResult.success(StopResult(emitted))
        } catch (t: Throwable) {
            synchronized(lock) {
                sessionTerminated = true
                // Even a failed engine stop leaves the session READY for another start.
                state = RecognizerState.READY
            }
            ApiResult.failure("STOP_ENGINE_FAILED", t.message)
        }
    }

    // Works from any state and does not wait for in-flight calls. Failures from audio and the
    // engine are swallowed, and the listener and config are cleared so later callbacks reach no
    // one.
    fun release() {
        val input: AudioInputGateway?
        synchronized(lock) {
            input = audioInput
            audioInput = null
        }
        runCatching { input?.let { safeReleaseAudio(it) } }
        runCatching { engine.release() }
        synchronized(lock) {
            listener = null
            config = null
            state = RecognizerState.RELEASED
        }
    }

    // One callback object is shared by every run. The sessionTerminated flag separates late
    // callbacks from an ended run.
    private val engineCallback = object : AsrEngineGateway.EngineCallback {

        override fun onPartialResult(text: String) {
            val target: OfflineAsrListener?
            synchronized(lock) {
                if (sessionTerminated) return
                target = listener
            }
            // The listener is read under the lock and invoked outside it. If release has cleared
            // it, the dispatch does nothing.
            dispatch { target?.onPartialResult(text) }
        }

        override fun onFinalResult(text: String) {
            var target: OfflineAsrListener? = null
            synchronized(lock) {
                // For finals "a" then "b", only "a" is delivered. A blank final such as "  " is
                // dropped without using up the slot, so a later non-blank final still arrives.
                if (sessionTerminated || finalDispatched) return
                if (text.isBlank()) return // blank finals are ignored
                finalDispatched = true
                target = listener
            }
            dispatch { target?.onFinalResult(text.trim()) }
        }

        override fun onError(error: Throwable) {
            handleFatalError("RECOGNITION_ENGINE_ERROR", error)
        }
    }

    // Called on the audio source's thread with the sample rate captured at start.
    private fun onAudioChunk(samples: FloatArray, sampleRate: Int) {
        synchronized(lock) {
            if (state != RecognizerState.RECOGNIZING || sessionTerminated) return
        }
        try {
            engine.feed(samples, sampleRate)
        } catch (t: Throwable) {
            // A feed failure is fatal for the run, just like an engine error.
            handleFatalError("RECOGNITION_AUDIO_ERROR", t)
        }
    }

    // Only the first fatal error per run is handled. It takes the audio input, stops it and the
    // engine, returns to READY unless released, and then reports the code and message to the
    // listener.
    private fun handleFatalError(code: String, error: Throwable) {
        val target: OfflineAsrListener?
        val input: AudioInputGateway?
        synchronized(lock) {
            if (sessionTerminated) return
            sessionTerminated = true
            input = audioInput
            audioInput = null
            target = listener
        }
        runCatching { input?.let { safeReleaseAudio(it) } }
        runCatching { engine.stop() }
        synchronized(lock) {
            if (state != RecognizerState.RELEASED) state = RecognizerState.READY
        }
        dispatch { target?.onError(code, error.message) }
    }

    // With the default executor, the listener runs inline on the engine or audio thread that
    // raised the event.
    private fun dispatch(block: () -> Unit) {
        callbackExecutor(Runnable {
            try {
                block()
            } catch (_: Throwable) {
                // Errors thrown by listener code are swallowed.
            }
        })
    }

    // Swallows stop failures, so the cleanup paths that follow still reach the engine.
    private fun safeReleaseAudio(input: AudioInputGateway) {
        try {
            input.stop()
        } catch (_: Throwable) {
        }
    }

    // Returns the first problem as a message, or null if valid. For example, a sampleRate of 0
    // gives "sampleRate must be positive".
    private fun validateConfig(config: OfflineAsrConfig): String? {
        if (config.asrConfig.modelDir.isBlank()) return "modelDir is blank"
        if (config.sampleRate <= 0) return "sampleRate must be positive"
        return null
    }
}

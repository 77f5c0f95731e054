/*
 * Forwards every call to one OfflineAsrSession. The secondary constructor wires that session to
 * the streaming engine, AudioRecordHelper input, model checker and main-thread callbacks.
 */
package com.syrivel.asr.api

import com.syrivel.asr.core.OfflineAsrSession
import com.syrivel.asr.model.ModelAvailabilityChecker

class OfflineAsr internal constructor(
    private val session: OfflineAsrSession
) {
    /**
     * The default permission checker always reports granted, so callers that need a real check
     * must pass their own. The input provider builds a new gateway each time it is called.
     */
    constructor(
        permissionChecker: () -> Boolean = { true }
    ) : this(
        OfflineAsrSession(
            engine = StreamingAsrEngineGateway(),
            audioInputProvider = { AudioRecordHelperGateway() },
            checker = ModelAvailabilityChecker(),
            permissionChecker = permissionChecker,
            callbackExecutor = MainThreadExecutor()
        )
    )

    fun init(config: OfflineAsrConfig, listener: OfflineAsrListener): ApiResult<Unit> {
        return session.init(config, listener)
    }

    fun isAvailable(modelPath: String): AvailabilityResult {
        return session.isAvailable(modelPath)
    }

    fun release() {
        session.release()
    }

    fun startRecognition(): ApiResult<Unit> {
        return session.startRecognition()
    }

    fun stopRecognition(): ApiResult<StopResult> {
        return session.stopRecognition()
    }
}

/*
 * Defines a sealed set of video recording and upload effects, so a `when` over them can be
 * exhaustive. Every variant except UploadSkipped and RecordingSkipped names its session by
 * sessionId, and the three failure variants also carry a reason string.
 */
package com.dradenor.yike.mvp.aioral.video

import com.dradenor.yike.mvp.aioral.model.AiOralStage

/**
 * Video-specific effects.
 */
sealed class AiOralVideoEffect {
    /**
     * A singleton, so it carries no session or stage and every use is the same instance.
     */
    object UploadSkipped : AiOralVideoEffect()
    /**
     * Refers to the skipped recording by AiOralStage instead of by session id.
     */
    data class RecordingSkipped(
        val stage: AiOralStage,
    ) : AiOralVideoEffect()

    data class RecordingRequested(
        val sessionId: String,
    ) : AiOralVideoEffect()

    /**
     * The only variant with a numeric field, videoStartElapsedUs, next to its session id.
     */
    data class RecordingStarted(
        val sessionId: String,
        val videoStartElapsedUs: Long,
    ) : AiOralVideoEffect()

    data class RecordingStartFailed(
        val sessionId: String,
        val reason: String,
    ) : AiOralVideoEffect()

    data class RecordingFinalizing(
        val sessionId: String,
    ) : AiOralVideoEffect()

    data class CandidateSaved(
        val sessionId: String,
    ) : AiOralVideoEffect()

    data class RecordingFinalizeFailed(
        val sessionId: String,
        val reason: String,
    ) : AiOralVideoEffect()

    data class UploadStarted(
        val sessionId: String,
    ) : AiOralVideoEffect()

    data class UploadDeferred(
        val sessionId: String,
    ) : AiOralVideoEffect()

    /**
     * The only variant carrying remoteUrl; data-class equality compares both sessionId and
     * remoteUrl.
     */
    data class UploadCompleted(
        val sessionId: String,
        val remoteUrl: String,
    ) : AiOralVideoEffect()

    data class UploadFailed(
        val sessionId: String,
        val reason: String,
    ) : AiOralVideoEffect()

    data class RecordingDiscarded(
        val sessionId: String,
    ) : AiOralVideoEffect()
}

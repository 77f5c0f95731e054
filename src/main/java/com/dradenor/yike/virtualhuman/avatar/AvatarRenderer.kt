package com.dradenor.yike.virtualhuman.avatar

import android.view.ViewGroup

/**
 * Engine boundary between the host and an avatar rendering engine.
 *
 * [start] defaults to [attachInto]; [stop] and [release] default their reason
 * to [AvatarCloseReason.NORMAL].
 */
interface AvatarRenderer {

    /** Receiver for the host's business logic. Surface engine events here. */
    var avatarListener: AvatarListener?

    /**
     * Applies the host-supplied configuration to the engine.
     */
    fun init(config: AvatarConfig)

    /**
     * Default delegates to [attachInto].
     */
    fun start(parent: ViewGroup) = attachInto(parent)

    /**
     * [reason] tells a normal end from an error/interruption teardown.
     * Defaults to [AvatarCloseReason.NORMAL].
     */
    fun stop(reason: AvatarCloseReason = AvatarCloseReason.NORMAL)

    /**
     * [reason] defaults to [AvatarCloseReason.NORMAL].
     */
    fun release(reason: AvatarCloseReason = AvatarCloseReason.NORMAL)

    /** Attaches the avatar view into [parent]. */
    fun attachInto(parent: ViewGroup)

    /**
     * Hands one audio chunk to the engine. [isFinal] marks the last chunk.
     * [turnContext] optionally carries per-turn context.
     */
    fun feedAudio(pcm: ByteArray, isFinal: Boolean, turnContext: AvatarTurnContext? = null)

    /**
     * Optional hook for recording an LCS command; the default does nothing.
     */
    fun recordLcsCommand(event: AvatarMetricLcsCommandEvent) = Unit

    /**
     * Optional lifecycle hook for metrics-enabled engines; the default does nothing.
     */
    fun beginBusinessSession(context: AvatarMetricBusinessContext) = Unit
}

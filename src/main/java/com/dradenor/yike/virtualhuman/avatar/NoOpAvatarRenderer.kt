/*
 * Lets callers drive the full renderer lifecycle without drawing: init and start set the flags,
 * stop clears only the started flag, and release resets everything so the next init cold-starts
 * again.
 */
package com.dradenor.yike.virtualhuman.avatar

import android.view.ViewGroup

/**
 * No-op renderer: tracks the init/start lifecycle state but renders nothing
 * and ignores fed audio.
 */
class NoOpAvatarRenderer : AvatarInitModeAwareRenderer {
    override var avatarListener: AvatarListener? = null
    var isInitialized: Boolean = false
        private set
    var isStarted: Boolean = false
        private set

    override fun init(config: AvatarConfig) {
        initWithMode(config)
    }

    /**
     * The first call after construction or release returns COLD_START and sets the flag; any later
     * call returns REUSE.
     */
    override fun initWithMode(config: AvatarConfig): AvatarInitMode =
        if (isInitialized) AvatarInitMode.REUSE
        else AvatarInitMode.COLD_START.also { isInitialized = true }

    override fun attachInto(parent: ViewGroup) = Unit

    override fun start(parent: ViewGroup) {
        // Start also marks initialization, so a later initWithMode reports REUSE.
        isInitialized = true
        isStarted = true
    }

    override fun feedAudio(
        pcm: ByteArray,
        isFinal: Boolean,
        turnContext: AvatarTurnContext?,
    ) {}

    override fun stop(reason: AvatarCloseReason) {
        isStarted = false
    }

    override fun release(reason: AvatarCloseReason) {
        isInitialized = false
        isStarted = false
        avatarListener = null
    }
}

package com.dradenor.yike.mvp.aioral.audio

/**
 * Minimal TTS playback contract for the AI oral question flow.
 */
interface AiOralQuestionTtsPlayer {

    /**
     * Prepares resources for the request. The default does nothing.
     */
    fun prepare(request: AiOralQuestionTtsRequest) = Unit

    /**
     * Starts synthesis and playback for the request.
     */
    fun play(
        request: AiOralQuestionTtsRequest,
        listener: Listener,
    )

    /**
     * Stops the current synthesis/playback session.
     */
    fun stop()

    /**
     * Releases retained playback resources; by default it only stops playback.
     */
    fun release() {
        // Unless an implementation overrides this, release and stop do the same thing.
        stop()
    }

    /**
     * Listener invoked from the player implementation.
     */
    interface Listener {
        /**
         * play returns nothing, so these callbacks are the only way results come back.
         */
        fun onAudioText(text: CharSequence)

        fun onCompleted()

        fun onError(message: String)
    }
}

package com.baidu.media

import android.view.ViewGroup

/**
 * Controls of an alpha-video player: where its render view is attached, the play state
 * (pause/resume/stop/release) and the listeners it reports playback actions and results to.
 */
interface BaseListener {
    /** Adds the player's render view to [parent]. */
    fun attachTo(parent: ViewGroup)

    /** Removes the player's render view from [parent]. */
    fun detachFrom(parent: ViewGroup)

    fun setPlayerActionListener(listener: PlayerActionListener)

    fun setPlayMonitorCallback(callback: PlayMonitorCallback)

    fun pause()

    fun resume()

    fun stop()

    /** Frees the player; it can't be used afterwards. */
    fun release()
}

/*
 * Plays one animation per accepted flower trigger, strictly one at a time: triggers wait in a
 * queue, and each completion callback clears the playing flag and starts the next one.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.view.overlay

import java.util.concurrent.ConcurrentLinkedQueue

class FlowerVapController(
    private val player: FlowerVapPlayer,
    private val onIgnored: (rewardAction: String?, text: String?) -> Unit = { _, _ -> },
    private val onPlay: () -> Unit = {},
) {
    // Holds one Unit per accepted trigger. Only the count matters, so three quick hits produce
    // three plays in a row.
    private val pendingTriggers = ConcurrentLinkedQueue<Unit>()
    private var playing = false

    val isPlaying: Boolean
        get() = playing

    fun pendingCount(): Int = pendingTriggers.size

    fun submit(rewardAction: String?, text: String?) {
        if (!isFlowerHit(rewardAction, text)) {
            onIgnored(rewardAction, text)
            return
        }

        pendingTriggers.offer(Unit)
        playNextIfIdle()
    }

    private fun isFlowerHit(rewardAction: String?, text: String?): Boolean {
        return rewardAction == "red_flower" ||
            text?.contains("发一朵小红花") == true
    }

    private fun playNextIfIdle() {
        // While an animation is playing, new triggers stay in the queue until the completion
        // callback polls them.
        if (playing || pendingTriggers.poll() == null) return

        playing = true
        onPlay()
        player.play {
            playing = false
            playNextIfIdle()
        }
    }
}

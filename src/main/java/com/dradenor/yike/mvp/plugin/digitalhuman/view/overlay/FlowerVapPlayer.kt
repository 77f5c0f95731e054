/*
 * Plays one animation and must call onComplete, which advances the controller's queue.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.view.overlay

fun interface FlowerVapPlayer {
    fun play(onComplete: () -> Unit)
}

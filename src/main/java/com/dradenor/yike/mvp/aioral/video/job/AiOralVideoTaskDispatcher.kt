/*
 * Accepts a block for the implementation to run as it decides.
 */
package com.dradenor.yike.mvp.aioral.video.job

fun interface AiOralVideoTaskDispatcher {

    fun dispatch(block: () -> Unit)
}

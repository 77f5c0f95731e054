/*
 * Holds the current download phase plus a message that defaults to empty.
 */
package com.dradenor.yike.mvp.aioral.download

data class AiOralDownloadState(
    val phase: Phase,
    val message: String = ""
) {
    enum class Phase {
        IDLE,
        LOADING_INIT,
        PREPARING_RESOURCE,
        FAILED,
        SUCCESS
    }
}

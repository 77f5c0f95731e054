/*
 * Stateless singleton that logs each audio message with an [AUDIO] prefix.
 */
package com.dradenor.yike.mvp.aioral.ui

internal object AnswerPlaybackLifecycle3 : Function1<String, Unit> {
    override fun invoke(message: String) {
        AiOralActivity.UI_L.e("ai口述题ui", "[AUDIO] $message")
    }
}

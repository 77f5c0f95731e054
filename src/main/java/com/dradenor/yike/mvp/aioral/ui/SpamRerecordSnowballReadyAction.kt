/*
 * Ignores which snowball action finished. It sets the shared snowballReady flag, then calls
 * continueRecording, which proceeds only once ttsReady is also set.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.baidu.media.BooleanRef
import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballAction

internal class SpamRerecordSnowballReadyAction(
    private val snowballReady: BooleanRef,
    private val continueRecording: () -> Unit,
) : (AiOralSnowballAction) -> Unit {
    override fun invoke(action: AiOralSnowballAction) {
        snowballReady.value = true
        continueRecording()
    }
}

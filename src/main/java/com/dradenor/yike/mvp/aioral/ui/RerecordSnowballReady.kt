/*
 * Sets the shared snowball flag whatever action arrives, then calls continueRecording, which reads
 * that same Ref.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballAction
import kotlin.jvm.internal.Ref

internal class RerecordSnowballReady(
    private val snowballReady: Ref.BooleanRef,
    private val continueRecording: () -> Unit
) : (AiOralSnowballAction) -> Unit {
    override fun invoke(action: AiOralSnowballAction) {
        snowballReady.element = true
        continueRecording()
    }
}

package com.dradenor.yike.mvp.aioral.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.aioral.model.AiOralStage

/**
 * feedbackReadyNotified and gateSessionId are mutable Ref holders. Any write made through them is
 * seen by every other holder of the same Ref, including the sibling callback built with the same
 * Refs.
 */
class AiOralFeedbackIntroFallbackLambda(private val feedbackReadyNotified: kotlin.jvm.internal.Ref.BooleanRef, private val replayToken: kotlin.Int, private val activity: AiOralActivity, private val judgingToken: kotlin.Int, private val submittedStage: AiOralStage, private val gateSessionId: kotlin.jvm.internal.Ref.IntRef, private val interactionLayer: AiOralInteractionLayer) : Function0<kotlin.Unit> {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 62073, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        AiOralActivity.playAnswerFeedbackIntroNotifyFeedbackReady(feedbackReadyNotified, replayToken, activity, judgingToken, submittedStage, gateSessionId, interactionLayer, false)
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

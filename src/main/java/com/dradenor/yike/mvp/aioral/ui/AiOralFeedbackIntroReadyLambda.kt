package com.dradenor.yike.mvp.aioral.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.aioral.model.AiOralStage

/**
 * Ready path of the feedback intro. It passes true as the last argument, while
 * AiOralFeedbackIntroFallbackLambda passes false with identical captured state.
 */
class AiOralFeedbackIntroReadyLambda(private val feedbackReadyNotified: com.baidu.hbx.mk5, private val replayToken: kotlin.Int, private val activity: AiOralActivity, private val judgingToken: kotlin.Int, private val submittedStage: AiOralStage, private val gateSessionId: com.baidu.hbx.pk5, private val interactionLayer: AiOralInteractionLayer) : com.baidu.hbx.nv2(0), kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 62071, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        AiOralActivity.playAnswerFeedbackIntroNotifyFeedbackReady(feedbackReadyNotified, replayToken, activity, judgingToken, submittedStage, gateSessionId, interactionLayer, true)
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

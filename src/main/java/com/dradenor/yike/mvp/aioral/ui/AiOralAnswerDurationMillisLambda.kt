package com.dradenor.yike.mvp.aioral.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AiOralAnswerDurationMillisLambda(private val isPlaybackActive: Function0<kotlin.Boolean>, private val replayToken: kotlin.Int, private val activity: AiOralActivity) : Function0<kotlin.Boolean> {
    override fun invoke(): kotlin.Boolean {
        // When a patch supports this method, its boxed Boolean replaces the computed answer.
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 62049, arrayOf<Class<*>>(), java.lang.Boolean::class.java)
        return if (!result.isSupported) {
            isPlaybackActive.invoke() && replayToken == activity.answerBroadcastReplayToken
        } else {
            result.result as kotlin.Boolean
        }
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

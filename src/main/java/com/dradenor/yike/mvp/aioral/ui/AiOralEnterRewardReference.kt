package com.dradenor.yike.mvp.aioral.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The receiver is stored as Any? and cast on every call, so anything that is not an
 * AiOralActivity, null included, fails only when invoke runs.
 */
class AiOralEnterRewardReference(private val receiver: Any?) : Function1<com.dradenor.yike.mvp.aioral.reward.AiOralRewardEffect, kotlin.Unit> {
    override fun invoke(effect: com.dradenor.yike.mvp.aioral.reward.AiOralRewardEffect) {
        if (PatchProxy.proxy(arrayOf<Any?>(effect), this, changeQuickRedirect, false, 62044, arrayOf<Class<*>>(com.dradenor.yike.mvp.aioral.reward.AiOralRewardEffect::class.java), Void.TYPE).isSupported) {
            return
        }
        (receiver as AiOralActivity).handleRewardEffect(effect)
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

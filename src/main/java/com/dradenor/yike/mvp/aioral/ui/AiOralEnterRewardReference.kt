package com.dradenor.yike.mvp.aioral.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Bound reference to AiOralActivity.handleRewardEffect. invoke casts receiver to AiOralActivity,
 * so any other owner fails with ClassCastException.
 */
class AiOralEnterRewardReference(owner: Any?) : com.baidu.hbx.dd1(1, owner, AiOralActivity::class.java, "handleRewardEffect", "handleRewardEffect(Lcom/dradenor/yike/mvp/aioral/reward/AiOralRewardEffect;)V", 0), kotlin.jvm.functions.Function1<com.dradenor.yike.mvp.aioral.reward.AiOralRewardEffect, kotlin.Unit> {
    override fun invoke(effect: com.dradenor.yike.mvp.aioral.reward.AiOralRewardEffect) {
        // When a Robust patch handles this call, the original body is skipped.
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

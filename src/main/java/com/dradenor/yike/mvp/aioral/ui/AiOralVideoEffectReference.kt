package com.dradenor.yike.mvp.aioral.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Bound reference to AiOralActivity.handleVideoEffect. invoke casts receiver, so the owner must be
 * an AiOralActivity.
 */
class AiOralVideoEffectReference(owner: Any?) : com.baidu.hbx.dd1(1, owner, AiOralActivity::class.java, "handleVideoEffect", "handleVideoEffect(Lcom/dradenor/yike/mvp/aioral/video/AiOralVideoEffect;)V", 0), kotlin.jvm.functions.Function1<com.dradenor.yike.mvp.aioral.video.AiOralVideoEffect, kotlin.Unit> {
    override fun invoke(effect: com.dradenor.yike.mvp.aioral.video.AiOralVideoEffect) {
        // A supporting Robust patch replaces this call entirely.
        if (PatchProxy.proxy(arrayOf<Any?>(effect), this, changeQuickRedirect, false, 62065, arrayOf<Class<*>>(com.dradenor.yike.mvp.aioral.video.AiOralVideoEffect::class.java), Void.TYPE).isSupported) {
            return
        }
        (receiver as AiOralActivity).handleVideoEffect(effect)
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

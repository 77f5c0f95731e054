package com.dradenor.yike.mvp.aioral.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The receiver is held as Any? and cast on every call, so a null or other receiver fails at invoke
 * time rather than at construction.
 */
class AiOralVideoEffectReference(private val receiver: Any?) : Function1<com.dradenor.yike.mvp.aioral.video.AiOralVideoEffect, kotlin.Unit> {
    override fun invoke(effect: com.dradenor.yike.mvp.aioral.video.AiOralVideoEffect) {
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

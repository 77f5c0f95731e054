package com.dradenor.yike.mvp.aioral.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AiOralRecorderLifecycleReference(private val receiver: Any?) : Function2<kotlin.String, kotlin.collections.Map<kotlin.String, kotlin.String>, kotlin.Unit> {
    /**
     * Both arguments are passed through unchanged. The receiver is cast on each call, so a
     * receiver that is not an AiOralActivity fails only when invoked.
     */
    override fun invoke(p1: kotlin.String, p2: kotlin.collections.Map<kotlin.String, kotlin.String>) {
        if (PatchProxy.proxy(arrayOf<Any?>(p1, p2), this, changeQuickRedirect, false, 62061, arrayOf<Class<*>>(kotlin.String::class.java, kotlin.collections.Map::class.java), Void.TYPE).isSupported) {
            return
        }
        (receiver as AiOralActivity).reportAudioRecorderLifecycle(p1, p2)
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

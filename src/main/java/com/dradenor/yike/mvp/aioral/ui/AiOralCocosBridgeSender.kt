package com.dradenor.yike.mvp.aioral.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AiOralCocosBridgeSender(private val host: AiOralNaCocosHost) : com.dradenor.yike.mvp.aioral.bridge.AiOralBridge.Sender {
    override fun dispatch(payload: kotlin.String) {
        // When a patch supports dispatch, the payload is not forwarded to the host.
        if (PatchProxy.proxy(arrayOf<Any?>(payload), this, changeQuickRedirect, false, 62056, arrayOf<Class<*>>(kotlin.String::class.java), Void.TYPE).isSupported) {
            return
        }
        host.dispatchBridgePayload(payload)
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

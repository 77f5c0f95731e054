/*
 * Receives rendering, audio, speech and close-reason callbacks. Only onRenderStarted, onError and
 * onRenderFinished lack bodies and must be implemented. The other six do nothing by default, apart
 * from the PatchProxy check in onSpeakStatus and onTerminalReason.
 */
package com.dradenor.yike.virtualhuman.avatar

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

interface AvatarListener {
    
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    fun onRenderStarted()
    fun onRenderFirstFrame() {}
    fun onAudioPcmReady(readyAtElapsedRealtimeMs: Long) {}
    fun onError(code: Int, message: String?)
    fun onRenderFinished()
    fun onSpeakStatus(status: String) {
        if (PatchProxy.proxy(arrayOf<Any>(this, status), null, changeQuickRedirect, true, 80631, arrayOf<Class<*>?>(AvatarListener::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
    }
    
    fun onSpeechPlayFinished() {}
    fun onSpeechPlayTimeout() {}
    
    fun onTerminalReason(reason: AvatarCloseReason) {
        if (PatchProxy.proxy(arrayOf<Any>(this, reason), null, changeQuickRedirect, true, 80632, arrayOf<Class<*>?>(AvatarListener::class.java, AvatarCloseReason::class.java), Void.TYPE).isSupported) {
            return
        }
    }
}

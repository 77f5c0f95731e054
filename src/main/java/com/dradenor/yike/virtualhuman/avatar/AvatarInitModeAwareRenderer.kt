/*
 * Adds initWithMode to AvatarRenderer so callers learn how initialization happened. The default
 * body calls init(config) and always reports COLD_START, so an implementer must override it to
 * ever return REUSE. Because it is an interface default, PatchProxy receives this as an argument.
 */
package com.dradenor.yike.virtualhuman.avatar

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

interface AvatarInitModeAwareRenderer : AvatarRenderer {
    
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    fun initWithMode(config: AvatarConfig): AvatarInitMode {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(this, config), null, changeQuickRedirect, true, 80627, arrayOf<Class<*>?>(AvatarInitModeAwareRenderer::class.java, AvatarConfig::class.java), AvatarInitMode::class.java)
        if (result.isSupported) {
            return result.result as AvatarInitMode
        }
        init(config)
        return AvatarInitMode.COLD_START
    }
}

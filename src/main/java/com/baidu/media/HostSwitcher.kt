/*
 * Rewrites a URL's host through HostConfig and falls back to the unchanged URL if rewriting
 * throws; a registered patch may return its own result first.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object HostSwitcher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun resolveHost(originalUrl: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(originalUrl), this, changeQuickRedirect, false, 18741, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        try {
            return HostConfig.rewriteHost(originalUrl)
        } catch (e: Exception) {
            return originalUrl
        }
    }
}

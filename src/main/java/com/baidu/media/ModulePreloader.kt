/*
 * Starts an immediate router module download for a page URL.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.router.RouterManager

class ModulePreloader {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    fun preloadModule(pageUrl: String?) {
        if (!PatchProxy.proxy(arrayOf(pageUrl), this, changeQuickRedirect, false, 41705, arrayOf(String::class.java), Void.TYPE).isSupported) {
            // Nothing is downloaded unless preloading is enabled in the HybridManager config.
            if (HybridManager.getInstance().config.isPreloadEnabled()) {
                // URLs for which the router returns no module name are skipped.
                RouterManager.getModuleName(pageUrl)?.let {
                    RouterManager.instance().downloadAtOnce(it, null)
                }
            }
        }
    }
}

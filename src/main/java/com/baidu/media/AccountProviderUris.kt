/*
 * Supplies content URIs for the account, user center and child-changed paths under one provider
 * authority. Each getter first offers the call to PatchProxy with its own number. If a patch
 * registered in changeQuickRedirect reports isSupported, the patch's Uri is returned instead of
 * the parsed constant.
 */
package com.baidu.media

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object AccountProviderUris {
    /**
     * Patch hook that every getter here passes to PatchProxy.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getAccountUri(): Uri {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29196, arrayOf(), Uri::class.java)
        // The fallback parses a fresh Uri on each call, and nothing is cached.
        return if (proxy.isSupported) {
            proxy.result as Uri
        } else Uri.parse("content://com.example.iot.tcpservice.account.provider/account")
    }

    // user center info uri
    fun getUserCenterUri(): Uri {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29197, arrayOf(), Uri::class.java)
        return if (proxy.isSupported) {
            proxy.result as Uri
        } else Uri.parse("content://com.example.iot.tcpservice.account.provider/user_center")
    }

    fun getChildChangedUri(): Uri {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29198, arrayOf(), Uri::class.java)
        return if (proxy.isSupported) {
            proxy.result as Uri
        } else Uri.parse("content://com.example.iot.tcpservice.account.provider/childchanged")
    }
}

/*
 * Routes every account operation to one account manager, which is chosen once, when the object is
 * first initialized, by the OS version check. The single-child manager is used below that version
 * and the multi-children manager otherwise. Most overrides first ask Robust's PatchProxy whether a
 * patch handles the call, and return the patch's result if so. Otherwise they forward the call
 * unchanged to that manager. The four expression-bodied overrides skip the patch check and always
 * forward directly. The only state held here is the chosen manager and the patch hook.
 */
package com.baidu.media

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.account.AccountInfo
import com.syronix.iot.pad.account.manager.MultiChildrenModeAccountManager
import com.syronix.iot.pad.account.manager.SingleChildModeAccountManager

object AccountHelper : AccountManager {

    /**
     * Robust patch hook, null by default. While it is null, the PatchProxy checks report no patch
     * and each call falls through to the manager.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun registerAccountCallback(context: Context, accountCallback: AccountCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, accountCallback), this, changeQuickRedirect, false, 29131, arrayOf<Class<*>>(Context::class.java, AccountCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        accountManager.registerAccountCallback(context, accountCallback)
    }

    override fun queryAccountInfo(
        context: Context,
        timeoutMs: Long?
    ): AccountInfo {
        // The timeout is passed with its boxed Long class because it may be null, and
        // queryAccountInfoNoTimeout relies on passing null here.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(context, timeoutMs), this, changeQuickRedirect, false, 29134, arrayOf<Class<*>>(Context::class.java, Long::class.javaObjectType), AccountInfo::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as AccountInfo
        }
        return accountManager.queryAccountInfo(context, timeoutMs)
    }


    // Null while the pad has no signed-in child (the managers give null then), as every caller expects.
    override fun getAccountInfo(context: Context): AccountInfo? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 29135, arrayOf<Class<*>>(Context::class.java), AccountInfo::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as AccountInfo
        }
        return accountManager.getAccountInfo(context)
    }

    override fun unregisterAccountCallback(accountCallback: AccountCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(accountCallback), this, changeQuickRedirect, false, 29132, arrayOf<Class<*>>(AccountCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        accountManager.unregisterAccountCallback(accountCallback)
    }

    override fun init(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 29138, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        accountManager.init(context)
    }

    override fun refresh(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 29139, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        accountManager.refresh(context)
    }

    /**
     * These four forward without a PatchProxy check, so a patch cannot take over them.
     */
    override fun registerCallback(context: Context, accountCallback: AccountCallback) = accountManager.registerCallback(context, accountCallback)

    override fun currentAccountInfo(context: Context): AccountInfo? = accountManager.currentAccountInfo(context)

    override fun loadAccountInfo(context: Context, timeoutMs: Long?): AccountInfo? = accountManager.loadAccountInfo(context, timeoutMs)

    override fun release(context: Context) = accountManager.release(context)

    /**
     * Goes through queryAccountInfo with a null timeout, so a patch on either this method or
     * queryAccountInfo can take over the call.
     */
    fun queryAccountInfoNoTimeout(context: Context): AccountInfo {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 29133, arrayOf<Class<*>>(Context::class.java), AccountInfo::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as AccountInfo
        }
        return queryAccountInfo(context, null)
    }


    /**
     * Evaluated once, when the object is initialized, and declared after changeQuickRedirect. The
     * version check is not repeated, so the chosen manager stays the same for the life of the
     * object.
     */
    private val accountManager: AccountManager =
        if (OsVersionUtils.isOsVersionBelow130()) {
            SingleChildModeAccountManager()
        } else {
            MultiChildrenModeAccountManager()
        }
}

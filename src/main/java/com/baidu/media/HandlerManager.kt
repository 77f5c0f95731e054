/*
 * Routes account switch events to a fixed set of child-setting handlers. Each handler is stored
 * under its listener class. onAccountChangeBefore2 asks every handler to react to the logout of
 * the outgoing account, and onAccountChange2 asks every handler to react to the login of the new
 * one. Both run on the caller's thread, which is logged. Each method goes through PatchProxy first
 * and returns early when the patch handles the call.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.account.AccountInfo
import java.util.concurrent.ConcurrentHashMap

class HandlerManager {

    /**
     * The listener class is the key, so there is at most one handler per class. ConcurrentHashMap
     * iteration order is not registration order.
     */
    private val handlers: ConcurrentHashMap<Class<*>, AccountListener<out Any?>> = ConcurrentHashMap()

    /**
     * Runs at construction, so the three handlers are in place before either notification method
     * can be called.
     */
    init {
        register(PeriodChangeListener::class.java, ChildPeriodChangeHandler())
        register(GradeChangeListener::class.java, ChildGradeChangeHandler())
        register(EditionChangeListener::class.java, EditionChangeHandler())
    }

    /**
     * @Description：注册事件处理器
     */
    private fun register(clz: Class<*>, handler: AccountListener<out Any?>) {
        if (PatchProxy.proxy(arrayOf<Any?>(clz, handler), this, changeQuickRedirect, false, 29205, arrayOf<Class<*>>(Class::class.java,AccountListener::class.java), Void.TYPE).isSupported) {
            return
        }
        AppLogger.INSTANCE.log("HandlerManager", "config()-->clz:$clz, handler:$handler")
        // Registering a class that is already present replaces its earlier handler.
        handlers.put(clz, handler)
    }

    /**
     * @Description：账号变更前
     */
    fun onAccountChangeBefore2(accountInfo: AccountInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(accountInfo), this, changeQuickRedirect, false, 29206, arrayOf<Class<*>>(AccountInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        AppLogger.INSTANCE.log("HandlerManager", "onAccountChangeBefore()-->thread:${Thread.currentThread().name}, accountInfo:$accountInfo")
        // Every stored handler receives the same accountInfo, which may be null. The order follows
        // the map's iteration, not the order of registration.
        for ((_, value) in handlers.entries) {
            value.onAccountLogout(accountInfo)
        }
    }

    /**
     * @Description：账号变更后
     */
    fun onAccountChange2(accountInfo: AccountInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(accountInfo), this, changeQuickRedirect, false, 29207, arrayOf<Class<*>>(AccountInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        AppLogger.INSTANCE.log("HandlerManager", "onAccountChange()-->thread:${Thread.currentThread().name}, accountInfo:$accountInfo")
        // Mirrors onAccountChangeBefore2, but calls onAccountLogin instead of onAccountLogout.
        for (entry in handlers.entries) {
            entry.value.onAccountLogin(accountInfo)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}

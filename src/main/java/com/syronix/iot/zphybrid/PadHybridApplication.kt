/*
 * Application start-up that wires Logger4 into DebugLog: debug messages are dropped, info and
 * error messages are forwarded, and PermissionManager is initialised last with the application
 * from AppContext.
 */
package com.syronix.iot.zphybrid

import com.baidu.media.BaseModuleApplication as BaseApplication
import com.baidu.media.DebugLog
import com.baidu.media.Logger4
import com.baidu.media.PermissionManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.tools.AppContext

open class PadHybridApplication: BaseApplication() {
    companion object {
        const val TAG = "PadHybridApplication"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun onCreate() {
        // A Robust patch that handles onCreate skips everything below, including the logger
        // set-up.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 39976, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        DebugLog.info("PadStatisticsApplication", "init PadHybridApplication")

        // Debug output is discarded.
        Logger4.setDebugLogger { tag, msg, i ->
            if (PatchProxy.proxy(arrayOf(tag, msg, i), this, changeQuickRedirect, false, 39977, arrayOf(String::class.java, String::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) return@setDebugLogger
        }

        Logger4.setInfoLogger { tag, msg, i ->
            if (PatchProxy.proxy(arrayOf(tag, msg, i), this, changeQuickRedirect, false, 39979, arrayOf(String::class.java, String::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) return@setInfoLogger
            // Logger4's offset i is added to DebugLog.stackOffset() and passed on as one value,
            // e.g. i = 2 with an offset of 1 is passed as 3.
            DebugLog.log(tag, msg, i + DebugLog.stackOffset())
        }

        Logger4.setErrorLogger { s, s1, e, i ->
            if (PatchProxy.proxy(arrayOf(s, s1, e, i), this, changeQuickRedirect, false, 39981, arrayOf(String::class.java, String::class.java, Throwable::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) return@setErrorLogger
            // Errors keep their Throwable and get the same combined offset as info messages.
            DebugLog.error(s, s1, e, i + DebugLog.stackOffset())
        }

        // Runs after the loggers are replaced, so anything it logs through Logger4 already reaches
        // DebugLog.
        PermissionManager.init(AppContext.getApp())
    }
}

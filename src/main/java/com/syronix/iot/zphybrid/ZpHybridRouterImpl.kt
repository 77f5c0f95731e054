/*
 * Sets up the hybrid web layer behind the RouterBridge interface. initZybApplication turns on
 * WebView remote debugging, except in the launcher package. init runs setup on its first call
 * only, and later calls do nothing. register adds action finder names to a companion list shared
 * by every instance, and the first init call hands that list to initHybrid.
 */
package com.syronix.iot.zphybrid

import android.app.Activity
import android.app.Application
import android.content.Context
import com.baidu.media.AppLogger2
import com.baidu.media.DeviceUtils2
import com.baidu.media.OptionalModule
import com.baidu.media.RouterBridge
import com.baidu.media.SystemProperties2
import com.baidu.media.initHybrid
import com.syronix.common.web.WebView
import com.syronix.iot.pad.zphandwrite.opengl.utils.PenLog
import com.syronix.iot.tools.AppUtils
import com.syronix.page.activity.BaseCacheHybridActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class ZpHybridRouterImpl : RouterBridge {
    /**
     * compareAndSet on this flag lets just one init call run setup, even when calls come from
     * several threads.
     */
    private var isInit = AtomicBoolean(false)
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        // Holds names in registration order with no repeats, because register rejects duplicates.
        private val actionFinders = mutableListOf<String>()
    }

    /**
     * 打开debug开关
     */
    private fun setWebViewDebug() {
        // The system property is read on the IO dispatcher, then the WebView call switches to
        // Main.
        scope.launch {
            // 系统web_view_debug_switch
            val webViewDebugSwitch = SystemProperties2.get("persist.sys.web_view_debug_switch")
            withContext(Dispatchers.Main) {
                // Debugging is on only for a debug app or when the system
                // property is set to "1".
                if (AppUtils.isDebugApp() || webViewDebugSwitch == "1") {
                    try {
                        WebView.setWebContentsDebuggingEnabled(true)
                    } catch (e: Exception) {
                        AppLogger2.error("ZpHybridRouterImpl", e.message ?: "", e)
                    }
                }
            }
        }
    }

    override fun initZybApplication(application: Application) {
        // No debug setup happens when this app is the launcher package.
        if (application.packageName != DeviceUtils2.getLauncherPackage()) {
            setWebViewDebug()
        }
    }

    fun getCurrentPageUrl(activity: Activity): String? {
        // Only a BaseCacheHybridActivity exposes a hybrid WebView, so any other activity yields
        // null.
        if (activity is BaseCacheHybridActivity) {
            return activity.getHybridWebView().url
        }
        return null
    }

    fun isWebViewActivity(activity: Activity): Boolean {
        return activity is BaseCacheHybridActivity
    }

    override fun openPage(context: Context, url: String) {
        com.baidu.media.openUrl(context, url)
    }

    override fun init(application: Application) {
        if (isInit.compareAndSet(false, true)) {
            initHybrid(application, actionFinders)
            try {
                // Catching NoClassDefFoundError means an absent optional module only logs a
                // warning, and the PenLog setup still runs.
                OptionalModule.init()
            } catch (e: NoClassDefFoundError) {
                AppLogger2.warn("ZpHybridRouterImpl", e.toString())
            }

            try {
                // Each delegate adds AppLogger2.callerStackOffset() to the stack depth i it
                // receives before logging.
                PenLog.setLogDDelegate { tag, msg, i ->
                    AppLogger2.logWithStackDepth(tag, msg, i + AppLogger2.callerStackOffset())
                }.setLogIDelegate { tag, msg, i ->
                    AppLogger2.logWithStackDepth(tag, msg, i + AppLogger2.callerStackOffset())
                }.setLogEDelegate { tag, msg, t, i ->
                    AppLogger2.errorWithStackDepth(tag, msg, t, i + AppLogger2.callerStackOffset())
                }
            } catch (e: NoClassDefFoundError) {
                AppLogger2.debug("ZpHybridRouterImpl", e.toString())
            }
        }
    }

    override fun register(feActionFinder: String) {
        // Registering "a" twice throws on the second call, and the list keeps a single "a".
        if (actionFinders.contains(feActionFinder)) {
            throw IllegalArgumentException("Cannot register the same feActionFinder")
        }
        actionFinders.add(feActionFinder)
    }
}

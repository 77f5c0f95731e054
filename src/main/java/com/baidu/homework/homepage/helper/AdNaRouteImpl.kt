/*
 * Implements the AdNaRoute contract, registered with ARouter at "/ad/native/path", and answers the
 * ad SDK's questions about the host app: its Application, app identity, login and readiness state,
 * and opening URLs. Every method except isQnEnabled first asks PatchProxy whether a patch handles
 * the call, and returns the patch's result if so. Otherwise it reads live values from
 * BaseAppManager, LiveCommonHelper and services looked up at call time. The class keeps no state
 * of its own between calls.
 */
package com.baidu.homework.homepage.helper

import android.app.Activity
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.media.AppInfo3
import com.baidu.media.LiveCommonHelper
import com.baidu.media.ServiceLocator3
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.matrix.AppMatrixService
import com.baidu.homework.router.service.ApprouterService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.adsdk.rounter.AdNaRoute
import com.syronix.spi.provider.ServiceProvider
import com.dradenor.yike.home.gtc2.util.MainGTCAdxUtils

@Route(path = "/ad/native/path")
class AdNaRouteImpl : AdNaRoute {

    override fun getApplication2(): Application {
        val result = PatchProxy.proxy(arrayOf<Any>(), this,
                changeQuickRedirect, false, 11459, arrayOf<Class<*>>(),
                Application::class.java)
        if (result.isSupported) {
            return result.result as Application
        }
        return BaseAppManager.getApplication()
    }

    override fun getAppInfo(): AppInfo3 {
        val result = PatchProxy.proxy(arrayOf<Any>(), this,
                changeQuickRedirect, false, 11458, arrayOf<Class<*>>(),
                AppInfo3::class.java)
        if (result.isSupported) {
            return result.result as AppInfo3
        }
        // The primary path takes the app id and name from AppMatrixService. If the lookup throws,
        // or it yields null and the non-null cast fails, the catch builds the info from
        // BaseAppManager instead.
        return try {
            val appMatrixService =
                    ServiceProvider.get(AppMatrixService::class.java) as AppMatrixService
            AppInfo3(
                    appMatrixService.appId,
                    BaseAppManager.getCuid(),
                    BaseAppManager.getVersionCode(),
                    appMatrixService.appName,
                    LiveCommonHelper.getInstance().uid,
                    MainGTCAdxUtils.UA)
        } catch (e: Exception) {
            AdLogger.getLogger().i("[AdTag]", "getAppInfo exception")
            // The fallback matches the primary path field for field, except the fourth argument:
            // it is the version name here where the primary path passes the app name.
            AppInfo3(
                    BaseAppManager.getAppId(),
                    BaseAppManager.getCuid(),
                    BaseAppManager.getVersionCode(),
                    BaseAppManager.getVersionName(),
                    LiveCommonHelper.getInstance().uid,
                    MainGTCAdxUtils.UA)
        }
    }

    override fun isGtkReady(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this,
                changeQuickRedirect, false, 11462, arrayOf<Class<*>>(),
                Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Readiness is whatever LiveCommonHelper.load() reports on each call, so nothing is cached
        // here.
        return LiveCommonHelper.load()
    }

    override fun init(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any>(context), this,
                        changeQuickRedirect, false, 11460, arrayOf<Class<*>>(Context::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // Apart from the patch check, init does nothing but log.
        AdLogger.getLogger().i("[AdTag]", "AdNaRouteImpl init")
    }

    override fun isLogin(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this,
                changeQuickRedirect, false, 11461, arrayOf<Class<*>>(),
                Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        AdLogger.getLogger().i("[AdTag]", "AdNaRouteImpl isLogin")
        return LiveCommonHelper.getInstance().isLogin
    }

    override fun processZybIntent(activity: Activity, url: String) {
        if (PatchProxy.proxy(arrayOf<Any>(activity, url), this,
                        changeQuickRedirect, false, 11463,
                        arrayOf<Class<*>>(Activity::class.java, String::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        try {
            // If no ApprouterService is found, the safe call leaves intent null and nothing
            // starts. The intent is built against the top activity but started from the activity
            // that was passed in.
            val service = ServiceLocator3.getInstance().getService(ApprouterService::class.java)
            val intent = service?.getZybIntent(LiveCommonHelper.getTopActivity(), url)
            if (intent != null) {
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            // Any exception from the lookup, intent creation or startActivity is logged and
            // swallowed, so callers never see a navigation failure.
            AdLogger.getLogger().i("[AdTag]", "AdNaRouteImpl 异常${e.message}")
        }
    }

    /**
     * Returns a fixed true with no patch check, so a patch cannot change this answer.
     */
    override fun isQnEnabled(): Boolean {
        return true
    }

    companion object {
        /**
         * PatchProxy consults this shared field on every proxied call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

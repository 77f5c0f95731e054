/*
 * Forwards host queries to the AdNaRoute service that ServiceLocator3 returns: the Application,
 * app info and its uid, isLogin, isGtkReady and isQnEnabled, plus opening a URL through
 * processZybIntent. Every method first offers the call to Robust's PatchProxy with
 * changeQuickRedirect, and when the returned result reports isSupported, the patch's value is
 * returned and the forwarding is skipped. Nothing is cached: the service is looked up again on
 * every call, so each result follows the host's current answer.
 */
package com.baidu.media

import android.app.Activity
import android.app.Application

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.adsdk.rounter.AdNaRoute

object AdRouteHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun getApplication(): Application {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17700,
            arrayOfNulls<Class<*>>(0),
            Application::class.java
        )
        if (result.isSupported) {
            // A patch that supports this call must supply a non-null Application, or this cast
            // throws.
            return result.result as Application
        }
        return ServiceLocator3.getInstance().getService(AdNaRoute::class.java).getApplication2()
    }

    fun getAppInfo(): AppInfo3 {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17694,
            arrayOfNulls<Class<*>>(0),
            AppInfo3::class.java
        )
        if (result.isSupported) {
            return result.result as AppInfo3
        }
        return ServiceLocator3.getInstance().getService(AdNaRoute::class.java).getAppInfo()
    }

    fun getAppId(): Long {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17695,
            arrayOfNulls<Class<*>>(0),
            Long::class.javaPrimitiveType
        )
        if (result.isSupported) {
            // The patch must return a boxed Long; the cast unboxes it to the primitive return
            // type.
            return result.result as Long
        }
        // Derived from getAppInfo().uid, so a patch on getAppInfo also changes the id even when
        // this method has no patch of its own.
        return getAppInfo().uid
    }

    fun isLoggedIn(): Boolean {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17697,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return ServiceLocator3.getInstance().getService(AdNaRoute::class.java).isLogin()
    }

    fun isDebugMode(): Boolean {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17698,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True in the parent app (LiveCommonHelper.load), whose route table serves the fallback page.
        return ServiceLocator3.getInstance().getService(AdNaRoute::class.java).isGtkReady()
    }

    fun isAdAvailable(): Boolean {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17701,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Delegates to the host's ad switch (isQnEnabled), so availability follows what it reports.
        return ServiceLocator3.getInstance().getService(AdNaRoute::class.java).isQnEnabled()
    }

    /**
     * Returns Unit, so the patch check only decides whether the body runs: when a patch supports
     * the call, the host's processZybIntent is never reached for this activity and url.
     */
    fun openZybUrl(activity: Activity, url: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, url),
                this,
                changeQuickRedirect,
                false,
                17699,
                arrayOf(Activity::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        ServiceLocator3.getInstance().getService(AdNaRoute::class.java).processZybIntent(activity, url)
    }
}

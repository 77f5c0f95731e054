/*
 * Exposes the native IMP services as one stateless singleton by resolving the ImpNaRoute provider
 * through ServiceLocator3 and forwarding each call to it. The provider is looked up again on every
 * call, so nothing is cached and each result reflects whatever the locator returns at that moment.
 * Only openWxHK, getAppWxId and getABTestData check the lookup for null; they then do nothing or
 * return a fixed fallback.
 */
package com.dradenor.imp.router

import android.app.Activity
import android.content.Intent
import com.baidu.media.ServiceLocator3
import org.json.JSONException
import org.json.JSONObject

object ImpRouter {

    /**
     * 获取AppInfo
     * @return AppInfo
     */
    fun getAppInfo(): AppInfo {
        // Resolves the provider anew each time; getUid and getCUId read from this result, so each
        // of them also triggers a lookup.
        return ServiceLocator3.getInstance().navigation(ImpNaRoute::class.java).getAppInfo()
    }

    /**
     * 获取当前的uid
     * @return long 当前的uid
     */
    fun getUid(): Long {
        // Returns -1 when the provider builds AppInfo without setting uid, since that is the
        // AppInfo default.
        return getAppInfo().uid
    }

    /**
     * 获取当前的cuid
     * @return String 当前的cuid
     */
    fun getCUId(): String {
        return getAppInfo().cuid
    }

    /**
     * 获取Intent
     * @return Intent
     */
    fun getZybIntent(activity: Activity, url: String): Intent {
        return ServiceLocator3.getInstance().navigation(ImpNaRoute::class.java).getZybIntent(
            activity, url
        )
    }

    /**
     * 处理IMP协议
     */
    fun processZybIntent(activity: Activity, url: String) {
        ServiceLocator3.getInstance().navigation(ImpNaRoute::class.java).processZybIntent(activity, url)
    }

    /**
     * 获取是否登录
     * @return  true：表示登录 false：表示未登录
     */
    fun isLogin(): Boolean {
        return ServiceLocator3.getInstance().navigation(ImpNaRoute::class.java).isLogin()
    }

    /**
     * 调起登录
     * @param activity
     */
    fun login(activity: Activity?, iLoginCallback: ILoginState) {
        ServiceLocator3.getInstance().navigation(ImpNaRoute::class.java).login(activity,iLoginCallback)
    }

    /**
     * 打开小程序
     *
     */
    fun openWxMiniProgram(activity: Activity, params: JSONObject) {
        ServiceLocator3.getInstance().navigation(ImpNaRoute::class.java)
            .openWxMiniProgram(activity, params)
    }

    /**
     * 打开微信客服
     *
     */
    fun openWxKF(activity: Activity, params: JSONObject) {
        ServiceLocator3.getInstance().navigation(ImpNaRoute::class.java)
            .openWxKF(activity, params)
    }

    /**
     * 打开弹窗
     *
     */
    fun openWindowWithDialog(activity: Activity, params: JSONObject) {
        // Forwards to the provider's openWindow; only the name differs here.
        ServiceLocator3.getInstance().navigation(ImpNaRoute::class.java)
            .openWindow(activity, params)
    }

    /**
     * 打开H5
     *
     */
    @Throws(JSONException::class)
    fun openWxHK(activity: Activity, params: JSONObject) {
        val route = ServiceLocator3.getInstance().navigation(ImpNaRoute::class.java)
        // When no provider is found the call is skipped without error; a JSONException thrown by
        // the provider still propagates to the caller.
        if (route != null) {
            route.openWxHK(activity, params)
        }
    }


    /**
     * 获取wxappid
     *
     */
    fun getAppWxId(): String {
        val route = ServiceLocator3.getInstance().navigation(ImpNaRoute::class.java)
        return if (route != null) route.getAppWxId() else ""
    }

    /**
     * 获取ab测试数据
     *
     */
    fun getABTestData(abKey: String): String {
        val route = ServiceLocator3.getInstance().navigation(ImpNaRoute::class.java)
        // Without a provider every key yields "0", whereas getAppWxId above falls back to an empty
        // string.
        return if (route != null) route.getABTestData(abKey) else "0"
    }
}

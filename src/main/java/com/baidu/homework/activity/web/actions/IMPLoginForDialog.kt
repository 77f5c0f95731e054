/*
 * Starts a login for the web page. Tablets use the ordinary login, while other devices open a
 * half-screen Flutter login page and wait for its completion event. The listener forwards that
 * event's JSON to the page callback saved in onAction, then unregisters itself, so it handles one
 * completion per registration.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import android.content.Intent
import com.baidu.media.FlutterActionPlugin
import com.baidu.media.FlutterContextHolder
import com.baidu.homework.common.login.LoginUtils
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.router.service.IFlutterService
import com.syronix.spi.provider.ServiceProvider
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "imp_loginForDialog")
class IMPLoginForDialog : WebAction() {

    /**
     * Shared with listener; a later onAction replaces it, so a pending completion goes to the
     * newest page callback.
     */
    private var returnCallback: HybridWebView.ReturnCallback? = null

    private val listener = object : FlutterActionPlugin.DartEventListener{
        override fun receivedDartEvent(jsonParams: JSONObject) {
            returnCallback?.call(jsonParams)
            FlutterActionPlugin.getInstance(FlutterContextHolder.context)?.removeListener("falcon_half_screen_login_completed",this)
        }
    }

    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback?) {

        this.returnCallback = returnCallback
        val from = params.optString("from")
        val flowPond = params.optString("flowPond")
        // The tablet path registers no listener, so this class never calls the page callback
        // there.
        if (ScreenDensityUtil.isTablet(activity)){
            LoginUtils.getInstance().login(activity)
        }else{
            val flutterService = ServiceProvider.get(IFlutterService::class.java)
            flutterService.openFlutterPage(activity, "halfOneClickLogin", hashMapOf<String, Any>(
                "dialog_for_activity" to true,
                "activity_launch_mode" to Intent.FLAG_ACTIVITY_SINGLE_TOP,
                "trackParams" to mapOf(
                    "from" to from,
                    "flowPond" to flowPond
                )
            ))
            // Registered after the page is opened; listener removes itself once the event arrives.
            FlutterActionPlugin.getInstance(FlutterContextHolder.context)?.addListener("falcon_half_screen_login_completed",listener)
        }
    }
}

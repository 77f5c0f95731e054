package com.baidu.media

import android.app.Activity
import com.baidu.homework.eventbus.ThreadMode
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.user.UserService

class ActivityLoginRedirect(private val activity: Activity) {

    /**
     * Pair with unregister so the bus stops holding this object and its activity.
     */
    fun register() {
        EventBus.register(this)
    }

    fun unregister() {
        EventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusChanged(loginEvent: LoginEvent) {
        val actionPlugin = FlutterActionPlugin.getInstance(FlutterContextHolder.getContext())
        actionPlugin?.notifyLoginStatus(loginEvent.isLogin)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MarkerEpsilon) {
        val isLogin: Boolean = ServiceProvider.get(UserService::class.java).isLogin()
        // Result -1 is Activity.RESULT_OK; the activity closes only when the route is allowed for
        // the current login state.
        if (Companion.shouldAllow(activity.intent?.getStringExtra("route"), isLogin)) {
            activity.setResult(-1)
            activity.finish()
        }
    }

    companion object {
        /**
         * Determines if a route is allowed based on its name and login status.
         * `settingPage` route requires login. Other routes are always allowed.
         */
        fun shouldAllow(routeName: String?, isLogin: Boolean): Boolean {
            // "a/settingPage?x=1#y" becomes "settingPage"; a null route stays null and is allowed.
            val cleanRouteName = routeName
                ?.substringBefore('?') // Remove query parameters
                ?.substringBefore('#') // Remove fragment identifier
                ?.substringAfterLast('/') // Get the last part of the path

            return if (cleanRouteName == "settingPage") {
                isLogin
            } else {
                true
            }
        }
    }
}

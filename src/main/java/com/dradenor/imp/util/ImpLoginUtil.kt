/*
 * Runs an action only for a logged-in user. The action runs at once if ImpRouter already reports a
 * login, otherwise only after a login flow that reports state 1.
 */
package com.dradenor.imp.util

import android.app.Activity
import com.dradenor.imp.router.ILoginState
import com.dradenor.imp.router.ImpRouter

/**
 * @Description   处理登录
 */
object ImpLoginUtil {

    fun login(activity: Activity, afterLogin: () -> Unit) {
        if (ImpRouter.isLogin()) {
            afterLogin()
            return
        }
        ImpRouter.login(activity, object : ILoginState {
            override fun onLoginState(loginState: Int) {
                if (loginState == 1) {
                    afterLogin()
                }
            }
        })
    }
}

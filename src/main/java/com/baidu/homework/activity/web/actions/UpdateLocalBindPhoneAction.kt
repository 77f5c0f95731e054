/*
 * Records that the user has bound a phone. The phone sent by the page is written into the current
 * user from UserService, needBindPhone is set to 0, and the user is saved back with setUser.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.user.UserService
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * H5修改用户是否绑定了手机号
 */
@FeAction(name = "updateLocalBindPhone")
class UpdateLocalBindPhoneAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val phone = params?.getString("phone")
        val userService = ServiceProvider.get(UserService::class.java)
        val user = userService?.user
        if(phone != null && user != null){
            user.phone = phone
            user.needBindPhone = 0
            ServiceProvider.get(UserService::class.java)?.setUser(user)
        }
        // An empty JSON result is returned in every case, even when nothing changed.
        returnCallback?.call(JSONObject())
    }


}

/*
 * Applies an avatar change made in a web page. The three parameters go both into an
 * AvatarUpdateEvent on the event bus and to updateAvatar on the Flutter business service, so both
 * receivers get the same values.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import com.baidu.media.AvatarUpdateEvent
import com.baidu.media.EventBusUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.router.service.IFlutterBizService
import com.syronix.spi.provider.ServiceProvider
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 *
 *
 * @title  H5修改头像
 *
 */
@FeAction(name = "modifyUserAvatarAction")
class ModifyUserAvatarAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // Null params skip both updates, and the callback is never called. Missing keys give empty
        // strings, and a missing isChecking gives 0.
        if (params != null) {
            val avatarUrl = params.optString("avatarUrl")
            val avatarDecUrl = params.optString("avatarDecUrl")
            val isChecking = params.optInt("isChecking")
            EventBusUtil.post(AvatarUpdateEvent(avatarUrl, avatarDecUrl, isChecking))
            ServiceProvider.get(IFlutterBizService::class.java).updateAvatar(avatarUrl, avatarDecUrl, isChecking)
        }
    }
}

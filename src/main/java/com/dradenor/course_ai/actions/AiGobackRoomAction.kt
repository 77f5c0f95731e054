/*
 * Handles "aiGobackRoom": it leaves the room's H5 container by finishing the activity at once or
 * by showing the logout view. The page gets no reply.
 */
package com.dradenor.course_ai.actions

import android.app.Activity
import com.baidu.media.ControllerProvider
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService
import org.json.JSONException
import org.json.JSONObject

/**
 * 退出房间H5容器
 */
@FeAction(name = "aiGobackRoom")
class AiGobackRoomAction : WebAction() {

    @Throws(JSONException::class)
    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        // Only directQuit equal to 1 finishes directly; a missing key or any other value shows the
        // logout view. The has check keeps getInt from throwing for a missing key.
        if (jsonObject.has("directQuit") && jsonObject.getInt("directQuit") == 1) {
            activity.finish()
        } else {
            var service = ControllerProvider.getInstance().getManager(ILogoutComponentService::class.java)
            // If no logout service is registered, nothing happens.
            service?.showLogoutView()
        }
    }
}

/*
 * Bridges the web page's "aiLoading" call to the room loading manager, forwarding an integer
 * status only while an activity is attached.
 */
package com.dradenor.course_ai.actions

import android.app.Activity
import com.baidu.media.ControllerProvider
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.course_ai.service.IRoomLoadingService
import org.json.JSONObject

@FeAction(name = "aiLoading")
class AiLoadingAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject,
        returnCallback: HybridWebView.ReturnCallback,
    ) {
        activity?.let {
            // A missing or non-numeric "status" becomes 0 through optInt.
            val status = jsonObject.optInt("status")
            ControllerProvider.getInstance().getManager(IRoomLoadingService::class.java)
                .showStatus(1, status)
        }
    }
}

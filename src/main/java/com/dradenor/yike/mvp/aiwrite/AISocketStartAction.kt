/*
 * Asks the IAiWInteractActionService manager to open the long connection when the page calls
 * AISocketStart. The params content is never read, but null params skip the call.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "AISocketStart")
class AISocketStartAction : WebAction() {
    val L = TaggedLogger("tag5", true)

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        L.i("", "收到action AISocketStart")

        if (params != null) {
            // Nothing is returned to the page here. A missing connection shows up only as netError
            // replies from later actions.
            ControllerProvider.getInstance()
                .getManager(IAiWInteractActionService::class.java)
                ?.initLcsSocketConnection()
        }
    }
}

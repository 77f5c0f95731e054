/*
 * Handles the page's "AIZMSPlayerOpen" call by asking IAiWInteractActionService to initialize the
 * sound SDK and replying {"status":1}.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "AIZMSPlayerOpen")
public class AIZMSPlayerOpenAction: WebAction() {
    val L = TaggedLogger("tag5", true)
    override fun onAction(activity: Activity?,params: JSONObject?,returnCallback: HybridWebView.ReturnCallback?) {
        //初始化流媒体
        val iAiWriteActionService = ControllerProvider.getInstance().getManager(
            IAiWInteractActionService::class.java
        )
        // Nothing is called if the service is missing.
        iAiWriteActionService?.initZmsSoundSdk()
        L.i("tag5", "初始化流媒体")
        val resultJson = JSONObject()
        // Status 1 is sent whether or not the service was found.
        resultJson.put("status", 1)
        returnCallback?.call(resultJson)
    }
}

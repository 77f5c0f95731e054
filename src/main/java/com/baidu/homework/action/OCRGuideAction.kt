/*
 * Answers the "book_updateActivationInfo" web request by logging its params and handing the
 * activity to ActiveGuideManager.handleAction. A null activity ends the call early, and the return
 * callback is never invoked.
 */
package com.baidu.homework.action

import android.app.Activity
import com.baidu.media.ActiveGuideManager
import com.baidu.media.HallLog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "book_updateActivationInfo")
class OCRGuideAction: WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        HallLog.debug("OCRGuideAction", "book_updateActivationInfo:params=$params")
        ActiveGuideManager.handleAction(activity ?: return)
    }
}

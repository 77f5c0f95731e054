/*
 * Handles the imp_openSelectGradeDialog bridge call by posting a SessionFlags event on the event
 * bus, with enabled off and visible taken from the page. Nothing is returned to the page.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import com.baidu.media.EventBusUtil
import com.baidu.media.SessionFlags
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "imp_openSelectGradeDialog")
class ImpOpenSelectGradeDialogAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // Null params give false. A present object is read with getBoolean, so a missing or
        // non-boolean key throws.
        val showAreaFlagStatus = params?.getBoolean("isShowAreaFlag") ?: false
        val flag = SessionFlags()
        flag.enabled = false
        flag.visible = showAreaFlagStatus

        EventBusUtil.post(flag)
    }
}

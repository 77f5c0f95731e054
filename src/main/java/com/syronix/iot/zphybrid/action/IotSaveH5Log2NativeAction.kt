/*
 * Writes a line of text sent by the page into the native debug log and sends no reply.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_saveH5log2Native")
class IotSaveH5Log2NativeAction : WebAction() {

    companion object {
        private const val CONTENT_TYPE = "content"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        val content = params?.optString(CONTENT_TYPE)
        // With null params, content is null, so the template writes the text null followed by a
        // newline.
        DebugLog.log("$content\n")
    }
}

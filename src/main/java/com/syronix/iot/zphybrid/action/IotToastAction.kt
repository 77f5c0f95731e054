/*
 * Shows a toast whose text and style are chosen by the page, then answers with an empty JSON
 * object. With null params there is no toast and no reply.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.Toaster
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_showToast")
class IotToastAction : WebAction() {

    companion object {
        const val KEY_INFO = "info"
        const val KEY_TYPE = "type"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        params?.apply {
            val info = optString(KEY_INFO)
            val type = optInt(KEY_TYPE)
            Toaster.showToast(info, type = switchType(type))
            returnCallback?.call(JSONObject())
        }
    }


    /**
     * Maps the numeric type to a toast style: 0 is warning, 1 succeed, 2 error and 3 none. Any
     * other value gives warning, and so does a missing type, since optInt reads it as 0.
     */
    fun switchType(type: Int) = with(type) {
        when (this) {
            0 -> Toaster.Type2.WARNING
            1 -> Toaster.Type2.SUCCEED
            2 -> Toaster.Type2.ERROR
            3 -> Toaster.Type2.NONE
            else -> Toaster.Type2.WARNING
        }
    }
}

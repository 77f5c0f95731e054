/*
 * Opens a URL from the H5 page in TransparentWebActivity and passes along whether the launching
 * screen is landscape. The launch runs without transition animations and sends no reply to the
 * callback.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.tools.ActivityUtils
import com.syronix.iot.zphybrid.TransparentWebActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject
import java.net.URLDecoder

@FeAction(name = "iot_openAlphaPage")
class IotOpenAlphaPage : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        var from: Activity? = activity
        if (params == null) return
        if (params.optString(PARAM_URL).isNullOrEmpty()) return
        // Falls back to the top activity when none was passed; if neither exists, the request is
        // dropped.
        from = from ?: ActivityUtils.getTopActivity() ?: return
        val landscapeType =
            if (from.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) 1 else 0
        val intent = Intent(from, TransparentWebActivity::class.java)
        intent.putExtra(PARAM_URL, URLDecoder.decode(params.optString(PARAM_URL)))
        intent.putExtra("landscapeType", landscapeType)
        from.startActivity(intent)
        // Zero for both resources removes the enter and exit animations.
        from.overridePendingTransition(0, 0)
    }

    companion object {
        const val PARAM_URL = "url"
    }
}

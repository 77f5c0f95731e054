/*
 * Forwards log lines from the H5 page to DebugLog, choosing the level from a numeric field.
 * Requests with no params or empty data are dropped silently, and the callback is never invoked.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.media.DebugLog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * Writes a log message from H5 at the given level
 */
@FeAction(name = "iot_log")
class IotLogAction : WebAction() {

    override fun onAction(
        activity: Activity?, params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        if (params == null) {
            return
        }
        val data = params.optString(DATA)
        // optString gives an empty string for a missing key, so this check also covers requests
        // that have no data field.
        if (data == null || data.isEmpty()) {
            return
        }
        val tag = params.optString(TAG)
        // Levels 1 to 4 map to debug, info, warn and error. A missing level reads as 0 and, like
        // any other value, is logged as verbose.
        when (params.optInt(LEVEL)) {
            1 -> {
                DebugLog.debug(tag, data)
                return
            }
            2 -> {
                DebugLog.info(tag, data)
                return
            }
            3 -> {
                DebugLog.warn(tag, data)
                return
            }
            4 -> {
                DebugLog.error(tag, data)
                return
            }
            else -> DebugLog.verbose(tag, data)
        }
    }

    private companion object {
        const val DATA: String = "data"
        const val TAG: String = "tag"
        const val LEVEL: String = "level"
    }
}

/*
 * Reports a log event from the page through AppEventLogger, choosing one of three logger calls by
 * comparing the numeric type with the ordinals of RLogType.LOG, ERROR and PERFORMANCE. All fields
 * are read from the parameters up front. A type matching none of these, or null params, reports
 * nothing.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppEventLogger
import com.google.gson.reflect.TypeToken
import com.syronix.iot.zphybrid.rlog.RLogType
import com.dradenor.annotation.FeAction
import com.dradenor.gson.GsonUtils
import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "iot_reportRLog")
class ReportRLog : WebAction() {

    /**
     * Serializes the array to text and parses it back with Gson into a list. The function is
     * inline with a reified type, so the TypeToken captures the real element type. A null array
     * gives an empty list.
     */
    private inline fun <reified T> jsonArrayToList(jsonArray: JSONArray?): List<T>? {
        if (jsonArray == null) {
            return emptyList()
        }

        val jsonStr = jsonArray.toString()
        if (jsonStr.isEmpty()) {
            return null
        }

        val listType = object : TypeToken<List<T>>() {}.type
        return GsonUtils.fromJsonSafe(jsonStr, listType)
    }

    override fun onAction(
        context: Activity?,
        param: JSONObject?,
        callback: HybridWebView.ReturnCallback?
    ) {
        val type = param?.optInt("type")
        val name = param?.optString("name")
        val ext1 = param?.optString("ext1")
        val ext2 = param?.optString("ext2")
        val extraJson = param?.optString("extraJson")
        // optBoolean reads a missing greenChannel as false, and the elvis operator covers null
        // params.
        val greenChannel = param?.optBoolean("greenChannel") ?: false
        val errorCode = param?.optInt("errorCode")
        val errorReason = param?.optString("errorReason")
        // The performance list is parsed on every call, though only the performance branch uses
        // it.
        val performance = jsonArrayToList<Long>(param?.optJSONArray("performance"))

        // 打点
        if (type != null && type == RLogType.LOG.ordinal) {
            AppEventLogger.logDot(name, extraJson, errorCode, ext1, ext2, greenChannel)
            return
        }

        // 错误上报
        if (type != null && type == RLogType.ERROR.ordinal) {
            AppEventLogger.logError(name, extraJson, errorCode, errorReason, ext1, ext2)
            return
        }

        // 性能上报
        if (type != null && type == RLogType.PERFORMANCE.ordinal) {
            AppEventLogger.logPerformance(name, performance?.toMutableList(), ext1, ext2, greenChannel)
        }
    }
}

/*
 * Answers the "OCRReadResult" web request with whatever was last written to the companion's
 * static, volatile scanResult. Gson serializes it into {code: 0, data: {content: json}}. After
 * replying, the field is reset to an empty ScanInfo and a statistics event is logged.
 */
package com.baidu.homework.action

import android.app.Activity
import com.baidu.media.HallLog
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.bean.TextIdentify
import com.baidu.homework.common.statistics.StatisticsBase
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.Gson
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "OCRReadResult")
class OCRReadResultAction: WebAction() {

    companion object {
        private const val TAG = "OCRReadResultAction"

        @Volatile
        @JvmStatic
        var scanResult: TextIdentify.ScanInfo? = TextIdentify.ScanInfo()

    }

    @Throws(JSONException::class)
    fun feCallback(code: Int, vararg data: Pair<String, *>): JSONObject {
        val result = JSONObject()

        result.put("code", code)

        val obj = JSONObject()
        for (vo in data) {
            obj.put(vo.first, vo.second)
        }

        result.put("data", obj)

        return result
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        try {
            // Replaces null with an empty ScanInfo so the reply carries an object rather than the
            // string "null".
            if (scanResult == null) {
                scanResult = TextIdentify.ScanInfo()
            }
            HallLog.info(TAG, "scanData  scanData= $scanResult")
            val jsonStr = Gson().toJson(scanResult)
            HallLog.info(TAG, "scanData  jsonStr= $jsonStr")
            returnCallback?.run {
                call(feCallback(0, Pair("content", jsonStr)))
            }
            // The result is handed out once, then cleared
            scanResult = TextIdentify.ScanInfo()
            StatisticsBase.onNlogStatEvent("READ_RESULT_BOOK_OCR_CAMERA")

        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

}

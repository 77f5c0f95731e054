/*
 * Stores three feature switches sent by the web page and answers with a CREATED result. The values
 * come from the request JSON and are kept in companion fields, so every instance shares them and
 * they persist until the next call overwrites them. Unlike the other recording actions here, this
 * one does not touch VoiceEvaluateManager.
 */
package com.syronix.iot.pad.yaya

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ActionResult
import com.baidu.media.ActionResultSender
import com.baidu.media.AppLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "createRecordAction")
class CreateRecordAction : WebAction() {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Each flag is 0 until the first request, and each request replaces all three at once.
         */
        var enableAEC = 0
        var enableVolume = 0
        var enableRealTimeMode =
            0
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        returnCallback: HybridWebView.ReturnCallback
    ) {
        if (PatchProxy.proxy(
                arrayOf(activity, jsonObject, returnCallback),
                this,
                changeQuickRedirect,
                false,
                34193,
                arrayOf(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.ReturnCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        AppLog.info(
            "YAYA", "CreateRecordAction, $jsonObject"
        )

        // optInt falls back to 0 when a key is missing or not numeric, so leaving out a key resets
        // its flag to 0; a numeric string such as "1" still gives 1.
        enableAEC = jsonObject.optInt("enableAEC", 0)
        enableVolume = jsonObject.optInt("enableVolume", 0)
        enableRealTimeMode = jsonObject.optInt("enableRealTimeMode", 0)
        val result = JSONObject()
        result.put("statusCode", 0)

        // The page receives {"statusCode":0} with CREATED whatever flag values were sent.
        ActionResultSender.send(ActionResult.CREATED, result, returnCallback)
    }
}

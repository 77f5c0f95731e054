/*
 * Mirrors the start action for "HDEndRecord". Inside LiveAiActivity it stops
 * HxRecordEvaluationService, and elsewhere it asks the provided IHxRecordService to stop recording
 * with the page's params and callback.
 */
package com.dradenor.course_ai.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.router.service.record.IHxRecordService
import com.syronix.spi.provider.ServiceProvider
import com.dradenor.annotation.FeAction
import com.dradenor.course_ai.LiveAiActivity
import com.dradenor.course_ai.record.HxRecordEvaluationService
import com.dradenor.yike.mvp.util.L
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "HDEndRecord")
class HxStopRecord : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        // Nothing happens when no activity is attached.
        if (activity != null) {
            if (activity is LiveAiActivity) {
                L.d("HDEndRecord", "ai start evaluation ,params = $jsonObject")
                // stop() receives neither the JSON nor the return callback, unlike the other
                // branch.
                HxRecordEvaluationService.stop()
            } else {
                ServiceProvider.get(IHxRecordService::class.java)
                    .stopRecord(activity, jsonObject, returnCallback)
            }
        }
    }
}

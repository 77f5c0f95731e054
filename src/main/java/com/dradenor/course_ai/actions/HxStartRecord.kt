/*
 * Routes the web page's "HDStartRecord" call by host screen. Inside LiveAiActivity, recording goes
 * through HxRecordEvaluationService with the raw params and callback. Any other activity uses the
 * IHxRecordService found through the service provider.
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

@FeAction(name = "HDStartRecord")
class HxStartRecord: WebAction() {
    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        // A null activity makes the call a no-op, so the callback is never answered.
        if (activity != null) {
            if (activity is LiveAiActivity) {
                L.d("HDStartRecord", "ai start evaluation ,params = $jsonObject")
                HxRecordEvaluationService.start(activity, jsonObject, returnCallback)
            } else {
                ServiceProvider.get(IHxRecordService::class.java)
                    .startRecord(activity, jsonObject, returnCallback)
            }
        }
    }
}

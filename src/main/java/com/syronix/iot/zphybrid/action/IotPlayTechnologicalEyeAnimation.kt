/*
 * Web-bridge action named iot_playTechnologicalEyeAnimation: it reads a scene id from the page's
 * parameters and asks RedClientHelper to play the animation for it. When the result arrives, its
 * four fields are packed into a JSON object, logged, and passed back to the page.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.ValueConverters
import com.syronix.iot.pad.red.client.RedClientHelper
import com.syronix.iot.pad.red.client.model.entity.ServiceResult
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_playTechnologicalEyeAnimation")
class IotPlayTechnologicalEyeAnimation: WebAction() {
    companion object {
        private const val TAG = "IotPlayTechnologicalEyeAnimation"

        private const val KEY_SCENE_ID = "sceneID"
    }

    override fun onAction(
            activity: Activity?,
            params: JSONObject?,
            returnCallback: HybridWebView.ReturnCallback?
    ) {
        DebugLog.d(TAG, "params = $params")
        // A missing sceneID key gives an empty string from optString, and null params give null;
        // both go through ValueConverters.toStringValue before the call.
        val sceneId: String = ValueConverters.toStringValue(params?.optString(KEY_SCENE_ID))
        RedClientHelper.playAnimationBySceneId(sceneId) { result: ServiceResult<String> ->
            val jsonObj = JSONObject()
            jsonObj.put("success", result.success)
            jsonObj.put("errorCode", result.errorCode)
            jsonObj.put("errorMessage", result.errorMessage)
            jsonObj.put("data", ValueConverters.toStringValue(result.data))
            DebugLog.i(TAG, "result:$jsonObj")
            // The reply is sent only from inside the result callback, so the page hears nothing
            // until the helper reports back.
            returnCallback?.call(jsonObj)
        }

    }

}

/*
 * Handles the "aitopic_openWindow" page action by opening a camera web page in CameraH5Activity.
 * It checks for an activity and a non-empty URL, clears cached AI topic results, and builds an
 * intent with LiveCacheHybridActivity's builder. The intent is retargeted to CameraH5Activity with
 * a webPadLayout extra and then started. The page gets code 400 for an empty URL and code 0 after
 * the launch; a null activity returns without any reply.
 */
package com.dradenor.yike.ai.teaching.action

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.baidu.media.ServiceLocator2
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.services.`in`.ai.IAiTopicResultCacheService
import com.syronix.model.ReturnResponse.Companion.replyCode
import com.dradenor.annotation.FeAction
import com.dradenor.yike.ai.teaching.activity.CameraH5Activity
import com.dradenor.yike.ai.teaching.util.AiLogUtil
import org.json.JSONObject

@FeAction(name = "aitopic_openWindow")
class OpenCameraH5Action : WebAction() {

    companion object {
        private const val TAG = "OpenCameraH5Action"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        AiLogUtil.L.d(TAG, "onAction params=$params")
        if (activity == null) {
            AiLogUtil.L.e(TAG, "activity is null")
            return
        }
        // optString falls back to "" when url is missing, and the whole value is null only when
        // params is null. isNullOrEmpty below treats both the same.
        val url = params?.optString("url", "")
        // Defaults to 1 both when the key is absent and when params is null.
        val webPadLayout = params?.optInt("webPadLayout", 1) ?: 1
        AiLogUtil.L.d(TAG, "url=$url")

        if (url.isNullOrEmpty()) {
            AiLogUtil.L.e(TAG, "url is empty")
            if (returnCallback != null) {
                returnCallback.replyCode(400)
            }
            return
        }


        // 每次拍照 h5 启动，需要清理缓存
        ServiceLocator2.getInstance().getService(IAiTopicResultCacheService::class.java)?.clearAiTopicResult()
        val cameraIntent: Intent =
            LiveCacheHybridActivity.LiveCacheIntentBuilder(activity)
                .setUrl(url)
                .intent
        // Replacing the component keeps the builder's URL and extras but sends the intent to
        // CameraH5Activity instead of the builder's own activity.
        cameraIntent.setComponent(
            ComponentName(
                activity,
                CameraH5Activity::class.java
            )
        )
        cameraIntent.putExtra("webPadLayout", webPadLayout)
        AiLogUtil.L.d(TAG, "url=$url, webPadLayout=$webPadLayout, startActivity CameraH5Activity")
        activity.startActivity(cameraIntent)

        if (returnCallback != null) {
            // Code 0 is sent right after startActivity, so it confirms the launch request, not any
            // result from the camera page.
            returnCallback.replyCode(0)
            return
        }

    }

}

/*
 * Handles the page's aiPaperAnalysisTakePhoto request: it validates the parameters and camera
 * permission, clears the paper-analysis cache and launches AiPaperAnalysisActivity for a result.
 * onAction stores the page's return callback on the instance, and onActivityResult later answers
 * through that same field, so the reply reaches the page only if this same action object receives
 * the activity result. Every reply goes through feCallback, which sends a status code and, on
 * success, the JSON array that the capture screen returned. A shared 1.5 second debounce keeps
 * quick repeat taps from opening the screen twice.
 */
package com.dradenor.yk.camera.wrapper.action

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.permission.PermissionCheck
import com.dradenor.yk.camera.wrapper.AiPaperAnalysisActivity
import com.dradenor.yk.camera.wrapper.cache.AiPaperAnalysisCacheManager
import com.dradenor.yk.camera.wrapper.event.AiPaperAnalysisLog
import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "aiPaperAnalysisTakePhoto")
class AiPaperAnalysisTakePhotoAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * It lives in the companion, so the debounce window is shared by every instance of this
         * action, not tracked per page.
         */
        private var lastClickTime: Long = 0L
    }

    private var callback: HybridWebView.ReturnCallback? = null

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 81396, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) return
        // The callback is saved before validation so that onActivityResult can reply later; a
        // later onAction call on the same instance replaces it.
        callback = returnCallback
        if (activity == null || params == null) {
            returnCallback?.call(feCallback(53002))
            return
        }

        val interactId = params.optString("interactId").orEmpty()
        if (interactId.isEmpty()) {
            callback?.call(feCallback(53002))
            return
        }

        // A missing count defaults to 10, and any value is clamped to 1..10; for example, 0
        // becomes 1 and 25 becomes 10.
        val maxImageCount = params.optInt("maxImageCount", 10).coerceIn(1, 10)
        // Only an explicit type 2 is kept; a missing type, 1 or any other value such as 3 becomes
        // 1.
        val bizType = if (params.optInt("type", 1) == 2) {
            2
        } else {
            1
        }

        if (!PermissionCheck.hasPermissions(
                activity,
                arrayOf("android.permission.CAMERA")
            )
        ) {
            callback?.call(feCallback(53001))
            return
        }

        // clear last cache at the beginning of each opening
        AiPaperAnalysisCacheManager.getInstance().clearAll()
        AiPaperAnalysisLog.logic("拍照 action start interactId=$interactId maxImageCount=$maxImageCount bizType=$bizType")

        launchTakePhotoActivity(activity, interactId, maxImageCount, bizType)
    }

    private fun launchTakePhotoActivity(
        activity: Activity,
        interactId: String,
        maxImageCount: Int,
        bizType: Int,
    ) {
        if (PatchProxy.proxy(arrayOf(activity, interactId, maxImageCount, bizType), this, changeQuickRedirect, false, 81397, arrayOf(Activity::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) return
        val now = SystemClock.elapsedRealtime()
        // A call within 1500 ms of the last launch returns without starting the screen or
        // answering the callback, and the cache has already been cleared by then.
        if (now - lastClickTime < 1500L) {
            AiPaperAnalysisLog.logic("takePhoto action debounce")
            return
        }
        lastClickTime = now
        activity.startActivityForResult(
            AiPaperAnalysisActivity.createIntent(
                activity,
                interactId,
                maxImageCount,
                bizType,
            ),
            3002,
        )
        activity.overridePendingTransition(2130772023, 2130772024)
    }

    override fun onActivityResult(
        webActivity: Activity?,
        webView: HybridWebView?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (PatchProxy.proxy(arrayOf(webActivity, webView, requestCode, resultCode, data), this, changeQuickRedirect, false, 81398, arrayOf(Activity::class.java, HybridWebView::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java), Void.TYPE).isSupported) return
        super.onActivityResult(webActivity, webView, requestCode, resultCode, data)
        // Results for other request codes are ignored; 3002 has to match the code passed to
        // startActivityForResult above.
        if (requestCode != 3002) return
        if (resultCode != Activity.RESULT_OK) {
            callback?.call(feCallback(53002))
            return
        }
        val resultJson = data?.getStringExtra("extra_result_json").orEmpty()
        // A missing extra becomes an empty string, which JSONArray rejects, so resultArray is null
        // and the page gets status 0 with no result key.
        val resultArray = runCatching { JSONArray(resultJson) }.getOrNull()
        callback?.call(feCallback(0, resultArray))
    }

    private fun feCallback(status: Int, result: JSONArray? = null): JSONObject {
        val patch = PatchProxy.proxy(arrayOf(status, result), this, changeQuickRedirect, false, 81399, arrayOf(Integer.TYPE, JSONArray::class.java),
            JSONObject::class.java)
        if (patch.isSupported) return patch.result as JSONObject
        return JSONObject().apply {
            put("status", status)
            if (result != null) {
                put("result", result)
            }
        }
    }
}

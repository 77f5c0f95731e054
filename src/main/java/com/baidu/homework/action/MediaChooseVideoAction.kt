/*
 * Lets the page pick a video in two steps. onAction records options from the request, goes through
 * a permission request, stores the page's callback and launches the picker. The result comes back
 * later through onActivityResult, which forwards the picked data and the stored callback to
 * handleChooseResult. The callback field is the state shared between the two steps, so a result
 * can only be delivered after a picker launch from this same instance.
 */
package com.baidu.homework.action

import android.app.Activity
import android.content.Intent
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.HallLogger
import com.baidu.media.Permissions
import com.baidu.media.StatusCodes
import com.baidu.media.handleChooseResult
import com.baidu.media.pickVideo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.nlog.statistics.Statistics
import org.json.JSONObject

@FeAction(name = "media_chooseVideo")
class MediaChooseVideoAction : WebAction() {

    private val TAG = "MediaChooseVideoAction"
    /**
     * Null until the picker is launched; a second request on the same instance replaces it, so an
     * earlier pending callback is dropped.
     */
    private var webViewReturnCallback: HybridWebView.ReturnCallback? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Companion values are shared by every instance and overwritten by each onAction call, so
         * the options from the latest request win.
         */
        var uniqueId = ""

        var maxDuration = 300
    }

    override fun onAction(activity: Activity, jsonObject: JSONObject, callback: HybridWebView.ReturnCallback) {
        if (PatchProxy.proxy(arrayOf(activity, jsonObject, callback), this, changeQuickRedirect, false, 39, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        HallLogger.debug(TAG, "onAction activity: $activity , jsonObject:$jsonObject , callback: $callback")
        jsonObject.optJSONArray("sourceType")
        // optInt falls back to 300 when maxDuration is absent or not a number.
        maxDuration = jsonObject.optInt("maxDuration", 300)
        val extra = jsonObject.optJSONObject("extra")
        // A missing extra object falls back through the elvis operator, and a missing uniqueId
        // inside it yields optString's default.
        uniqueId = extra?.optString("uniqueId") ?: ""
        Permissions.requestPermissions(activity, Permissions.emptyArray, object : Permissions.PermissionCallback {
            // Both hasPermissions and confirm store the callback before launching the picker,
            // because onActivityResult reads it when the result arrives.
            override fun hasPermissions() {
                if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 45, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }
                HallLogger.debug(TAG, "hasPermissions \u8df3\u8f6c\u76f8\u518c")
                webViewReturnCallback = callback
                pickVideo(activity)
            }

            fun confirm() {
                if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 46, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }
                HallLogger.debug(TAG, "confirm  \u8df3\u8f6c\u76f8\u518c")
                webViewReturnCallback = callback
                pickVideo(activity)
            }

            fun cancel() {
                if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 47, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }
                // cancel only logs, so the page gets no reply on this path.
                HallLogger.debug(TAG, "storage permission flow bypassed, cancel ignored")
            }
        })
    }

    override fun onActivityResult(webActivity: Activity?, webView: HybridWebView?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webActivity, webView, java.lang.Integer.valueOf(requestCode), java.lang.Integer.valueOf(resultCode), data), this, changeQuickRedirect, false, 40, arrayOf<Class<*>>(Activity::class.java, HybridWebView::class.java, Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        HallLogger.debug(TAG, "requestCode = $requestCode , resultCode = $resultCode  data = $data webActivity = $webActivity")
        // 111 is the request code of the video picker
        if (requestCode != 111) {
            return
        }
        // -1 is Activity.RESULT_OK
        if (resultCode == -1) {
            if (webActivity != null) {
                // A null activity skips delivery, so the stored callback is not invoked.
                handleChooseResult(webActivity, data, webViewReturnCallback)
            }
        } else {
            // Any result other than OK, such as the user backing out, only records a statistics
            // event with state 1, and the page is not answered.
            Statistics.onNlogStatEvent(StatusCodes.getVideoPickEventId(), *arrayOf<String>("state", "1"))
        }
    }
}

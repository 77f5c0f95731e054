/*
 * Serves the page's aitopic_getTopicInformation request against AiTopicResultMemoryCache:
 * depending on the type parameter, it either clears the cache or reads the stored result string.
 * Replies from feCallback carry a status and a result string.
 */
package com.dradenor.yk.camera.wrapper.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.yk.camera.wrapper.cache.AiTopicResultMemoryCache
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "aitopic_getTopicInformation")
class AiTopicGetTopicInformationAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val TYPE_GET = 1
        private const val TYPE_CLEAR = 2
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 81401, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) return
        // Null params and a missing type both default to a get, and any value other than 2, for
        // example 5, is also treated as a get.
        val type = params?.optInt("type", TYPE_GET) ?: TYPE_GET
        if (type == TYPE_CLEAR) {
            AiTopicResultMemoryCache.clear()
            // Clearing reports status 1, the same status as a successful read, with an empty
            // result.
            returnCallback?.call(feCallback(1, ""))
            return
        }
        val result = AiTopicResultMemoryCache.getResult()
        // A null or empty cached string counts as a miss and yields status 2 with an empty result;
        // otherwise the string is passed through unchanged under result.
        if (result.isNullOrEmpty()) {
            returnCallback?.call(feCallback(2, ""))
        } else {
            returnCallback?.call(feCallback(1, result))
        }
    }

    private fun feCallback(status: Int, result: String?): JSONObject {
        val patch = PatchProxy.proxy(arrayOf(status, result), this, changeQuickRedirect, false, 81402, arrayOf(Integer.TYPE, String::class.java),
            JSONObject::class.java)
        if (patch.isSupported) return patch.result as JSONObject
        return JSONObject().apply {
            put("status", status)
            put("result", result)
        }
    }
}

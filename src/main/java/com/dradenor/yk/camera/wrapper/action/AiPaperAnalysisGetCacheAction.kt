/*
 * Answers the page's aiPaperAnalysisGetCache request by looking up a cached result array for the
 * given interactId in the AiPaperAnalysisCacheManager singleton. A hit is wrapped by success() as
 * status 0 plus the array under "data". A missing id and a cache miss both get the same
 * status-only reply from fail(), so the page cannot tell them apart.
 */
package com.dradenor.yk.camera.wrapper.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.yk.camera.wrapper.cache.AiPaperAnalysisCacheManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "aiPaperAnalysisGetCache")
class AiPaperAnalysisGetCacheAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 81393, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) return
        // optString gives an empty string for a missing key, and orEmpty covers null params, so
        // both cases fall into the empty check below.
        val interactId = params?.optString("interactId").orEmpty()
        if (interactId.isEmpty()) {
            returnCallback?.call(fail())
            return
        }
        val cached = AiPaperAnalysisCacheManager.getInstance().getResultByInteractId(interactId)
        // With a null callback the lookup still runs, but nothing is sent back.
        returnCallback?.call(if (cached == null) fail() else success(cached))
    }

    private fun success(data: JSONArray): JSONObject {
        val patch = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 81394, arrayOf(JSONArray::class.java),
            JSONObject::class.java)
        if (patch.isSupported) return patch.result as JSONObject
        return JSONObject().apply {
            put("status", 0)
            put("data", data)
        }
    }

    private fun fail(): JSONObject {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 81395, arrayOf(),
            JSONObject::class.java)
        if (patch.isSupported) return patch.result as JSONObject
        return JSONObject().apply {
            put("status", 53003)
        }
    }
}

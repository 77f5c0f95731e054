/*
 * Serves the page's aiPaperAnalysisClearCache request: onAction empties the shared
 * AiPaperAnalysisCacheManager singleton, then answers through the return callback with a
 * status-only object built by success(). Each method first offers its call to PatchProxy, and when
 * a patch reports it handled the call, the method returns at once (or returns the patch's result)
 * without running its own body.
 */
package com.dradenor.yk.camera.wrapper.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.yk.camera.wrapper.cache.AiPaperAnalysisCacheManager
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "aiPaperAnalysisClearCache")
class AiPaperAnalysisClearCacheAction : WebAction() {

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
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 81391, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) return
        AiPaperAnalysisCacheManager.getInstance().clearAll()
        returnCallback?.call(success())
    }

    private fun success(): JSONObject {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 81392, arrayOf(),
            JSONObject::class.java)
        if (patch.isSupported) return patch.result as JSONObject
        // Status 0 is the only key, so the page learns that the cache was cleared but gets no data
        // back.
        return JSONObject().apply { put("status", 0) }
    }
}

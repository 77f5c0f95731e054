/*
 * Web action completeAppeal closes the page's hosting activity; params and returnCallback are
 * unused, so the page gets no reply.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "completeAppeal")
class CompleteAppealAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // A supported patch or a null activity ends the call before finish.
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 4509, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported || activity == null) return
        activity.finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

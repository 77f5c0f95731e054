/*
 * Forwards the "logInfo" string from a "recordSellLog" page call to Arc.writeLogWithType under the
 * tag "FeSaleLog_SaleFeLogAction"; nothing is sent back to the page.
 */
package com.baidu.homework.common

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.arc.gate.Arc
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "recordSellLog")
class SaleFeLogAction : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(activity, params, returnCallback), this, changeQuickRedirect, false, 5566, arrayOf<Class<*>?>(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE)
        if (PatchProxy.isSupported) {
            return
        }
        // When params is null, the safe call yields null and toString() turns it into the text
        // "null". When params exists but lacks "logInfo", getString throws the declared
        // JSONException and no log is written.
        Arc.writeLogWithType("hall", 2, "FeSaleLog_SaleFeLogAction", params?.getString("logInfo").toString(), "", "", "")
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

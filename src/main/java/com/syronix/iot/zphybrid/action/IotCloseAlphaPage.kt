/*
 * Closes the page that hosts the H5 view when the front end calls iot_closeAlphaPage, by finishing
 * its activity. No answer is sent through the callback.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_closeAlphaPage")
class IotCloseAlphaPage : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 40293, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // When no activity is passed in, nothing happens and the page stays open.
        activity?.finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

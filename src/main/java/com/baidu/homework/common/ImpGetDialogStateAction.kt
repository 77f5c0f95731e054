/*
 * Answers the web page's "imp_getDialogState" call by reporting LiveDialogManager2.gradeId under
 * the key "blockedByHigher", then calls LiveDialogManager2.resetState(-1) whether or not a reply
 * was sent.
 */
package com.baidu.homework.common

import android.app.Activity
import com.baidu.media.LiveDialogManager2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "imp_getDialogState")
class ImpGetDialogStateAction : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(activity, params, returnCallback),
                this, changeQuickRedirect, false, 5551,
                arrayOf<Class<*>?>(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java),
                Void.TYPE)
        // A supported proxy result skips the whole body, including the reset.
        if (PatchProxy.isSupported) {
            return
        }
        // Without a callback nothing is reported, but the reset below still runs.
        if (returnCallback != null) {
            val data = JSONObject()
            data.put("blockedByHigher", LiveDialogManager2.gradeId)
            returnCallback.call(data)
        }
        // Runs after gradeId has been read, so the reply carries the value held when the page
        // asked.
        LiveDialogManager2.resetState(-1)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

/*
 * Handles "fuseSelect" by storing the page's "tid" param in mSelectTid; no reply is sent.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "fuseSelect")
class FuseSelectAction : WebAction() {

    companion object {
        private const val ACTION_PARAM_TID = "tid"
    }

    /**
     * Holds the last tid received; the setter only assigns.
     */
    var mSelectTid = ""
        set(value) {
            field = value
        }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: HybridWebView.ReturnCallback?
    ) {
        if (params == null) return
        // A missing tid stores "" and overwrites any earlier value, while null params leave it
        // unchanged.
        val tid = params.optString(ACTION_PARAM_TID, "")
        mSelectTid = tid
    }
}

/*
 * Stores a string value under a key on behalf of the web page. It uses the user-bound store when
 * isBindUser is 1 and the plain store otherwise. It never invokes returnCallback.
 */
package com.syronix.iot.zphybrid.action.storage

import android.app.Activity
import com.baidu.media.ShareStorageFacade
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 向数据存储中心存储数据
 */
@FeAction(name = "iot_setStorage")
class IotSetStorageAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        val key = params?.optString("key")
        // A null params or an empty key ends the call without storing anything.
        if (params == null || key.isNullOrEmpty()) {
            return
        }
        // A missing data field becomes an empty string, and that is what gets stored.
        val data = params.optString("data")
        // A missing isBindUser reads as 0, so the plain put is the default.
        if (params.optInt("isBindUser") == 1) {
            ShareStorageFacade.putObject(key, data)
        } else {
            ShareStorageFacade.put(key, data)
        }

    }
}

/*
 * Returns a stored string to the web page. A missing or empty "key" gets an empty string;
 * otherwise the key is read from UserPrefStore when "isBindUser" is 1, or from ShareStorageFacade
 * for any other value, with an empty string as the default.
 */
package com.syronix.iot.zphybrid.action.storage

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ShareStorageFacade
import com.baidu.media.UserPrefStore
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_getStorage")
class IotGetStorageAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val defVal = ""
        val key = params?.optString("key")
        if (key.isNullOrEmpty()) {
            returnCallback?.call(defVal)
            return
        }
        // The non-null assertion holds because a non-empty key can only come from non-null params.
        val isBindUser = params!!.optInt("isBindUser")
        val value =
            if (isBindUser == 1) UserPrefStore.getString(
                key, defVal
            ) else ShareStorageFacade.getStringOrDefault(key, defVal)
        returnCallback?.call(value)
    }
}

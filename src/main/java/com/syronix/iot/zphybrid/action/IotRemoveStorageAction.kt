/*
 * Deletes one stored value named by the page's key parameter, choosing between two
 * ShareStorageFacade calls by the isBindUser flag.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ShareStorageFacade
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_removeStorage")
class IotRemoveStorageAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        val key = params?.optString("key")
        // Null params or an empty key end the call with nothing removed.
        if (key.isNullOrEmpty()) {
            return
        }

        // Only isBindUser exactly 1 selects removeKey; a missing flag reads as 0.
        if (params?.optInt("isBindUser") == 1) {
            ShareStorageFacade.removeKey(key)
        } else {
            ShareStorageFacade.remove(key)
        }
    }
}

/*
 * Tracks the one web dialog on screen and reports its outcome to the page through a single saved
 * return callback. crateDialog stores the callback and wires a cancel reply, and dismissDialog
 * forwards any params before closing.
 */
package com.baidu.homework.common.ui.widget

import android.app.Activity
import org.json.JSONObject

object WebViewDialogManager {
    var webViewDialog:WebViewDialog? = null

    /**
     * 为 true 时 WebViewDialogBuilder.show() 不再显示弹窗
     */
    var showUpdateDialog = false
    private var returnCallback: HybridWebView.ReturnCallback? = null

    fun crateDialog(activity: Activity, callback: HybridWebView.ReturnCallback?, url: String): WebViewDialogBuilder {
        returnCallback = callback
        return WebViewDialogBuilder(activity, this, url).cancelListener {
            // On cancel the page receives code 0, msg 用户取消, and data holding action 0 and an empty
            // data string.
            returnCallback?.call(feCallback(0,"用户取消", "action" to 0,"data" to ""))
            webViewDialog = null
        }
    }

    fun dismissDialog(params:JSONObject? = null) {
        webViewDialog?.run {
            // Does nothing if the dialog is no longer showing, and then skips the callback even
            // when params are given.
            if (isShowing) {
                params?.apply {
                    returnCallback?.call(this)
                }
                webViewDialog?.dismiss()
                webViewDialog = null
            }
        }
    }
}

/*
 * Shows a native dialog asked for by the page, filled from the title, desc and buttonText params.
 * It answers the page only when the confirm button is pressed. Missing fields become empty strings
 * through optString, and null params show nothing.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DialogActions
import com.baidu.media.TaggedLogger
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener
import org.json.JSONObject

@FeAction(name = "AIAlertShow")
class AIAlertShowAction : WebAction(){
    val L = TaggedLogger("tag5", true)

    override fun onAction(
        activity: Activity?, params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        L.i("tag5", "收到AlertShow")
        // 自定义弹窗
        if (params != null) {
            // 获取对应的参数
            val title = params.optString("title")
            val desc = params.optString("desc")
            val buttonText = params.optString("buttonText")
            val dialog: LiveRoomDialog = MvpExitDialogHelper()
            dialog.init(activity)
            // Outside touches and back cannot dismiss it, so the user has to press one of its
            // buttons.
            dialog.setOutsideTouchCancel(false)
            dialog.setCancelable(false)
            dialog.updateAttrs(desc, title, null, buttonText)
            dialog.setListener(object : OnDialogBtnClickListener {
                override fun onCancelClick() {}
                override fun onConfirmClick() {
                    // Confirm sends an empty string to the page callback. Cancel does nothing, and
                    // close is handed to DialogActions with the listener itself, so neither of
                    // them replies to the page.
                    returnCallback?.call("")
                }

                override fun onCloseBtnClick() {
                    DialogActions.onCloseBtnClick(this)
                }

            })
            dialog.show()
        }
    }
}

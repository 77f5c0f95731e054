/*
 * Opens a WeChat customer-service chat from a web page after the user confirms a hint dialog. The
 * params object is tagged and passed to the dialog. On confirm, corpId and kfUrl are read from
 * that same object, a WeChat API instance is created and registered with Keys.primaryKey, and a
 * chat request is sent. Cancel does nothing, and the return callback is never used.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import com.baidu.media.Keys
import com.baidu.homework.R
import com.baidu.homework.common.dialog.OpenOtherAppHintDialog
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 跳转微信客服
 */
@FeAction(name = "app_zyb_openWXKF")
class OpenWeChatKeFuAction : WebAction() {
    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        // The tag is put into params before showDialog, so the dialog sees it.
        params.put("from", 4)  // 4 - H5 BRIDGE端唤醒
        OpenOtherAppHintDialog.showDialog(activity, params, object : OpenOtherAppHintDialog.ClinkListener {

            override fun onConfirm() {
                if (activity == null) return
                params?.let {
                    val corpId = it.optString(INPUT_CORP_ID)
                    val kfUrl = it.optString(INPUT_KF_URL)
                    val wxApi = WXAPIFactory.createWXAPI(activity, Keys.primaryKey)
                    wxApi.registerApp(Keys.primaryKey)
                    // If WeChat is not installed, the user sees a toast and no request is sent.
                    if (!wxApi.isWXAppInstalled) {
                        DialogUtil.showToast(activity.getString(R.string.wechat_install_tip))
                        return
                    }
                    // If WeChat reports a supported API level below this threshold, confirm does
                    // nothing further.
                    if (wxApi.wxAppSupportAPI >= 671090490) {
                        val req = WXOpenCustomerServiceChat.Req()
                        req.corpId = corpId
                        req.url = kfUrl
                        wxApi.sendReq(req)
                    }
                }
            }

            override fun onCancel() {

            }
        })
    }

    companion object {

        private const val INPUT_CORP_ID = "corpId"
        private const val INPUT_KF_URL = "kfUrl"

    }
}

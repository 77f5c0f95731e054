/*
 * Shows a confirmation dialog and, once the user confirms, opens a WeChat customer-service chat
 * described by the page's corpId and kfUrl. Cancelling does nothing, and the page callback is
 * never called.
 */
package com.baidu.homework.activity.web.actions

import android.app.Activity
import com.baidu.media.Keys
import com.baidu.homework.R
import com.baidu.homework.common.dialog.OpenOtherAppHintDialog
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

/**
 * 联系我---跳转微信客服H5Action
 */
@FeAction(name = "imp_openWxkf")
class IMPOpenWeChatKeFuAction : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        // Written into the caller's params before the dialog sees them, so the dialog receives
        // from as 4.
        params.put("from",4)
        OpenOtherAppHintDialog.showDialog(activity,params, object : OpenOtherAppHintDialog.ClinkListener{
            override fun onConfirm() {
                activity?:return
                params?:return
                // Missing keys are not rejected here; optString returns a default and the request
                // is still built.
                val corpId = params.optString(INPUT_CORP_ID);
                val kfUrl = params.optString(INPUT_KF_URL);
                val appId = Keys.primaryKey
                // The app id from Keys is registered before any call, then the install check stops
                // with a toast if WeChat is absent.
                val api: IWXAPI = WXAPIFactory.createWXAPI(activity, appId)
                api.registerApp(appId)
                if (!api.isWXAppInstalled) {
                    DialogUtil.showToast(activity.getString(R.string.toast_share_no_wx))
                    return
                }
                val supportApi = api.wxAppSupportAPI
                // 微信版本需支持打开客服会话
                if (supportApi >= 671090490) {
                    val req = WXOpenCustomerServiceChat.Req()
                    req.corpId = corpId
                    req.url = kfUrl
                    api.sendReq(req)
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

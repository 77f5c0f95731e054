/*
 * Opens a WeChat mini program for callers of MiniAppOpener and reports the outcome through
 * ResultCallback3. init must run first to store the Context. openWxApplet then checks that WeChat
 * is installed. Depending on handlesURLScheme, it either launches at once or waits for the user to
 * confirm a hint dialog, and in both cases the launch goes through openWXLaunchMini.
 */
package com.baidu.homework.router

import android.content.Context
import com.baidu.media.Keys
import com.baidu.media.MiniAppOpener
import com.baidu.media.ResultCallback3
import com.baidu.media.WxAppletOpenParameters
import com.baidu.homework.common.dialog.OpenOtherAppHintDialog
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dradenor.router.IService
import com.dradenor.router.annotation.ServiceImpl
import org.json.JSONException
import org.json.JSONObject

@ServiceImpl(MiniAppOpener::class)
class CoreOpenWxAppletImpl : MiniAppOpener, IService {

    /**
     * Set by init. Calling openWxApplet before init throws, because this lateinit field is still
     * unset.
     */
    private lateinit var context: Context

    override fun init(con: Context) {
        context = con
    }

    override fun openWxApplet(parameters: WxAppletOpenParameters, callback: ResultCallback3) {
        val api = WXAPIFactory.createWXAPI(context, Keys.primaryKey)
        // When WeChat is missing, a toast is shown, the callback gets code -5, and nothing is
        // launched.
        if (!api.isWXAppInstalled) {
            DialogUtil.showToast("您还没有安装微信")
            callback.onError(-5, "WxNotInstalled")
            return
        }

        // A value of 0 launches at once. Any other value asks the user first, and cancelling reports
        // an error to the callback.
        if (parameters.handlesURLScheme == 0) {
            api.openWXLaunchMini(parameters, callback)
            return
        }

        // Ask the user for confirmation before leaving for WeChat
        val param = JSONObject()
        // A JSON failure is only logged, and the dialog is still shown with whatever was put
        // before it.
        try {
            param.putOpt("from", 3)
            param.putOpt("handlesURLScheme", parameters.handlesURLScheme)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        OpenOtherAppHintDialog.showDialog(
            context,
            param,
            object : OpenOtherAppHintDialog.ClinkListener {

                override fun onConfirm() {
                    api.openWXLaunchMini(parameters, callback)
                }

                override fun onCancel() {
                    callback.onError(-1, "UserCancel")
                }
            }
        )
    }
}

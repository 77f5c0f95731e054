/*
 * Launches a WeChat customer service chat through the WeChat open SDK, using the corpId and kfUrl
 * from the given JSON. It creates an API client with the app key and registers it. Then it checks
 * that WeChat is installed and that its reported API level is high enough. Only after both checks
 * does it send a WXOpenCustomerServiceChat request.
 */
package com.baidu.homework.router.utils

import android.app.Activity

import com.baidu.homework.R
import com.baidu.media.Keys
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

/**
 * 微信客服拉端打开
 */
object WeChatKeFuUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun open(activity: Activity?, params: JSONObject) {
        // The guard passes no instance and marks the call as static, which matches this JvmStatic
        // method.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, params), null, changeQuickRedirect, true, 16303,
                arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null activity makes the whole call a silent no-op.
        if (activity != null) {
            try {
                val corpId = params.optString("corpId")
                val kfUrl = params.optString("kfUrl")
                // The same key is used both to create the client and to register it.
                val primaryKey = Keys.primaryKey
                val wxAPI: IWXAPI = WXAPIFactory.createWXAPI(activity, primaryKey)
                wxAPI.registerApp(primaryKey)
                // If WeChat is not installed, the user sees a toast and no request is sent.
                if (!wxAPI.isWXAppInstalled) {
                    DialogUtil.showToast(activity.getString(R.string.you_dont_have_wechat))
                    return
                }
                // If WeChat is installed but reports a level below this threshold, nothing is sent
                // and no message is shown.
                val wxSdkVersion = wxAPI.wxAppSupportAPI
                // 微信版本支持客服会话时才发起请求
                if (wxSdkVersion >= 671090490) {
                    val req = WXOpenCustomerServiceChat.Req()
                    req.corpId = corpId
                    req.url = kfUrl
                    wxAPI.sendReq(req)
                }
            } catch (e: Exception) {
                // Exceptions from the SDK calls are only printed.
                e.printStackTrace()
            }
        }
    }
}

/*
 * Opens a WeChat profile page from a URL that a web page supplies. The handler registers the app
 * with the WeChat SDK, percent-encodes the given url into a weixin profile scheme link, and starts
 * a VIEW intent bound to the WeChat package. A null activity or null params ends silently. When
 * WeChat is not installed, or any exception is thrown, a toast is shown instead.
 */
package com.dradenor.imp.webaction

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dradenor.annotation.FeAction
import com.dradenor.imp.router.ImpRouter
import org.json.JSONObject

@FeAction(name = "imp_openWxUserCard")
class ImpOpenWxUserCardAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (activity == null) return

        val api = WXAPIFactory.createWXAPI(activity, null)
        api.registerApp(ImpRouter.getAppWxId())

        // Only null params return here, because optString still yields a string when the key is
        // absent.
        val openurl = params?.optString("url") ?: return

        try {
            // 构建微信格式的openurl
            val encodedUrl = java.net.URLEncoder.encode(openurl, "UTF-8")
            val customOpenUrl = "weixin://biz/ww/profile/$encodedUrl"

            if (!api.isWXAppInstalled) {
                DialogUtil.showToast("微信还没安装呢，请先安装微信哟")
                return
            }

            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(customOpenUrl)
            intent.setPackage("com.tencent.mm")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        } catch (e: Exception) {
            DialogUtil.showToast("打开失败: ${e.message}")
        }

    }
}

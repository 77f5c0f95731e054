/*
 * Opens the virtual-man web view through the model download screen. launch logs the step, builds
 * that screen's intent with the URL and the web view class, and starts it through ActivityRouter.
 */
package com.baidu.media

import android.app.Activity

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.aiteacher.teaching.webview.ZpVirtualManWebViewActivity
import com.syronix.iot.aiteacher.virtualman.download.VirtualManModelDownloadActivity

/**
 * 启动数字人页面，先经模型下载中转页
 */
object VirtualManLauncher {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun launch(activity: Activity, url: String) {
        // When PatchProxy reports the call as supported, its result replaces this body and nothing
        // is launched.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, url), this, changeQuickRedirect, false, 28648,
                arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        Logger.log(
            "iot_vm_VirtualManActivityLauncher", "启动数字人，经模型下载中转页")
        // Only the download screen is started here; the web view class is passed to it inside the
        // intent.
        val intent = VirtualManModelDownloadActivity.createIntent(activity, url,
            ZpVirtualManWebViewActivity::class.java)
        ActivityRouter.instance.startActivity(activity, intent)
    }
}

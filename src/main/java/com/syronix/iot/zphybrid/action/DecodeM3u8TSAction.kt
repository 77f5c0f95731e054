/*
 * Handles iot_videoDecodeToH5 by handing the page's params to VideoDecodeHelper.decodeAndReply.
 * The helper gets the Base64 input flag, a UrlKeyDeriver as its key source, and the return
 * callback to reply through. The class keeps no state of its own, and a new helper and key source
 * are built on every call.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.UrlKeyDeriver
import com.baidu.media.VideoDecodeHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_videoDecodeToH5")
class DecodeM3u8TSAction : WebAction() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "DecodeM3u8TSAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, params, returnCallback),
                this,
                changeQuickRedirect,
                false,
                40205,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.ReturnCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The only difference from DecodeM3u8TextAction is the keyGetter passed here. params can
        // be null and is passed on without a check.
        VideoDecodeHelper().decodeAndReply(
            TAG,
            params,
            isInputTextBase64 = true,
            keyGetter = UrlKeyDeriver(),
            returnCallback = returnCallback
        )
    }
}

/*
 * Handles the web page's updateVirtualHuman action. JSON position and size values become
 * FrameLayout layout params, which are handed to the ITxPeopleSpeakService manager to move its
 * root container view.
 */
package com.dradenor.yike.mvp.aiwrite

import android.app.Activity
import android.widget.FrameLayout

import com.baidu.media.ControllerProvider
import com.baidu.media.TaggedLogger
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.people.ITxPeopleSpeakService

import org.json.JSONObject

@FeAction(name = "updateVirtualHuman")
class UpdateVirtualHumanAction : WebAction() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    val L = TaggedLogger("tag5",true)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // If a Robust patch handles this call, the body is skipped and nothing is repositioned.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, params, returnCallback), this, changeQuickRedirect, false, 63149, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        L.i("tag5","更新数字人位置")
        // Null params or a missing manager leave the view where it is, and no result is sent
        // through returnCallback.
        params?.let { json ->
            ControllerProvider.getInstance().getManager(ITxPeopleSpeakService::class.java)?.apply {
                updateRootContainerViewPosition(createLayoutParams(json))
            }
        }
    }

    private fun createLayoutParams(params:JSONObject):FrameLayout.LayoutParams{
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 63150, arrayOf<Class<*>>(JSONObject::class.java), FrameLayout.LayoutParams::class.java)
        if (proxy.isSupported) {
            return proxy.result as FrameLayout.LayoutParams
        }
        // Both MATCH_PARENT values are always overwritten below, so a missing key does not fall
        // back to matching the parent.
        val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Sizes are rounded up and offsets truncated: width 100.2 becomes 101, while x 10.9
        // becomes 10. A missing key makes optDouble return NaN, which converts to 0.
        layoutParams.width = Math.ceil(params.optDouble("width")).toInt()
        layoutParams.height = Math.ceil(params.optDouble("height")).toInt()
        layoutParams.leftMargin = params.optDouble("x").toInt()
        layoutParams.topMargin = params.optDouble("y").toInt()
        return layoutParams
    }
}

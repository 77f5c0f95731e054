/*
 * Handles iot_hideNavigationBarAction by switching the hosting container to full screen, whether
 * it is a ZpWebActivity or a WebFragmentHost's fragment. An empty JSON reply is sent in every
 * case.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.media.WebFragmentHost
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.zphybrid.ZpWebActivity
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 隐藏原生容器的导航栏
 */
@FeAction(name = "iot_hideNavigationBarAction")
class IotHideNavigationBarAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        if(activity is ZpWebActivity){
            activity.enableFullScreen()
        }else if(activity is WebFragmentHost){
            // With no fragment attached, this step is skipped, but the reply below still goes out.
            activity.fragment?.enableFullscreen()
        }
        returnCallback?.call(JSONObject())
    }
}

/*
 * Handles iot_h5InitFinish, which the page sends once its data has loaded, by notifying the native
 * container that hosts it and then replying with an empty JSON object.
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
 * h5加载完数据成功后调用
 * 告诉原生容器h5加载完毕
 */
@FeAction(name = "iot_h5InitFinish")
class IotH5InitFinishAction :WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // Any other kind of activity gets no notice, but it still gets the reply.
        if(activity is ZpWebActivity){
            activity.onEmptyLifecycleHook()
        }else if(activity is WebFragmentHost){
            val fragment = activity.fragment
            fragment?.onDataReady()
        }
        returnCallback?.call(JSONObject())
    }
}

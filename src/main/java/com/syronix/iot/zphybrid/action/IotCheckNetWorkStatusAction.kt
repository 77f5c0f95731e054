/*
 * Answers an H5 network query with a JSON string that holds a status code for the connection type
 * and a networkAble flag. onAction gets the type from NetworkEvent and converts it through
 * getNetStatus. It then checks availability against the given activity, or the top activity when
 * none is passed. For example, a reachable Wi-Fi connection gives {"status":1,"networkAble":1}.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.tools.ActivityUtils
import com.syronix.iot.tools.NetworkEvent
import com.syronix.iot.tools.NetworkEvent.NetworkType
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 0、无网络
 * 1、WIFI
 * 2、2G
 * 3、3G
 * 4、4G
 * 5、5G
 * 6、其他
 * */
@FeAction(name = "iot_checkNetworkStatus")
class IotCheckNetWorkStatusAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // If a patch redirect handles this call, the method ends here and the page gets no answer.
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 40290, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        val activityObj = activity ?: ActivityUtils.getTopActivity()
        returnCallback?.call(JSONObject().also {
            it.put("status", getNetStatus(NetworkEvent.getNetworkType()))
            // 1 means the network is reported usable, 0 that it is not.
            it.put("networkAble", if (NetworkEvent.isAvailableToMainThread(activityObj)) {
                1
            } else {
                0
            })
        }.toString()
        )
    }

    private fun getNetStatus(type: NetworkType?): Int {
        val result = PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 40291, arrayOf(NetworkType::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // The codes follow the table in the class comment, and a null type or any type not listed
        // falls through to 6.
        return when (type) {
            NetworkType.NETWORK_NO -> 0
            NetworkType.NETWORK_WIFI -> 1
            NetworkType.NETWORK_2G -> 2
            NetworkType.NETWORK_3G -> 3
            NetworkType.NETWORK_4G -> 4
            NetworkType.NETWORK_5G -> 5
            else -> 6
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

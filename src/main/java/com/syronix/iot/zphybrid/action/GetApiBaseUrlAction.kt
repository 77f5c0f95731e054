/*
 * Answers the web page's "iot_getApiBaseUrl" request with base URLs looked up from
 * UrlConfigSource. If apiGroupName names one of three known groups, only that URL is returned,
 * under "baseUrl". Any other value returns all three URLs under their own keys. Each branch builds
 * one JSONObject and hands it to the callback once.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ServiceHelper
import com.baidu.media.UrlConfigSource
import com.baidu.media.logD
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * @Description： 获取Api环境baseUrl
 */
@FeAction(name = "iot_getApiBaseUrl")
class GetApiBaseUrlAction: WebAction() {
    /**
     * Reply keys. Only BASE_URL appears in the single-group reply; the other three appear together
     * in the full reply.
     */
    companion object {
        private const val TAG = "GetApiBaseUrlAction"
        private const val BASE_APP_URL = "baseAppUrl"
        private const val BASE_H5_URL = "baseH5Url"
        private const val BASE_URL = "baseUrl"
        private const val BASE_SYSTEM_URL = "baseSystemUrl"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        val callbackJson = JSONObject()
        // optString gives "" when the key is missing, and params being null also gives "". Both
        // cases fall through to the full reply.
        when(params?.optString("apiGroupName") ?: "") {
            "H5_BASE_URL",
            "H5_MAIN_API_BASE_URL",
            "H5_MAIN2_API_BASE_URL" -> {
                // The group name is passed straight through as the lookup key. For example,
                // "H5_MAIN_API_BASE_URL" yields {"baseUrl": <that URL>}.
                val baseUrl: String? = ServiceHelper.getService(UrlConfigSource::class.java)?.getUrl(params?.optString("apiGroupName") ?: "", "")
                // If the service is absent, baseUrl is null, and org.json's put with null drops
                // the key, so the reply becomes {}.
                callbackJson.put(BASE_URL, baseUrl)
            }
            else -> {
                // Key mapping: H5_BASE_URL to baseH5Url, H5_MAIN_API_BASE_URL to baseAppUrl, and
                // H5_MAIN2_API_BASE_URL to baseSystemUrl.
                val h5BaseUrl: String? = ServiceHelper.getService(UrlConfigSource::class.java)?.getUrl("H5_BASE_URL", "")
                val appBaseUrl: String? = ServiceHelper.getService(UrlConfigSource::class.java)?.getUrl("H5_MAIN_API_BASE_URL", "")
                val systemBaseUrl: String? = ServiceHelper.getService(UrlConfigSource::class.java)?.getUrl("H5_MAIN2_API_BASE_URL", "")
                callbackJson.put(BASE_APP_URL, appBaseUrl)
                callbackJson.put(BASE_H5_URL, h5BaseUrl)
                callbackJson.put(BASE_SYSTEM_URL, systemBaseUrl)
                logD(TAG, "appBaseUrl:$appBaseUrl    h5BaseUrl:$h5BaseUrl    systemBaseUrl:$systemBaseUrl")
            }
        }
        // Sent in every branch, even when empty; skipped only when no callback was given.
        returnCallback?.call(callbackJson)
    }
}

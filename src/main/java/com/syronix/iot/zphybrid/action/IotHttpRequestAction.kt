/*
 * Serves the page's iot_httpRequest action by reading a JSON parameter object, checking the url,
 * method and body type, and sending the HTTP request through ZpHttpClient with timeouts taken from
 * the call. onAction logs the parameters and hands off to doRequest. doRequest parses and
 * dispatches on the Default dispatcher inside the activity's lifecycle scope. Each validation
 * failure and each result the client reports is serialized with its loadTimes and handed to
 * callback, which delivers it to the page on the main thread. If the resolved activity is not a
 * LifecycleOwner, no request is made and nothing is returned.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.webkit.URLUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.baidu.media.AppLogger2
import com.baidu.media.BodyType
import com.baidu.media.ApiCallback
import com.baidu.media.HttpMethod
import com.baidu.media.JsonUtils
import com.baidu.media.MapUtil
import com.baidu.media.NumberUtil2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.tools.ActivityUtils
import com.syronix.iot.zphybrid.okhttp.ApiErrorBean
import com.syronix.iot.zphybrid.okhttp.ZpHttpClient
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@FeAction(name = "iot_httpRequest")
class IotHttpRequestAction : WebAction() {

    companion object {

        const val TAG = "IotHttpRequestAction"
        /**
         * Keys the page may set in the params JSON passed to onAction.
         */
        const val URL = "url"
        const val TYPE = "type"
        const val BODY_TYPE = "bodyType"
        const val HEADER = "header"
        const val PARAMS = "params"
        const val REQUEST_BODY_STRING = "requestBodyString"
        const val KEY_CONNECT_TIME_OUT = "connectTimeout"
        const val KEY_READTIMEOUT = "readTimeout"
        const val KEY_WRITETIMEOUT = "writeTimeout"
    }

    /**
     * Returns connect, read and write timeouts with defaults 5, 10 and 10, which are passed
     * unchanged to createWithTimeouts. For example, {"readTimeout":30} yields (5, 30, 10). With
     * null params optLong is not called, and the null goes to orDefault along with the same
     * default.
     */
    private fun getTimeOut(params: JSONObject?): Triple<Long, Long, Long> {
        val connectTimeout = NumberUtil2.orDefault(params?.optLong(KEY_CONNECT_TIME_OUT, 5L), 5L)
        val readTimeout = NumberUtil2.orDefault(params?.optLong(KEY_READTIMEOUT, 10L), 10L)
        val writeTimeout = NumberUtil2.orDefault(params?.optLong(KEY_WRITETIMEOUT, 10L), 10L)
        return Triple(connectTimeout, readTimeout, writeTimeout)
    }

    /**
     * All three checks must pass. bodyType must be form or JSON even for GET, so a GET with no
     * bodyType is rejected as PARAMS_ERROR.
     */
    private fun isValidParams(url: String?, type: String?, bodyType: String?): Boolean {
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            AppLogger2.w(TAG, "invalid params url:$url")
            return false
        }
        if (HttpMethod.Post.value != type && HttpMethod.Get.value != type) {
            AppLogger2.w(TAG, "invalid params type:$type")
            return false
        }
        if (BodyType.FormBody.value != bodyType && BodyType.ApplicationJson.value != bodyType) {
            AppLogger2.w(TAG, "invalid params BodyType:$bodyType")
            return false
        }
        return true
    }

    /**
     * Launches in the activity's lifecycle scope and switches to Main before calling the page. If
     * the activity is null or not a LifecycleOwner, the result is dropped silently.
     */
    fun callback(activity: Activity?, returnCallback: HybridWebView.ReturnCallback?, result: String) {
        if (activity is LifecycleOwner) {
            activity.lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    returnCallback?.call(result)
                }
            }
        }
    }

    fun doRequest(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // A null activity falls back to the top activity. That activity is also the one used later
        // for delivering the result.
        val activity = activity ?: ActivityUtils.getTopActivity()
        if (activity is LifecycleOwner) {
            activity.lifecycleScope.launch {
                withContext(Dispatchers.Default) {
                    // The timer starts inside the background block, so loadTimes covers parsing
                    // and validation as well as the network call.
                    val startTime = System.currentTimeMillis()
                    val callback = object : ApiCallback<ApiErrorBean> {
                        override fun onFailure(bean: ApiErrorBean) {
                            bean.loadTimes = System.currentTimeMillis() - startTime
                            val callBack = JsonUtils.toJson(bean)
                            this@IotHttpRequestAction.callback(activity, returnCallback, callBack)
                        }

                        override fun onSuccess(bean: ApiErrorBean) {
                            bean.loadTimes = System.currentTimeMillis() - startTime
                            val callBack = JsonUtils.toJson(bean)
                            this@IotHttpRequestAction.callback(activity, returnCallback, callBack)
                        }
                    }
                    // Missing keys give empty strings. An empty url then fails the http/https
                    // check in isValidParams.
                    val url = NumberUtil2.orEmptyString(params?.optString(URL))
                    val type = NumberUtil2.orEmptyString(params?.optString(TYPE))
                    val bodyType = NumberUtil2.orEmptyString(params?.optString(BODY_TYPE))
                    // Header and params objects become string maps, and an absent or non-object
                    // value becomes an empty map.
                    val headers =
                        params?.optJSONObject(HEADER)?.let { MapUtil.toStringMap(it) } ?: mapOf()
                    val requestParams =
                        params?.optJSONObject(PARAMS)?.let { MapUtil.toStringMap(it) } ?: mapOf()
                    val postString =
                        NumberUtil2.orEmptyString(params?.optString(REQUEST_BODY_STRING))
                    val (connectTimeout, readTimeout, writeTimeout) = getTimeOut(params)
                    // On invalid input, a PARAMS_ERROR bean is returned through the same callback
                    // path, and the rest of the block is skipped.
                    if (!isValidParams(url, type, bodyType)) {
                        val errorBean = ApiErrorBean(ApiErrorBean.ErrorType.PARAMS_ERROR)
                        errorBean.loadTimes = System.currentTimeMillis() - startTime
                        val callBack = JsonUtils.toJson(errorBean)
                        this@IotHttpRequestAction.callback(activity, returnCallback, callBack)
                        return@withContext
                    }
                    // GET passes null as the second argument and ignores requestParams and
                    // requestBodyString.
                    if (HttpMethod.Get.value == type) {
                        ZpHttpClient.createWithTimeouts(
                            connectTimeout,
                            readTimeout,
                            writeTimeout
                        ).getRequest(url, null, headers, callback)
                    } else if (HttpMethod.Post.value == type) {
                        // A form POST sends the params map, while a JSON POST sends
                        // requestBodyString as is and ignores params.
                        if (BodyType.FormBody.value == bodyType) {
                            ZpHttpClient.createWithTimeouts(
                                connectTimeout,
                                readTimeout,
                                writeTimeout
                            ).postFormRequest(url, headers, requestParams, callback)
                        } else if (BodyType.ApplicationJson.value == bodyType) {
                            ZpHttpClient.createWithTimeouts(
                                connectTimeout,
                                readTimeout,
                                writeTimeout
                            ).postJsonRequest(url, headers, postString, callback)
                        }
                    }
                }
            }
        }
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // Logs the whole parameter object at warn level, including any headers it carries.
        AppLogger2.w(TAG, "params:$params")
        doRequest(activity, params, returnCallback)
    }
}

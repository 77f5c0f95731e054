/*
 * Registers the web page for change notifications on a set of keys and pushes each later key/value
 * change back to that page. onAction gathers the non-empty keys from key_list, normalizes
 * action_type once and registers a KeyValueCallback with either the user-bound or the plain
 * source, depending on isBindUser. It then answers the JS call with an empty JSON object straight
 * away, before any value arrives. When a value arrives, doCallback picks the delivery route from
 * the activity's type. Every route sends the same JSON shape: action_type plus data holding name
 * and value.
 */
package com.syronix.iot.zphybrid.action.storage

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.CacheWebViewProvider
import com.baidu.media.DebugLog
import com.baidu.media.KeyValueCallback
import com.baidu.media.ValueConverters
import com.baidu.media.WebFragmentProvider
import com.baidu.media.toKeyValueCallback
import com.baidu.media.toUserRelateKeyValueCallback
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.zphybrid.ZpWebActivity
import com.syronix.iot.zphybrid.ZpWebFragment
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_registerGlobalKeyValueCallbackAction")
class IotRegisterGlobalKeyValueCallbackAction : WebAction() {
    companion object {
        private const val TAG = "IotRegisterGlobalKeyValueCallbackAction"
        private const val KEY_ACTION_TYPE = "action_type"
        private const val KEY_LIST = "key_list"
        private const val KEY_NAME = "name"
        private const val KEY_VALUE = "value"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // Kotlin's nullable toString turns a null params into the text "null", so this line cannot
        // throw.
        DebugLog.debug(TAG, params.toString())
        val list = mutableListOf<String>()
        // Empty entries are dropped, so ["a","","b"] registers [a, b]. A missing key_list still
        // leads to a registration, just with an empty key list.
        params?.optJSONArray(KEY_LIST)?.let { jsonArray ->
            (0 until jsonArray.length()).forEach { index ->
                if (jsonArray.optString(index).isNotEmpty()) {
                    list.add(jsonArray.optString(index))
                }
            }
        }
        // This value is captured once and reused by every later callback for this registration.
        val actionType = ValueConverters.normalize(params?.optString(KEY_ACTION_TYPE))
        // Without an activity nothing is registered, but the JS caller still gets its empty reply
        // below.
        activity?.let {
            registerKeyValueOfZpWebActivity(it, params, list, actionType)
        }
        returnCallback?.call(JSONObject())
    }

    private fun registerKeyValueOfZpWebActivity(
        activity: Activity,
        params: JSONObject?,
        keyList: MutableList<String>,
        actionType: String
    ) {
        // optInt gives 0 when isBindUser is missing, so the plain source is the default. Both
        // branches cast the activity to LifecycleOwner, so a non-LifecycleOwner activity throws
        // ClassCastException.
        if (params?.optInt("isBindUser") == 1) {
            (activity as LifecycleOwner).toUserRelateKeyValueCallback().register(activity, keyList, object : KeyValueCallback {
                override fun onCallback(key: String, value: String) {
                    DebugLog.debug(TAG, "userRelate onCallback->key:${key},value:${value}")
                    doCallback(activity, actionType, key, value)
                }

            })
        } else {
            (activity as LifecycleOwner).toKeyValueCallback().register(activity, keyList, object : KeyValueCallback {
                // This plain-source listener forwards to the same doCallback as the user-bound
                // one, so the page cannot tell which source fired.
                override fun onCallback(key: String, value: String) {
                    DebugLog.debug(TAG, "onCallback->key:${key},value:${value}")
                    doCallback(activity, actionType, key, value)
                }

            }, false)
        }
    }


    private fun doCallback(activity: Activity, actionType: String, key: String, value: String) {
        // Values that arrive while the activity is finishing are dropped rather than pushed into a
        // closing page.
        if (activity.isFinishing) {
            return
        }
        DebugLog.debug(TAG, "doCallback actionType:$actionType,key${key},value:${value}")
        // The order of checks matters. An activity that is both a ZpWebActivity and a
        // WebFragmentProvider uses the activity route. An activity matching none of the three
        // types receives nothing.
        if (activity is ZpWebActivity) {
            callNativeCallback(activity, actionType, key, value)
        } else if (activity is WebFragmentProvider) {
            activity.getFragment()?.let { fragment ->
                callNativeCallback(fragment, actionType, key, value)
            }
        } else if (activity is CacheWebViewProvider) {
            // A null web view silently drops the value.
            activity.getWebView()?.let { webView ->
                val data = JSONObject().apply {
                    // For example, action_type "x", key "theme" and value "dark" give
                    // {"action_type":"x","data":{"name":"theme","value":"dark"}}.
                    put(KEY_ACTION_TYPE, actionType)
                    put("data", JSONObject().apply {
                        put(KEY_NAME, key)
                        put(KEY_VALUE, value)
                    })
                }
                data.toString().let { message ->
                    webView.callNativeCallback(message)

                }
            }
        }

    }

    /**
     * Builds the same payload as the CacheWebViewProvider route, but delivers it through
     * sendToWeb.
     */
    private fun callNativeCallback(
        activity: ZpWebActivity,
        actionType: String,
        key: String,
        value: String
    ) {
        if (activity.isFinishing) {
            return
        }
        val handlerData = JSONObject().apply {
            put(KEY_ACTION_TYPE, actionType)
            put("data", JSONObject().apply {
                put(KEY_NAME, key)
                put(KEY_VALUE, value)
            })
        }
        activity.sendToWeb(handlerData.toString())
    }

    /**
     * Fragment route: messages are skipped while the fragment is not attached to its activity
     * (isAdded false).
     */
    private fun callNativeCallback(
        zpWebFragment: ZpWebFragment,
        actionType: String,
        key: String,
        value: String
    ) {

        if (!zpWebFragment.isAdded) {
            return
        }
        val handlerData = JSONObject().apply {
            put(KEY_ACTION_TYPE, actionType)
            put("data", JSONObject().apply {
                put(KEY_NAME, key)
                put(KEY_VALUE, value)
            })
        }
        zpWebFragment.sendJsonToWeb(handlerData.toString())
    }
}

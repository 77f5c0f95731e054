/*
 * Saves a key/value pair sent by the web page through SuperviseProviderHelper, to user-bound
 * storage when "isBindUser" is 1 and to general storage otherwise. The write runs in a coroutine
 * tied to the activity's lifecycle, and the callback gets an empty JSON object whether the write
 * succeeds or throws.
 */
package com.syronix.iot.zphybrid.action.storage

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DebugLog
import com.baidu.media.SuperviseProviderHelper
import com.baidu.media.ValueConverters
import com.syronix.iot.tools.AppContext
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@FeAction(name = "iot_insertGlobalKeyValueAction")
class IotInsertGlobalKeyValueAction : WebAction() {
    private val TAG = "IotInsertGlobalKeyValueAction"
    private val KEY = "key"
    private val VALUE = "value"
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        DebugLog.log(TAG, params.toString())
        val key: String = ValueConverters.toNonNullString(params?.optString(KEY))
        val value: String = ValueConverters.toNonNullString(params?.optString(VALUE))
        (activity as? LifecycleOwner)?.lifecycleScope?.launch {
            withContext(Dispatchers.IO) {
                // The flow emits one item only to signal that the save finished; its value is
                // ignored.
                flow<String> {
                    if (params != null && params.optInt("isBindUser") == 1) {
                        SuperviseProviderHelper.saveUserKeyValue(AppContext.getApp(), key, value)
                    } else {
                        SuperviseProviderHelper.saveKeyValue(AppContext.getApp(), key, value)
                    }
                    emit("")
                }.flowOn(Dispatchers.Default).onEach {
                    returnCallback?.call(JSONObject())
                }.catch {
                    returnCallback?.call(JSONObject())
                }.collect()
            }
        }
    }
}

/*
 * Answers the page's "iot_queryGlobalKeyValueAction" call by reading one stored value off the main
 * thread and replying through the return callback. The "isBindUser" flag picks the per-user or the
 * global lookup. If the activity is not a LifecycleOwner, no coroutine starts and the callback is
 * never called.
 */
package com.syronix.iot.zphybrid.action.storage

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.baidu.media.DebugLog
import com.baidu.media.SuperviseProviderHelper
import com.baidu.media.ValueConverters
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.tools.AppContext
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

/**
 * Reads a global key-value entry (user-bound when "isBindUser" is 1) and returns it as {"value": ...}.
 */
@FeAction(name = "iot_queryGlobalKeyValueAction")
class IotQueryGlobalKeyValueAction : WebAction() {
    private val TAG = "IotQueryGlobalKeyValueAction"

    private val KEY = "key"

    override fun onAction(
        activity: Activity,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // A null params is logged as "null" by Kotlin's nullable toString.
        DebugLog.log(TAG, params.toString())
        val key = ValueConverters.normalize(params?.optString(KEY))

        // The flow and the catch block share this object, so a failed lookup still replies with
        // it. It is empty unless "value" was already put.
        val resultObj = JSONObject()

        (activity as? LifecycleOwner)?.lifecycleScope?.launch {
            //涉及到IO操作，所以使用IO调度器
            withContext(Dispatchers.IO) {
                // flowOn runs this block on Default, even though collection runs on IO.
                flow {
                    val app = AppContext.getApp()
                    // A missing or non-integer "isBindUser" reads as 0, which selects the global
                    // lookup.
                    val valueString = if (params != null && params.optInt("isBindUser") == 1) {
                        SuperviseProviderHelper.queryUserKeyValue(app, key)
                    } else {
                        SuperviseProviderHelper.queryKeyValue(app, key)
                    }

                    resultObj.put("value", valueString)
                    emit(resultObj)
                }.flowOn(Dispatchers.Default)//上游在哪个调度器
                    .onEach {
                        returnCallback?.call(it)
                    }
                    .catch {
                        returnCallback?.call(resultObj)
                    }.collect()
            }
        }
    }
}

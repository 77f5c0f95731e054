/*
 * Handles the page's "iot_getUserInfo" request by reading user info in the background and replying
 * through the return callback.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.AppLogger
import com.baidu.media.UserInfoUtils
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject

@FeAction(name = "iot_getUserInfo")
class GetUserInfoAction : WebAction() {

    val TAG = "GetUserInfoAction"

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {

        // GlobalScope ties the work to no activity, so onAction returns at once and the reply
        // comes later.
        GlobalScope.launch(Dispatchers.IO) {
            // flowOn moves only this block to the Default dispatcher; the callback steps below
            // still run on IO.
            flow {
                // If this throws, nothing is emitted and the catch step sends the fallback reply
                // instead.
                val data = UserInfoUtils.getUserInfo().toString()
                AppLogger.log(TAG, data)
                emit(data)
            }.flowOn(Dispatchers.Default)
                .onEach { returnCallback?.call(it) }
                // On failure, reply with an empty JSON object.
                .catch { returnCallback?.call(JSONObject()) }
                .collect()
        }
    }
}

/*
 * Answers "iot_getSyncPracticeBookEditionAction" by reading subject and grade and asking
 * SyncPracticeBookEditionManager for the edition. The reply is {"edition": ...}. The lookup runs
 * on the default dispatcher, while the callback runs on the launch dispatcher. onAction returns
 * before the lookup completes, and any failure replies with an empty object.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.CoroutineDispatchers
import kotlinx.coroutines.GlobalScope
import com.baidu.media.SyncPracticeBookEditionManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import com.baidu.media.toSafeString
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * @Description： 获取同步练习册版本
 *
 */
@FeAction(name = "iot_getSyncPracticeBookEditionAction")
class GetSyncPracticeBookEditionAction: WebAction() {
    private val TAG = "GetSyncPracticeBookEditionAction"

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // GlobalScope means the job is not cancelled with the activity.
        GlobalScope.launch(CoroutineDispatchers.dispatcherProvider) {
            flow<JSONObject> {
                val subject = params?.optString("subject").toSafeString()
                val grade = params?.optString("grade").toSafeString()
                var edition = SyncPracticeBookEditionManager.getEdition(subject, grade)
                var result = JSONObject()
                // If getEdition yields null, org.json omits the key and the page receives {}.
                result.put("edition", edition)

                // Because of flowOn, this block runs on CoroutineDispatchers.default, while onEach
                // and catch run in the collector's context.
                emit(result)

            }.flowOn(
                CoroutineDispatchers.default
            ).onEach {
                returnCallback?.call(it)
            }.catch {
                // catch sits below onEach, so it also catches a throw from the success callback,
                // which then gets called a second time with {}.
                returnCallback?.call(JSONObject())
            }.collect()
        }
    }
}

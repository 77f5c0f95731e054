package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.CoroutineDispatchers
import com.baidu.media.GlobalScope
import com.baidu.media.SyncPracticeBookEditionManager
import com.baidu.media.awaitCompletion
import com.baidu.media.buildProducerFlow
import com.baidu.media.catchFlow
import kotlinx.coroutines.launch
import com.baidu.media.mapFlow
import com.baidu.media.onCompletionFlow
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
        // The lookup runs inside a launched coroutine, so onAction returns before returnCallback
        // is called. If the flow throws, catchFlow answers with an empty JSONObject instead, so
        // the page still gets a reply.
        GlobalScope.launch(CoroutineDispatchers.dispatcherProvider) {
            buildProducerFlow<JSONObject> {
                // A missing subject or grade goes through toSafeString rather than reaching the
                // manager as null.
                val subject = params?.optString("subject").toSafeString()
                val grade = params?.optString("grade").toSafeString()
                var edition = SyncPracticeBookEditionManager.getEdition(subject, grade)
                var result = JSONObject()
                result.put("edition", edition)

                emit(result)

            }.mapFlow(
                CoroutineDispatchers.default
            ).onCompletionFlow {
                returnCallback?.call(it)
            }.catchFlow { _, _ ->
                returnCallback?.call(JSONObject())
            }.awaitCompletion()
        }
    }
}

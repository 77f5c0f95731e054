/*
 * Web bridge action, registered under the same name as ACTION_ANSWER_AGAIN, that sends the user to
 * a re-answer page named in params and then closes the current activity. On invalid input it logs,
 * answers the callback with an empty JSON object and does not navigate.
 */
package com.dradenor.yike.mvp.aioral.navigation

import android.app.Activity
import com.baidu.media.PageJumpHelper
import com.baidu.media.TaggedLogger
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.aioral.navigation.AiOralReportActions.ACTION_ANSWER_AGAIN
import org.json.JSONObject

@FeAction(name = "oral_answerAgain")
class AiOralAnswerAgainAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        if (activity == null) {
            logger.e(TAG, "[REPORT_ACTION] $ACTION_ANSWER_AGAIN 缺少 activity")
            returnCallback?.call(EMPTY_RESULT)
            return
        }

        // Null params and a missing key both end up as an empty string, so this one blank check
        // covers both.
        val jumpUrl = params?.optString(KEY_JUMP_URL).orEmpty()
        if (jumpUrl.isBlank()) {
            logger.e(TAG, "[REPORT_ACTION] $ACTION_ANSWER_AGAIN 缺少 $KEY_JUMP_URL")
            returnCallback?.call(EMPTY_RESULT)
            return
        }

        logger.e(TAG, "[REPORT_ACTION] $ACTION_ANSWER_AGAIN 跳转重答入口 $KEY_JUMP_URL=$jumpUrl")
        // The jump starts before the activity finishes, and the callback is handed to the jump
        // instead of being answered here.
        PageJumpHelper.pageJumpWithCallback(activity, jumpUrl, returnCallback)
        activity.finish()
    }

    companion object {
        private const val TAG = "AiOralAnswerAgainAction"
        private const val KEY_JUMP_URL = "jumpUrl"
        private const val EMPTY_RESULT = "{}"
        private val logger = TaggedLogger(TAG, true)
    }
}

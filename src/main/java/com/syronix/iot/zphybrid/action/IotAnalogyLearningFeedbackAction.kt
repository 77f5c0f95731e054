package com.syronix.iot.zphybrid.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.FeedbackDialogData
import com.baidu.media.IssueFeedbackDialog
import com.baidu.media.Pair3
import com.baidu.media.StatReporter2
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * The analogy-learning page asks the user to rate the questions it found: the issue feedback dialog opens with the
 * page's request (pageSource, requestId, firstTid, tidOrder), and its show and submit are reported as statistics.
 */
@FeAction(name = "iot_analogyLearningFeedbackAction")
class IotAnalogyLearningFeedbackAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (activity !is FragmentActivity || params == null) return
        val data = FeedbackDialogData(
            pageSource = params.optString("pageSource"),
            requestId = params.optString("requestId"),
            firstTid = params.optString("firstTid"),
            tidOrder = params.optString("tidOrder"),
        )
        IssueFeedbackDialog().show(activity, data, object : IssueFeedbackDialog.FeedbackStatisticsCallback {
            override fun onClickStatistics(event: String, vararg pairs: Pair3<String, String>) {
                StatReporter2.reportClick(event, pairs.associate { it.first to it.second })
            }

            override fun onShowStatistics(event: String, vararg pairs: Pair3<String, String>) {
                StatReporter2.reportStat(event, pairs.associate { it.first to it.second })
            }
        })
    }
}

/*
 * Handles the pigai_feedback web call. It builds a searchFeedback deep link from the grade name
 * and the values given to setData, then asks the correct provider's host page to open it.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.fusesearch.export.CorrectManager
import org.json.JSONObject

@FeAction(name = "pigai_feedback")
class PigaiFeedBackAction : WebAction() {

    var mActivity: Activity? = null
    var mSid: String? = null
    var mTid: String? = null
    var mType: Int = -1


    /**
     * setData must run before onAction; otherwise sid and tid appear as "null" in the link and
     * type as -1.
     */
    fun setData(sid: String, tid: String, type: Int = 0) {
        mSid = sid
        mTid = tid
        mType = type
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: HybridWebView.ReturnCallback?
    ) {
        // Falls back to "未知" when there is no provider or it returns no grade name.
        val gradeName = CorrectManager.getCorrectProvider()?.getGradeName()?: "未知"
        var url =
            "zyb://parent-expand/page/searchFeedback?grade=${gradeName}&sid=${mSid}&tid=${mTid}&type=${mType}"
        // With a null activity, provider or host page nothing is opened; the callback is never
        // called on any path.
        activity?.let {
            CorrectManager.getCorrectProvider()?.getHostPageImpl()
                ?.openFeedBack(it, url)
        }
    }
}

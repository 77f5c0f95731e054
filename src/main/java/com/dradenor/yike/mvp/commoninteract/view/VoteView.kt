/*
 * Vote variant of ChoiceView that reads the options and the single or multiple mode from the
 * interaction data. It builds answers with the comma flag forced off and records the submitted
 * answer before handing it on.
 */
package com.dradenor.yike.mvp.commoninteract.view

import org.json.JSONArray
import org.json.JSONObject

/**
 *  投票-View
 */
class VoteView : ChoiceView() {

    override fun getAnswer(useComma: Boolean): String {
        // The caller's useComma is ignored, and the parent always receives false.
        return super.getAnswer(false)
    }

    /**
     * 解析投票选项数据
     */
    override fun initChoiceData() {
        mCommonInteractData?.data?.let {
            val jsonData: JSONObject? = JSONObject(it)
            val array: JSONArray? = jsonData?.optJSONArray("option")
            if (array != null && array.length() > 0) {
                for (i in 0 until array.length()) {
                    mChoiceList.add(array.optString(i))
                }
            }
            // A missing flag defaults to SINGLE_TYPE, so only an explicit different flag turns on
            // multiple choice.
            mSingle = jsonData?.optInt("flag", SINGLE_TYPE) == SINGLE_TYPE
        }
    }


    /**
     * 记录我的选项后提交答案
     */
    override fun submit(
        answer: String?,
        splitAnswer: Boolean,
        callBack: AbsCommonInteractView.SubmitCallback?
    ) {
        // Stored before super.submit, so mExtraData.myAnswer holds the answer that VoteResultView
        // reads for its answer line.
        mExtraData.myAnswer = answer
        super.submit(answer, splitAnswer, callBack)
    }
}

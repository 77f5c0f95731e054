/*
 * Loads question details for an answer list with one POST and relays the result or the NetError to
 * the optional callback. The request handle is kept so that cancelRequest can cancel it and clear
 * the reference.
 */
package com.dradenor.fusesearch.book.model

import android.content.Context
import android.text.TextUtils
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.media.NetRequest2
import com.dradenor.fusesearch.book.contract.ExerciseQuestionDetailContract
import com.dradenor.fusesearch.book.mvp.BaseCallback
import com.dradenor.fusesearch.net.model.v1.PigaiDetailSearch

/**
 * 习题详情页处理层
 */
public class ExerciseQuestionDetailModel : ExerciseQuestionDetailContract.ModelAdapter() {

    var request: NetRequest2<*>? = null

    override fun cancelRequest() {
        request?.cancel()
        request = null
    }

    override fun loadAllQuestionDetailData(context: Context, answerList: String, sid: String?, callback: BaseCallback<PigaiDetailSearch?>?) {
        // With an empty answerList, no request is made, the callback is never invoked, and request
        // keeps whatever it held before.
        if (!TextUtils.isEmpty(answerList)) {
            request = Net.post<PigaiDetailSearch>(context, PigaiDetailSearch.Input.buildInput(5, answerList, sid), object : Net.SuccessListener<PigaiDetailSearch>() {
                override fun onResponse(data: PigaiDetailSearch?) {
                    callback?.onSuccess(data)
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError?) {
                    callback?.onError(e)
                }
            })
        }
    }
}

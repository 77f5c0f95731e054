/*
 * Adds a question, identified by tid and addType, to the wrong-question book with one POST and
 * relays the parsed response or the NetError to the optional callback. The request handle is kept
 * so that cancelRequest can stop the request and clear the reference.
 */
package com.dradenor.fusesearch.book.model

import android.content.Context
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.media.NetRequest2
import com.dradenor.fusesearch.book.contract.ExerciseQuestionDetailContract
import com.dradenor.fusesearch.book.mvp.BaseCallback
import com.dradenor.fusesearch.net.model.v1.ParentNotebookAddFrequent

/**
 * 习题详情页添加错题——数据处理层
 */
public class ExerciseQuestionAddWrongModel : ExerciseQuestionDetailContract.ModelAdapter() {

    /**
     * Holds only the latest request, so a second addWrongBook call overwrites it and cancelRequest
     * then cancels only that newer request.
     */
    var request: NetRequest2<*>? = null

    override fun addWrongBook(context: Context, addType: Int, tid: String, callback: BaseCallback<ParentNotebookAddFrequent?>?) {
        request = Net.post<ParentNotebookAddFrequent>(context, ParentNotebookAddFrequent.Input.buildInput(addType, tid), object : Net.SuccessListener<ParentNotebookAddFrequent>() {
            override fun onResponse(response: ParentNotebookAddFrequent?) {
                callback?.onSuccess(response)
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError?) {
                callback?.onError(e)
            }
        })
    }

    override fun cancelRequest() {
        request?.cancel()
        request = null
    }
}

/*
 * Removes questions from the wrong-question notebook by posting the given wids. It stores the
 * request handle so cancelRequest can cancel it, and passes the raw response to onSuccess or the
 * NetError to onError.
 */
package com.dradenor.fusesearch.book.model

import android.content.Context

import com.baidu.media.NetRequest2
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.fusesearch.book.contract.ExerciseQuestionDetailContract
import com.dradenor.fusesearch.book.mvp.BaseCallback
import com.dradenor.fusesearch.net.model.v1.ParentNotebookFusedelmistakes

class ExerciseQuestionRemoveWrongModel : ExerciseQuestionDetailContract.ModelAdapter() {
    var request: NetRequest2<*>? = null

    override fun cancelRequest() {
        request?.cancel()
        // Dropping the handle after cancelling makes a second cancelRequest a no-op until
        // removeWrongBook stores a new request.
        request = null
    }

    override fun removeWrongBook(
        context: Context,
        wids: String,
        callback: BaseCallback<ParentNotebookFusedelmistakes?>?
    ) {
        // Each call replaces the stored handle, so only the latest request can be cancelled.
        request = Net.post(
            context,
            ParentNotebookFusedelmistakes.Input.buildInput(wids),
            object : Net.SuccessListener<ParentNotebookFusedelmistakes?>() {
                override fun onResponse(response: ParentNotebookFusedelmistakes?) {
                    callback?.onSuccess(response)
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError) {
                    callback?.onError(e)
                }
            })
    }
}

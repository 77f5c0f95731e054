/*
 * Asks the server which exercise questions are already in the wrong-question notebook. It keeps
 * the request handle for cancelRequest and delivers a tid-to-wid map to onSuccess, or the NetError
 * to onError.
 */
package com.dradenor.fusesearch.book.model

import android.content.Context

import androidx.collection.ArrayMap

import com.baidu.media.NetRequest2
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.fusesearch.book.contract.ExerciseQuestionDetailContract
import com.dradenor.fusesearch.book.mvp.BaseCallback
import com.dradenor.fusesearch.net.model.v1.ParentNotebookCheckAddTid

class ExerciseQuestionQueryWrongModel : ExerciseQuestionDetailContract.ModelAdapter() {
    var request: NetRequest2<*>? = null

    /**
     * Maps each list entry's tid to its wid. For example, entries (t1,w1) and (t2,w2) give {t1=w1,
     * t2=w2}. A repeated tid keeps the last wid, and a null response or an empty list yields null
     * rather than an empty map.
     */
    private fun transformData(response: ParentNotebookCheckAddTid?): ArrayMap<String, String>? {
        var result: ArrayMap<String, String>? = null
        if (response != null && response.list.isNotEmpty()) {
            result = ArrayMap()
            for (item in response.list) {
                result!!.put(item.tid, item.wid)
            }
        }
        return result
    }

    override fun cancelRequest() {
        request?.cancel()
    }

    override fun queryAddWrongBook(
        context: Context,
        addType: Int,
        tids: String,
        callback: BaseCallback<ArrayMap<String, String>?>?
    ) {
        request = Net.post(context, ParentNotebookCheckAddTid.Input.buildInput(addType, tids),
            object : Net.SuccessListener<ParentNotebookCheckAddTid?>() {
                override fun onResponse(response: ParentNotebookCheckAddTid?) {
                    callback?.onSuccess(transformData(response))
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError) {
                    callback?.onError(e)
                }
            })
    }
}

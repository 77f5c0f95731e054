/*
 * Sends an exercise error report for the given pid and sid, and forwards the response or the
 * NetError to the callback unchanged.
 */
package com.dradenor.fusesearch.book.model

import android.content.Context

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.fusesearch.book.contract.ExerciseBookDetailsContract
import com.dradenor.fusesearch.book.mvp.BaseCallback
import com.dradenor.fusesearch.net.model.v1.ParentExerciseErrorReport

class ExerciseReportErrorsModel : ExerciseBookDetailsContract.ReportErrorsModel {
    override fun reportErrors(
        context: Context, pid: String, sid: String, callback: BaseCallback<ParentExerciseErrorReport?>?
    ) {
        // The handle returned by Net.post is not stored, so a sent report cannot be cancelled
        // through this model. With a null callback, the outcome is ignored.
        Net.post(context, ParentExerciseErrorReport.Input.buildInput(pid, sid),
            object : Net.SuccessListener<ParentExerciseErrorReport?>() {
                override fun onResponse(data: ParentExerciseErrorReport?) {
                    callback?.onSuccess(data)
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError) {
                    callback?.onError(e)
                }
            })
    }
}

/*
 * Implements the save-study-step operation of the book details contract; its parameters name a
 * book, a page number and a pid, and its callback expects a ParentExerciseSaveStudyStep result.
 */
package com.dradenor.fusesearch.book.model

import android.content.Context

import com.dradenor.fusesearch.book.contract.ExerciseBookDetailsContract
import com.dradenor.fusesearch.book.mvp.BaseCallback
import com.dradenor.fusesearch.net.model.v1.ParentExerciseSaveStudyStep

class ExerciseSaveStudyStepModel : ExerciseBookDetailsContract.SaveStudyStepModel {
    override fun saveStudyStep(
        context: Context,
        bookId: String,
        pageNum: Int,
        pid: String,
        callback: BaseCallback<ParentExerciseSaveStudyStep?>?
    ) {
        // No request is sent; the callback is never invoked.
    }
}

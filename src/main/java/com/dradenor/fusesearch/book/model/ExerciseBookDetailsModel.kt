/*
 * Implements the book-details model contract with an empty body, so loadExerciseBookDetailsData
 * makes no request and never invokes the callback.
 */
package com.dradenor.fusesearch.book.model

import android.content.Context
import com.dradenor.fusesearch.book.contract.ExerciseBookDetailsContract
import com.dradenor.fusesearch.book.mvp.BaseCallback

/**
 * 习题详情页数据处理层
 */
public class ExerciseBookDetailsModel : ExerciseBookDetailsContract.BookDetailModel {

    override fun loadExerciseBookDetailsData(context: Context, bookId: String, callback: BaseCallback<ExerciseBookInfo?>?) {
    }
}

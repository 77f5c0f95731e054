/*
 * Holds the MVP interfaces for the exercise book screen. Each of the four model interfaces takes a
 * `Context` and returns its result through a nullable `BaseCallback`. `Presenter` has the same
 * four operations without callbacks, and `View` receives their results. `saveStudyStep` has no
 * result method on `View`. The error report reaches `View` only as a boolean.
 */
package com.dradenor.fusesearch.book.contract

import android.content.Context

import com.baidu.homework.common.net.NetError
import com.dradenor.fusesearch.book.model.ExerciseBookInfo
import com.dradenor.fusesearch.book.mvp.BaseCallback
import com.dradenor.fusesearch.book.mvp.BaseView
import com.dradenor.fusesearch.net.model.v1.ParentExerciseErrorReport
import com.dradenor.fusesearch.net.model.v1.ParentExerciseSaveStudyStep

interface ExerciseBookDetailsContract {
    /**
     * The callback may be null, and so may the `ExerciseBookInfo` it delivers.
     */
    interface BookDetailModel {
        /**
         * 加载习题书详情数据
         */
        fun loadExerciseBookDetailsData(context: Context, bookId: String, callback: BaseCallback<ExerciseBookInfo?>?)
    }

    /**
     * The step is saved by book id, page number and `pid`, and the result comes back as a nullable
     * `ParentExerciseSaveStudyStep`.
     */
    interface SaveStudyStepModel {
        /**
         * 保存学习步骤
         */
        fun saveStudyStep(
            context: Context,
            bookId: String,
            pageNum: Int,
            pid: String,
            callback: BaseCallback<ParentExerciseSaveStudyStep?>?
        )
    }

    interface ReportErrorsModel {
        /**
         * 反馈错误
         */
        fun reportErrors(
            context: Context,
            pid: String,
            sid: String,
            callback: BaseCallback<ParentExerciseErrorReport?>?,
        )

    }

    /**
     * This returns the same `ExerciseBookInfo` type as the book-detail load, but it also needs
     * `pid` and `sid`.
     */
    interface ExerciseOcrPageModel {
        /**
         * 加载 ocr 习题页数据
         */
        fun loadOcrExercisePageData(
            context: Context,
            bookId: String,
            pid: String,
            sid: String,
            callback: BaseCallback<ExerciseBookInfo?>?
        )
    }

    /**
     * Each method mirrors a model method without its callback; results return through `View`,
     * except for `saveStudyStep`, which has no result there.
     */
    interface Presenter {
        /**
         * 加载习题书详情数据
         */
        fun loadExerciseBookData(context: Context,bookId: String)

        /**
         * 保存学习步骤
         */
        fun saveStudyStep(
            context: Context,
            bookId: String,
            pageNum: Int,
            pid: String,
        )

        /**
         * 反馈错误
         */
        fun reportErrors(
            context: Context,
            pid: String,
            sid: String,
        )

        /**
         * 加载 ocr 习题页数据
         */
        fun loadOcrExercisePageData(
            context: Context,
            bookId: String,
            pid: String,
            sid: String,
        )
    }

    /**
     * Success and error come in pairs for the two loads, with `NetError` possibly null.
     * `reportErrorsFinish` gets only a boolean.
     */
    interface View : BaseView {
        /**
         * 加载习题书详情数据成功
         */
        fun loadExerciseBookDataSuccess(data: ExerciseBookInfo?)
        /**
         * 加载习题书详情数据失败
         */
        fun loadExerciseBookDataError(e: NetError?)

        /**
         * 反馈是否成功
         */
        fun reportErrorsFinish(isSuccess: Boolean)

        /**
         * 加载ocr习题页数据成功
         */
        fun loadOcrExercisePageDataSuccess(data: ExerciseBookInfo?)
        /**
         * 加载ocr习题页数据失败
         */
        fun loadOcrExercisePageDataError(e: NetError?)
    }
}

/*
 * Presenter for an exercise book details screen. It forwards four requests to their models: book
 * data, an OCR page, an error report and a saved study step. It then passes each callback result
 * on to the attached view. Each model is created at construction and kept for the presenter's
 * life; this class does not override detachView, so nothing here cancels their requests. Every
 * method and callback first offers the call to Robust's PatchProxy, and the original body is
 * skipped when a patch reports isSupported. View updates go through mView?., so a result arriving
 * after detachView is dropped.
 */
package com.dradenor.fusesearch.book.presenter

import android.content.Context

import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.book.contract.ExerciseBookDetailsContract
import com.dradenor.fusesearch.book.model.ExerciseBookDetailsModel
import com.dradenor.fusesearch.book.model.ExerciseBookInfo
import com.dradenor.fusesearch.book.model.ExerciseOcrPageDataModel
import com.dradenor.fusesearch.book.model.ExerciseReportErrorsModel
import com.dradenor.fusesearch.book.model.ExerciseSaveStudyStepModel
import com.dradenor.fusesearch.book.mvp.BaseCallback
import com.dradenor.fusesearch.book.mvp.BasePresenter
import com.dradenor.fusesearch.net.model.v1.ParentExerciseErrorReport
import com.dradenor.fusesearch.net.model.v1.ParentExerciseSaveStudyStep

/**
 * Typing BasePresenter with the contract's View gives mView the view callbacks used below.
 */
class ExerciseBookDetailsPresenter :
    BasePresenter<ExerciseBookDetailsContract.View>(),
    ExerciseBookDetailsContract.Presenter {

    /**
     * Robust patch hook read by every PatchProxy.proxy call in this class. The calls inside the
     * anonymous callbacks resolve this name to the presenter's companion field too.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The models are nullable vars but are only assigned here, so each ?. call below reaches a
     * model.
     */
    private var bookDetailModel: ExerciseBookDetailsContract.BookDetailModel? = ExerciseBookDetailsModel()
    private var ocrPageModel: ExerciseBookDetailsContract.ExerciseOcrPageModel? = ExerciseOcrPageDataModel()
    private var reportErrorsModel: ExerciseBookDetailsContract.ReportErrorsModel? = ExerciseReportErrorsModel()
    private var saveStudyStepModel: ExerciseBookDetailsContract.SaveStudyStepModel? = ExerciseSaveStudyStepModel()

    override fun loadExerciseBookData(context: Context, bookId: String) {
        // If a patch handles the call, no request is made.
        if (PatchProxy.proxy(
                arrayOf(context, bookId),
                this,
                changeQuickRedirect,
                false,
                48568,
                arrayOf(Context::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Success and failure are passed through unchanged, including a null ExerciseBookInfo, so
        // the view must cope with null data.
        bookDetailModel?.loadExerciseBookDetailsData(
            context,
            bookId,
            object : BaseCallback<ExerciseBookInfo?> {

                override fun onSuccess(data: ExerciseBookInfo?) {
                    // Here this is the anonymous callback, not the presenter, so a patch sees the
                    // callback object as the receiver.
                    if (PatchProxy.proxy(
                            arrayOf(data),
                            this,
                            changeQuickRedirect,
                            false,
                            48572,
                            arrayOf(ExerciseBookInfo::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    mView?.loadExerciseBookDataSuccess(data)
                }

                override fun onError(e: NetError?) {
                    if (PatchProxy.proxy(
                            arrayOf(e),
                            this,
                            changeQuickRedirect,
                            false,
                            48573,
                            arrayOf(NetError::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    mView?.loadExerciseBookDataError(e)
                }
            }
        )
    }

    override fun loadOcrExercisePageData(
        context: Context,
        bookId: String,
        pid: String,
        sid: String
    ) {
        if (PatchProxy.proxy(
                arrayOf(context, bookId, pid, sid),
                this,
                changeQuickRedirect,
                false,
                48569,
                arrayOf(Context::class.java, String::class.java, String::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The page request uses the same ExerciseBookInfo callback type as the book load, but it
        // reports through the separate OCR page success and error view methods.
        ocrPageModel?.loadOcrExercisePageData(
            context, bookId, pid, sid,
            object : BaseCallback<ExerciseBookInfo?> {

                override fun onSuccess(data: ExerciseBookInfo?) {
                    if (PatchProxy.proxy(
                            arrayOf(data),
                            this,
                            changeQuickRedirect,
                            false,
                            48575,
                            arrayOf(ExerciseBookInfo::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Null page data is still reported as a success.
                    mView?.loadOcrExercisePageDataSuccess(data)
                }

                override fun onError(e: NetError?) {
                    if (PatchProxy.proxy(
                            arrayOf(e),
                            this,
                            changeQuickRedirect,
                            false,
                            48576,
                            arrayOf(NetError::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    mView?.loadOcrExercisePageDataError(e)
                }
            }
        )
    }

    override fun reportErrors(context: Context, pid: String, sid: String) {
        if (PatchProxy.proxy(
                arrayOf(context, pid, sid),
                this,
                changeQuickRedirect,
                false,
                48570,
                arrayOf(Context::class.java, String::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The view only learns a boolean outcome. A non-null ParentExerciseErrorReport gives true;
        // a null payload or any NetError gives false, and the report contents are discarded.
        reportErrorsModel?.reportErrors(
            context, pid, sid,
            object : BaseCallback<ParentExerciseErrorReport?> {

                override fun onSuccess(data: ParentExerciseErrorReport?) {
                    if (PatchProxy.proxy(
                            arrayOf(data),
                            this,
                            changeQuickRedirect,
                            false,
                            48578,
                            arrayOf(ParentExerciseErrorReport::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Example: onSuccess(null) calls reportErrorsFinish(false), the same as a
                    // network failure.
                    mView?.reportErrorsFinish(data != null)
                }

                override fun onError(e: NetError?) {
                    if (PatchProxy.proxy(
                            arrayOf(e),
                            this,
                            changeQuickRedirect,
                            false,
                            48579,
                            arrayOf(NetError::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // The NetError itself is not passed on.
                    mView?.reportErrorsFinish(false)
                }
            }
        )
    }

    override fun saveStudyStep(context: Context, bookId: String, pageNum: Int, pid: String) {
        // pageNum is boxed into the argument array, while its declared type is the primitive int
        // class.
        if (PatchProxy.proxy(
                arrayOf(context, bookId, pageNum, pid),
                this,
                changeQuickRedirect,
                false,
                48571,
                arrayOf(Context::class.java, String::class.java, Int::class.javaPrimitiveType!!, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Both callback methods are empty, so neither success nor error of the save reaches the
        // view, and neither method has a PatchProxy hook.
        saveStudyStepModel?.saveStudyStep(
            context, bookId, pageNum, pid,
            object : BaseCallback<ParentExerciseSaveStudyStep?> {

                override fun onSuccess(data: ParentExerciseSaveStudyStep?) {}
                override fun onError(e: NetError?) {}
            }
        )
    }
}

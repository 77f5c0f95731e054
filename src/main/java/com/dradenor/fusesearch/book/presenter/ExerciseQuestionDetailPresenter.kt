/*
 * Presenter for a question detail screen that loads answer details and adds, removes or queries
 * wrong-book entries, passing each model callback on to the attached view. Its four models start
 * null. Each is created on first use of the matching method and reused after that. detachView
 * clears the view, cancels each existing model's request and drops the models, so the next call
 * after a detach builds fresh ones. Each method and callback first offers itself to Robust's
 * PatchProxy and skips its body when a patch reports isSupported; view updates use mView?., so
 * late results are dropped.
 */
package com.dradenor.fusesearch.book.presenter

import android.content.Context

import androidx.collection.ArrayMap

import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.book.contract.ExerciseQuestionDetailContract
import com.dradenor.fusesearch.book.model.ExerciseQuestionAddWrongModel
import com.dradenor.fusesearch.book.model.ExerciseQuestionDetailModel
import com.dradenor.fusesearch.book.model.ExerciseQuestionQueryWrongModel
import com.dradenor.fusesearch.book.model.ExerciseQuestionRemoveWrongModel
import com.dradenor.fusesearch.book.mvp.BaseCallback
import com.dradenor.fusesearch.book.mvp.BasePresenter
import com.dradenor.fusesearch.net.model.v1.ParentNotebookAddFrequent
import com.dradenor.fusesearch.net.model.v1.ParentNotebookFusedelmistakes
import com.dradenor.fusesearch.net.model.v1.PigaiDetailSearch

/**
 * Typing BasePresenter with the contract's View gives mView the view callbacks used below.
 */
class ExerciseQuestionDetailPresenter :
    BasePresenter<ExerciseQuestionDetailContract.View>(),
    ExerciseQuestionDetailContract.Presenter {

    /**
     * Patch hook shared by all PatchProxy calls in this class and in its anonymous callbacks.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null means the model has not been created yet or was released by detachView; each public
     * method creates its model on demand.
     */
    private var detailModel: ExerciseQuestionDetailModel? = null
    private var addWrongModel: ExerciseQuestionAddWrongModel? = null
    private var removeWrongModel: ExerciseQuestionRemoveWrongModel? = null
    private var queryWrongModel: ExerciseQuestionQueryWrongModel? = null

    /**
     * If a patch handles detachView, the super call is skipped too, so the view stays attached and
     * no request is cancelled.
     */
    override fun detachView() {
        // The argument and type arrays are empty because detachView takes no parameters.
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                48586,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Clearing the view first means any callback delivered after this point finds mView null
        // and updates nothing.
        super.detachView()
        // The ?. calls skip any model never created since the last detach.
        detailModel?.cancelRequest()
        addWrongModel?.cancelRequest()
        removeWrongModel?.cancelRequest()
        queryWrongModel?.cancelRequest()
        // Nulling the models after cancelling lets the checks in each method replace them with new
        // instances on the next request.
        detailModel = null
        addWrongModel = null
        removeWrongModel = null
        queryWrongModel = null
    }

    /**
     * sid is nullable and goes to the model as is, although its declared patch type is still
     * String.
     */
    override fun loadAllQuestionDetailData(context: Context, answerList: String, sid: String?) {
        if (PatchProxy.proxy(
                arrayOf(context, answerList, sid),
                this,
                changeQuickRedirect,
                false,
                48582,
                arrayOf(Context::class.java, String::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The first call builds the model and later calls reuse it until detachView releases it.
        if (detailModel == null) {
            detailModel = ExerciseQuestionDetailModel()
        }
        detailModel?.loadAllQuestionDetailData(
            context, answerList, sid,
            object : BaseCallback<PigaiDetailSearch?> {

                override fun onSuccess(data: PigaiDetailSearch?) {
                    // Here this is the anonymous callback object, not the presenter.
                    if (PatchProxy.proxy(
                            arrayOf(data),
                            this,
                            changeQuickRedirect,
                            false,
                            48590,
                            arrayOf(PigaiDetailSearch::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // A null PigaiDetailSearch is still reported as a success.
                    mView?.loadExerciseQuestionDetailDataSuccess(data)
                }

                override fun onError(e: NetError?) {
                    if (PatchProxy.proxy(
                            arrayOf(e),
                            this,
                            changeQuickRedirect,
                            false,
                            48591,
                            arrayOf(NetError::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    mView?.loadExerciseQuestionDetailDataError(e)
                }
            }
        )
    }

    override fun addWrongBook(context: Context, addType: Int, tid: String) {
        // addType is boxed for PatchProxy, while its declared type is the primitive int class.
        if (PatchProxy.proxy(
                arrayOf(context, addType, tid),
                this,
                changeQuickRedirect,
                false,
                48583,
                arrayOf(
                    Context::class.java, Int::class.javaPrimitiveType!!, String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (addWrongModel == null) {
            addWrongModel = ExerciseQuestionAddWrongModel()
        }
        // The add result and error are passed unchanged to the view's add-wrong-book methods.
        addWrongModel?.addWrongBook(
            context, addType, tid,
            object : BaseCallback<ParentNotebookAddFrequent?> {

                override fun onSuccess(data: ParentNotebookAddFrequent?) {
                    if (PatchProxy.proxy(
                            arrayOf(data),
                            this,
                            changeQuickRedirect,
                            false,
                            48587,
                            arrayOf(ParentNotebookAddFrequent::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    mView?.addWrongBookSuccess(data)
                }

                override fun onError(e: NetError?) {
                    if (PatchProxy.proxy(
                            arrayOf(e),
                            this,
                            changeQuickRedirect,
                            false,
                            48588,
                            arrayOf(NetError::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    mView?.addWrongBookError(e)
                }
            }
        )
    }

    override fun removeWrongBook(context: Context, wids: String) {
        if (PatchProxy.proxy(
                arrayOf(context, wids),
                this,
                changeQuickRedirect,
                false,
                48584,
                arrayOf(
                    Context::class.java, String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // As in addWrongBook, repeated removals share this one instance until detachView.
        if (removeWrongModel == null) {
            removeWrongModel = ExerciseQuestionRemoveWrongModel()
        }
        removeWrongModel?.removeWrongBook(
            context, wids,
            object : BaseCallback<ParentNotebookFusedelmistakes?> {

                override fun onSuccess(data: ParentNotebookFusedelmistakes?) {
                    if (PatchProxy.proxy(
                            arrayOf(data),
                            this,
                            changeQuickRedirect,
                            false,
                            48596,
                            arrayOf(ParentNotebookFusedelmistakes::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    mView?.removeWrongBookSuccess(data)
                }

                override fun onError(e: NetError?) {
                    if (PatchProxy.proxy(
                            arrayOf(e),
                            this,
                            changeQuickRedirect,
                            false,
                            48597,
                            arrayOf(NetError::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    mView?.removeWrongBookError(e)
                }
            }
        )
    }

    override fun queryAddWrongBook(context: Context, addType: Int, tids: String) {
        if (PatchProxy.proxy(
                arrayOf(context, addType, tids),
                this,
                changeQuickRedirect,
                false,
                48585,
                arrayOf(Context::class.java, Int::class.javaPrimitiveType, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Same on-demand pattern; detachView is the only place that resets this model to null.
        if (queryWrongModel == null) {
            queryWrongModel = ExerciseQuestionQueryWrongModel()
        }
        // The query result arrives as an ArrayMap of strings and reaches the view as is, including
        // null.
        queryWrongModel?.queryAddWrongBook(
            context, addType, tids,
            object : BaseCallback<ArrayMap<String, String>?> {

                override fun onSuccess(data: ArrayMap<String, String>?) {
                    // The patch signature lists the raw ArrayMap class, since generic type
                    // arguments are erased at runtime.
                    if (PatchProxy.proxy(
                            arrayOf(data),
                            this,
                            changeQuickRedirect,
                            false,
                            48593,
                            arrayOf(ArrayMap::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    mView?.queryAddWrongBookSuccess(data)
                }

                override fun onError(e: NetError?) {
                    if (PatchProxy.proxy(
                            arrayOf(e),
                            this,
                            changeQuickRedirect,
                            false,
                            48594,
                            arrayOf(NetError::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // The NetError reaches the view unchanged and may be null.
                    mView?.queryAddWrongBookError(e)
                }
            }
        )
    }
}

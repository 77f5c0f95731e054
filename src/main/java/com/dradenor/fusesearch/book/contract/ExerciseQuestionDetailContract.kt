/*
 * Defines the contract for the single-question detail screen. `Model` takes callbacks, `Presenter`
 * has the same four operations without them, and `View` has a success and an error method for
 * each. `ViewAdapter` and `ModelAdapter` are open classes with empty bodies, so a subclass
 * overrides only what it needs. Each `ModelAdapter` method except `cancelRequest` asks
 * `PatchProxy` and then returns either way, never calling the callback. Each adapter has its own
 * `changeQuickRedirect` in its companion.
 */
package com.dradenor.fusesearch.book.contract

import android.content.Context

import androidx.collection.ArrayMap

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.baidu.homework.common.net.NetError
import com.dradenor.fusesearch.book.mvp.BaseCallback
import com.dradenor.fusesearch.book.mvp.BaseView
import com.dradenor.fusesearch.net.model.v1.ParentNotebookAddFrequent
import com.dradenor.fusesearch.net.model.v1.ParentNotebookFusedelmistakes
import com.dradenor.fusesearch.net.model.v1.PigaiDetailSearch

/**
 * This is a class rather than an interface; it only nests the interfaces and the two adapters.
 */
class ExerciseQuestionDetailContract {
    /**
     * `answerList`, `tids` and `wids` are single strings, while `addWrongBook` takes one `tid`.
     * `sid` is nullable only in `loadAllQuestionDetailData`.
     */
    interface Model {
        /**
         * 取消请求
         */
        fun cancelRequest()

        /**
         * 获取单题解析内容
         */
        fun loadAllQuestionDetailData(context: Context, answerList: String, sid: String?, callback: BaseCallback<PigaiDetailSearch?>?)

        /**
         * 加入错题本
         */
        fun addWrongBook(context: Context, addType: Int, tid: String, callback: BaseCallback<ParentNotebookAddFrequent?>?)

        /**
         * 移除错题本
         */
        fun removeWrongBook(context: Context, wids: String, callback: BaseCallback<ParentNotebookFusedelmistakes?>?)

        /**
         * 查看是否在错题本
         */
        fun queryAddWrongBook(context: Context, addType: Int, tids: String, callback: BaseCallback<ArrayMap<String, String>?>?)
    }

    /**
     * `Presenter` has no `cancelRequest`, so only code that holds a `Model` can cancel.
     */
    interface Presenter {
        /**
         * 获取单题解析内容
         */
        fun loadAllQuestionDetailData(context: Context, answerList: String, sid: String?)

        /**
         * 加入错题本
         */
        fun addWrongBook(context: Context, addType: Int, tid: String)

        /**
         * 移除错题本
         */
        fun removeWrongBook(context: Context, wids: String)

        /**
         * 查看是否在错题本
         */
        fun queryAddWrongBook(context: Context, addType: Int, tids: String)
    }

    /**
     * `queryAddWrongBookSuccess` receives a nullable `ArrayMap<String, String>` rather than a
     * response model.
     */
    interface View : BaseView {
        /**
         * 获取单题解析成功回调
         */
        fun loadExerciseQuestionDetailDataSuccess(data: PigaiDetailSearch?)

        /**
         * 获取单题解析失败回调
         */
        fun loadExerciseQuestionDetailDataError(e: NetError?)

        /**
         * 加入错题本成功回调
         */
        fun addWrongBookSuccess(data: ParentNotebookAddFrequent?)

        /**
         * 加入错题本失败回调
         */
        fun addWrongBookError(e: NetError?)

        /**
         * 移除错题本成功回调
         */
        fun removeWrongBookSuccess(data: ParentNotebookFusedelmistakes?)

        /**
         * 移除错题本失败回调
         */
        fun removeWrongBookError(e: NetError?)

        /**
         * 查看是否在错题本成功回调
         */
        fun queryAddWrongBookSuccess(data: ArrayMap<String, String>?)

        /**
         * 查看是否在错题本失败回调
         */
        fun queryAddWrongBookError(e: NetError?)
    }

    /**
     * Every override is empty, so a subclass that overrides only the success methods ignores
     * errors.
     */
    open class ViewAdapter : View {
        override fun loadExerciseQuestionDetailDataSuccess(data: PigaiDetailSearch?) {

        }

        override fun loadExerciseQuestionDetailDataError(e: NetError?) {

        }

        override fun addWrongBookSuccess(data: ParentNotebookAddFrequent?) {

        }

        override fun addWrongBookError(e: NetError?) {

        }

        override fun removeWrongBookSuccess(data: ParentNotebookFusedelmistakes?) {

        }

        override fun removeWrongBookError(e: NetError?) {

        }

        override fun queryAddWrongBookSuccess(data: ArrayMap<String, String>?) {

        }

        override fun queryAddWrongBookError(e: NetError?) {

        }

        /**
         * This is separate from `ModelAdapter`'s field of the same name, and no `ViewAdapter`
         * method reads it.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }


    /**
     * Subclassing this without overriding a method leaves that method's callback uncalled.
     */
    open class ModelAdapter : Model {
        /**
         * Unlike the other four methods, this has no `PatchProxy` call and does nothing.
         */
        override fun cancelRequest() {

        }

        override fun loadAllQuestionDetailData(context: Context, answerList: String, sid: String?, callback: BaseCallback<PigaiDetailSearch?>?) {
            // The argument array and the class array line up: context, `answerList`, `sid` and
            // callback. After the check the method returns either way.
            if (PatchProxy.proxy(arrayOf(context, answerList, sid, callback), this, changeQuickRedirect, false, 48492,
                    arrayOf(Context::class.java, String::class.java, String::class.java, BaseCallback::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun addWrongBook(context: Context, addType: Int, tid: String, callback: BaseCallback<ParentNotebookAddFrequent?>?) {
            // `addType` is boxed in the argument array, but its class entry is
            // `Int::class.javaPrimitiveType`, so the signature lists it as a primitive int.
            if (PatchProxy.proxy(arrayOf(context, addType, tid, callback), this, changeQuickRedirect, false, 48493,
                    arrayOf(Context::class.java, Int::class.javaPrimitiveType, String::class.java, BaseCallback::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun removeWrongBook(context: Context, wids: String, callback: BaseCallback<ParentNotebookFusedelmistakes?>?) {
            if (PatchProxy.proxy(arrayOf(context, wids, callback), this, changeQuickRedirect, false, 48494,
                    arrayOf(Context::class.java, String::class.java, BaseCallback::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun queryAddWrongBook(context: Context, addType: Int, tids: String, callback: BaseCallback<ArrayMap<String, String>?>?) {
            // This uses the same pattern as `addWrongBook`, with `tids` in place of `tid` and a
            // map callback.
            if (PatchProxy.proxy(arrayOf(context, addType, tids, callback), this, changeQuickRedirect, false, 48495,
                    arrayOf(Context::class.java, Int::class.javaPrimitiveType, String::class.java, BaseCallback::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

}

/*
 * Fetches explanation details for questions identified by a sid and an index, caches each outcome
 * and reports it to registered listeners. A cache miss in getExplainResult goes through add and
 * addModel into mData. requestNext then starts at most MAX_REQUEST single requests through
 * requestDetail, and keeps the in-flight ones in mRequestArray. Each completion goes through
 * handleResult, which stores the outcome in resultData and notifies listeners, then through
 * removeRequest to free the slot, then back to requestNext for the next waiting entry. addAllModel
 * instead replaces the queue and posts it as one batch, release cancels tracked requests and
 * clears state, and reloadDetail puts a failed entry back in line.
 */
package com.dradenor.fusesearch.search.queue

import android.app.Activity
import androidx.collection.ArrayMap
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.common.utils.TextUtil
import com.baidu.media.NetRequest2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.net.model.v1.ExplainHasentry
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every method here, including those of the nested types and the anonymous listeners, first asks
 * PatchProxy.proxy whether it supports a replacement. If isSupported is true, the method returns
 * that result and skips its own body.
 */
class FuseExplainDetailQueue(val mActivity: Activity) {

    interface OnExplainDataListener {
        /**
         * Called once per handleResult call, for both success and failure; detailResult.code tells
         * which it was.
         */
        fun onExplainRequestFinish(detailResult: ExplainDetailResult)
    }

    /**
     * One queued request. The status field moves from STATUS_INIT to STATUS_LOADING, and then to
     * STATUS_SUCCESS or STATUS_FAILED as the request runs.
     */
    data class ExplainDetailRequestModel(
        var sid: String = "",
        var style: Int = 0,
        var errorFormula: String = "",
        var question: String = "",
        var index: Int = 0,
        var status: Int = 0//当前状态 0 未开始 1 请求中 2 成功 -1 失败
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Compares every field, status included, so two entries stop being equal as soon as one of
         * them changes state.
         */
        override fun equals(other: Any?): Boolean {
            val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 50215, arrayOf(Any::class.java), Boolean::class.java)
            if (proxy.isSupported) {
                return (proxy.result as Boolean)
            }
            if (this === other) return true
            if (other !is ExplainDetailRequestModel) return false

            if (sid != other.sid) return false
            if (style != other.style) return false
            if (errorFormula != other.errorFormula) return false
            if (question != other.question) return false
            if (index != other.index) return false
            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50214, arrayOf<Class<*>>(), Int::class.java)
            if (proxy.isSupported) {
                return (proxy.result as Int)
            }
            // Starts from the sid hash and multiplies by 31 before each next field. For example, a
            // sid hash of h and style 2 give 31*h+2 before errorFormula is folded in.
            var result = sid.hashCode()
            result = 31 * result + style
            result = 31 * result + errorFormula.hashCode()
            result = 31 * result + question.hashCode()
            result = 31 * result + index
            result = 31 * result + status
            return result
        }
    }

    /**
     * The outcome of one request, returned from the cache and passed to listeners. playNum
     * defaults to -1, but handleResult always passes its own value; failure paths pass 0.
     */
    data class ExplainDetailResult(
        var sid: String = "",
        var code: Int = 0,
        var question: String = "",
        var platId: String = "",
        var playNum: Int = -1,
        var index: Int = 0,
        var avatar: String?

    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Field-by-field equality over all seven properties. A null avatar equals only a null
         * avatar.
         */
        override fun equals(other: Any?): Boolean {
            val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 50223, arrayOf(Any::class.java), Boolean::class.java)
            if (proxy.isSupported) {
                return (proxy.result as Boolean)
            }
            if (this === other) return true
            if (other !is ExplainDetailResult) return false

            if (sid != other.sid) return false
            if (code != other.code) return false
            if (question != other.question) return false
            if (platId != other.platId) return false
            if (playNum != other.playNum) return false
            if (index != other.index) return false
            if (avatar != other.avatar) return false

            return true
        }

        override fun hashCode(): Int {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50222, arrayOf<Class<*>>(), Int::class.java)
            if (proxy.isSupported) {
                return (proxy.result as Int)
            }
            // Same 31-multiplier scheme as the request model; a null avatar adds 0.
            var result = sid.hashCode()
            result = 31 * result + code
            result = 31 * result + question.hashCode()
            result = 31 * result + platId.hashCode()
            result = 31 * result + playNum
            result = 31 * result + index
            result = 31 * result + (avatar?.hashCode() ?: 0)
            return result
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The single-request path therefore has at most one request in flight at a time.
         */
        private const val MAX_REQUEST = 1

        const val STATUS_INIT = 0//未请求

        const val STATUS_LOADING = 1 //请求中

        const val STATUS_SUCCESS = 2;//请求成功

        const val STATUS_FAILED = -1//请求失败

        /**
         * CODE_SUCCESS marks a loaded result. CODE_FAILED covers a null response, and
         * CODE_NO_NETWORK means requestDetail skipped the call because there was no connection.
         */
        const val CODE_SUCCESS = 0

        const val CODE_FAILED = -1

        const val CODE_NO_NETWORK = -2
    }

    /**
     * The queue in insertion order; requestNext scans it from the front for STATUS_INIT entries.
     */
    private val mData = arrayListOf<ExplainDetailRequestModel>()

    /**
     * In-flight single requests keyed by model index. Its size is the number of occupied slots
     * checked against MAX_REQUEST. Batch posts from requestAllDetail are not stored here.
     */
    private val mRequestArray = ArrayMap<Int, NetRequest2<*>>()

    private var mDataListener: MutableList<OnExplainDataListener> = mutableListOf()

    /**
     * Finished outcomes, failures included, keyed by getResultKey. A failed entry keeps returning
     * its failure from getExplainResult until reloadDetail removes it.
     */
    private var resultData: MutableMap<String, ExplainDetailResult> = mutableMapOf()

    /**
     * Returns the queue size after the call.
     */
    private fun add(
        sid: String,
        style: Int = 0,
        errorFormula: String,
        question: String,
        mergeIndex: Int
    ): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any>(sid, java.lang.Integer.valueOf(style), errorFormula, question, java.lang.Integer.valueOf(mergeIndex)), this, changeQuickRedirect, false, 50193, arrayOf<Class<*>>(String::class.java, Integer.TYPE, String::class.java, String::class.java, Integer.TYPE), Int::class.java)
        if (proxy.isSupported) {
            return (proxy.result as Int)
        }
        // A known sid/index pair is not added twice. In that case only requestNext runs, so the
        // queue still gets nudged.
        if (getModel(sid, mergeIndex) == null) {
            val model = ExplainDetailRequestModel(sid, style, errorFormula, question, mergeIndex)
            addModel(model)
        } else {
            requestNext()
        }
        return mData.size
    }

    private fun addModel(model: ExplainDetailRequestModel) {
        if (PatchProxy.proxy(arrayOf<Any>(model), this, changeQuickRedirect, false, 50196, arrayOf<Class<*>>(ExplainDetailRequestModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // The model must be in mData before requestNext runs, because requestNext only looks at
        // mData.
        mData.add(model)
        requestNext()
    }

    private fun getModel(sid: String, index: Int): ExplainDetailRequestModel? {
        val proxy = PatchProxy.proxy(arrayOf<Any>(sid, Integer.valueOf(index)), this, changeQuickRedirect, false, 50197, arrayOf<Class<*>>(String::class.java, Integer.TYPE), ExplainDetailRequestModel::class.java)
        if (proxy.isSupported) {
            return (proxy.result as ExplainDetailRequestModel?)
        }
        // Linear search; the first entry matching both index and sid wins.
        if (!mData.isEmpty()) {
            mData.forEach {
                if (it.index == index && it.sid == sid) {
                    return it
                }
            }
        }
        return null
    }


    /**
     * Key is the index, a colon, then the sid, e.g. sid "ab" and index 3 give "3:ab".
     */
    private fun getResultKey(sid: String, mergeIndex: Int): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(sid, Integer.valueOf(mergeIndex)), this, changeQuickRedirect, false, 50205, arrayOf<Class<*>>(String::class.java, Integer.TYPE), String::class.java)
        return if (proxy.isSupported) {
            (proxy.result as String)
        } else "$mergeIndex:$sid"
    }

    private fun requestAllDetail(list: ArrayList<ExplainDetailRequestModel>) {
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 50200, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
            return
        }
        // Every entry is marked STATUS_LOADING while the batch is built, so requestNext will not
        // send any of them again on its own.
        val jsonArray = JSONArray()
        list.iterator().forEach { entry ->
            val json = JSONObject()
            json.put("errorFormula", entry.errorFormula)
            json.put("question", entry.question)
            json.put("style", entry.style)
            jsonArray.put(json)
            entry.status = STATUS_LOADING
        }
        // An empty list posts nothing, which also keeps list[0] from being read when it does not
        // exist.
        if (jsonArray.length() != 0) {
            // The whole batch is sent under the sid of its first entry.
            val input = ExplainHasentry.Input.buildInput(jsonArray.toString(), list[0].sid)
            Net.post(
                mActivity, input,
                object : Net.SuccessListener<ExplainHasentry>() {
                    override fun onResponse(response: ExplainHasentry?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 50224, arrayOf<Class<*>>(ExplainHasentry::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        // Response items are matched to the request list by position, so item i
                        // fills list[i]. A null list reports nothing and just moves the queue on.
                        if (response?.list != null) {
                            response.list.iterator().withIndex()
                                .forEach(fun(count: IndexedValue<ExplainHasentry.ListItem>) {
                                    val i = count.index
                                    val it = count.value
                                    list[i].let { model ->
                                        model.status = STATUS_SUCCESS
                                        handleResult(
                                            CODE_SUCCESS,
                                            model,
                                            it.question,
                                            it.platId,
                                            it.playNum,
                                            it.avatar
                                        )
                                    }
                                    TextUtil.isEmpty(it.platId)
                                })
                        }
                        requestNext()
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(netError: NetError?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(netError), this, changeQuickRedirect, false, 50226, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        // The error path marks every batch entry failed so reloadDetail can retry
                        // it, then moves the queue on.
                        val code = netError?.errorCode?.errorNo ?: -1
                        list.forEach { model ->
                            model.status = STATUS_FAILED
                            handleResult(code, model, "", "", 0, "")
                        }
                        requestNext()
                    }
                })
        }
    }

    private fun requestDetail(model: ExplainDetailRequestModel) {
        if (PatchProxy.proxy(arrayOf<Any>(model), this, changeQuickRedirect, false, 50201, arrayOf<Class<*>>(ExplainDetailRequestModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without a connection the entry fails at once with CODE_NO_NETWORK. The slot is freed and
        // the next entry is tried, so an offline queue fails its remaining STATUS_INIT entries one
        // after another.
        if (!NetUtils.isNetworkConnected()) {
            model.status = STATUS_FAILED
            handleResult(CODE_NO_NETWORK, model, "", "", 0, "")
            removeRequest(model.index)
            requestNext()
            return
        }
        // The server takes an array even for one question, so the request is wrapped as a
        // single-element JSON array.
        val array = JSONArray()
        val obj1 = JSONObject()
        obj1.put("errorFormula", model.errorFormula)
        obj1.put("question", model.question)
        obj1.put("style", model.style)

        array.put(obj1)
        if (array.length() != 0) {
            val input = ExplainHasentry.Input.buildInput(array.toString(), model.sid)
            val request = Net.post(
                mActivity, input,
                object : Net.SuccessListener<ExplainHasentry>() {
                    override fun onResponse(response: ExplainHasentry?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 50227, arrayOf<Class<*>>(ExplainHasentry::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        // Every item in the response calls handleResult. If there are several,
                        // listeners hear each one and resultData keeps the last.
                        if (response != null) {
                            response.list.iterator()
                                .forEach(fun(it: ExplainHasentry.ListItem) {
                                    model.status = STATUS_SUCCESS
                                    handleResult(
                                        CODE_SUCCESS,
                                        model,
                                        it.question,
                                        it.platId,
                                        it.playNum,
                                        it.avatar
                                    )
                                })
                        } else {
                            model.status = STATUS_FAILED
                            handleResult(CODE_FAILED, model, "", "", 0, "")
                        }
                        // The slot is freed before requestNext, otherwise requestNext would still
                        // see the slot taken and start nothing.
                        removeRequest(model.index)
                        requestNext()
                    }
                },
                object : Net.ErrorListener() {
                    override fun onErrorResponse(netError: NetError?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(netError), this, changeQuickRedirect, false, 50229, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        model.status = STATUS_FAILED
                        val code = netError?.errorCode?.errorNo ?: -1
                        handleResult(code, model, "", "", 0, "")
                        removeRequest(model.index)
                        requestNext()
                    }

                })
            // If a listener already ran and changed the status before Net.post returned, the
            // request is not stored, so a finished request cannot hold the slot.
            if (model.status==STATUS_LOADING) {
                mRequestArray.put(model.index, request)
            }
        }
    }


    private fun requestNext() {
        if ((PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50199, arrayOf<Class<*>>(), Void.TYPE)).isSupported) {
            return
        }
        // Free slots equal MAX_REQUEST minus the tracked requests. With MAX_REQUEST 1 and one
        // request tracked this is 0 and nothing starts; with none tracked it is 1.
        val emptyCount = MAX_REQUEST - mRequestArray.size
        if (emptyCount <= 0) {
            return
        }
        if (emptyCount > 0) {
            // realIndex counts down the free slots. With one slot, the first STATUS_INIT entry is
            // marked loading and requested, then the loop returns.
            var realIndex = emptyCount
            for (i in 0 until mData.size) {
                val entry = mData[i]
                if (entry.status == STATUS_INIT) {
                    // The status is set before requestDetail runs, which is what lets
                    // requestDetail store the request when it runs.
                    entry.status = STATUS_LOADING
                    requestDetail(entry)
                    if (--realIndex <= 0) return
                }
            }
        }
    }

    fun addAllModel(models: ArrayList<ExplainDetailRequestModel>) {
        if (PatchProxy.proxy(arrayOf<Any>(models), this, changeQuickRedirect, false, 50195, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
            return
        }
        // Replaces the whole queue. Earlier cached results in resultData stay in place.
        mData.clear()
        mData.addAll(models)
        // The batch gets a copy of the list, so later changes to mData do not change it. The
        // models themselves are shared, so status updates show in both.
        requestAllDetail(ArrayList(mData))
    }

    fun addExplainDataListener(listener: OnExplainDataListener) {
        if ((PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 50190, arrayOf<Class<*>>(OnExplainDataListener::class.java), Void.TYPE)).isSupported) {
            return
        }
        // Listeners are kept in the order added and are not removed by release.
        mDataListener.add(listener)
    }

    fun getExplainResult(sid: String, style: Int = 0, errorFormula: String, question: String, index: Int): ExplainDetailResult? {
        val result = PatchProxy.proxy(arrayOf<Any>(sid, java.lang.Integer.valueOf(style), errorFormula, question, java.lang.Integer.valueOf(index)), this, changeQuickRedirect, false, 50191, arrayOf<Class<*>>(String::class.java, Integer.TYPE, String::class.java, String::class.java, Integer.TYPE), ExplainDetailResult::class.java)
        if (result.isSupported) {
            return result.result as ExplainDetailResult?
        }
        // For example, sid "ab" with index 3 is looked up under "3:ab".
        val data = resultData[getResultKey(sid, index)]
        // On a miss this returns null and queues the request; the value arrives later through the
        // listeners. A cached failure is returned as it is and does not queue a request.
        if (data == null) {
            add(sid, style, errorFormula, question, index)
        }
        return data
    }

    /**
     * Called from every completion path. Success passes server values; failure passes empty
     * strings and 0.
     */
    internal fun handleResult(code: Int, model: ExplainDetailRequestModel, question: String, platId: String, playNum: Int = 0, avatar: String) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(code), model, question, platId, Integer.valueOf(playNum), avatar), this, changeQuickRedirect, false, 50202, arrayOf<Class<*>>(Integer.TYPE, ExplainDetailRequestModel::class.java, String::class.java, String::class.java, Integer.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }

        ExplainDetailResult(
                model.sid,
                code,
                question,
                platId,
                playNum,
                model.index,
                avatar
        ).apply {
            // Overwrites any earlier result for the same sid and index before the listeners run,
            // so a listener calling getExplainResult sees the new value.
            resultData[getResultKey(model.sid, model.index)] = this
            mDataListener.forEach { it.onExplainRequestFinish(this) }
        }
    }

    fun release() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50206, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Only requests tracked in mRequestArray are cancelled here.
        if (mRequestArray.size > 0) {
            (0 until mRequestArray.size).forEach {
                val valueAt = mRequestArray.valueAt(it)
                valueAt?.cancel()
            }
        }
        // After the clear, getModel finds nothing and getExplainResult misses, so later calls
        // start from an empty queue; the listeners stay registered.
        mData.clear()
        mRequestArray.clear()
        resultData.clear()
    }

    fun reloadDetail(sid: String, index: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(sid, Integer.valueOf(index)), this, changeQuickRedirect, false, 50198, arrayOf<Class<*>>(String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Only a STATUS_FAILED entry is retried. Loading, successful and unknown entries are left
        // alone.
        getModel(sid, index)?.let {
            if (it.status== STATUS_FAILED) {
                // The cached failure is dropped first so getExplainResult misses again. The status
                // goes back to STATUS_INIT so requestNext treats the entry as not yet sent.
                resultData.remove(getResultKey(sid, index))
                it.status = STATUS_INIT
                requestNext()
            }
        }
    }

    internal fun removeRequest(index: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(index)), this, changeQuickRedirect, false, 50204, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Frees the slot held under this index so requestNext can start another request.
        mRequestArray.remove(index)
    }
}

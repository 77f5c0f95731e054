/*
 * Queues detail lookups for (sid, index) entries against the wrong-notebook endpoint, runs them
 * one at a time, and caches each returned wrong-notebook state. add stores an entry and calls
 * requestNext, which fills free request slots: first with the priority model if it is still INIT,
 * then with INIT entries in insertion order. Each request's success or error callback marks its
 * model, passes a DetailResult through handleResult to the listener, frees its slot and calls
 * requestNext again, so the queue drains itself. State is shared across the entry list, the
 * in-flight request map and the result cache, and release cancels and clears all three.
 */
package com.dradenor.fusesearch.search.queue

import android.app.Activity
import androidx.collection.ArrayMap
import com.baidu.homework.common.log.CommonLog
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetUtils
import com.baidu.media.NetRequest2
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.net.model.v1.ParentNotebookInwrongnotebook
import org.json.JSONObject

class FuseOralInWrongBookDetailQueue(val mActivity: Activity) {

    private val log = CommonLog.getLog("FuseDetailQueue")

    /**
     * This entry is started ahead of the queue by requestNext, but only while its status is INIT.
     * It stays set after loading and is then skipped.
     */
    private var mHighRequestModel: DetailRequestModel? = null

    private val mData: MutableList<DetailRequestModel> = mutableListOf()

    /**
     * In-flight requests are keyed by entry index alone. Its size is what requestNext counts
     * against MAX_REQUEST.
     */
    private val mRequestArray = ArrayMap<Int, NetRequest2<*>?>()

    /**
     * Keyed by getResultKey. Only responses with a non-empty list write here, so a failed entry
     * has no cached result.
     */
    private var resultData: MutableMap<String, DetailResult> =
        mutableMapOf<String, DetailResult>()

    /**
     * Called for every finished request, failures included, with the code in the result.
     */
    var mDataListener: OnOralDetailDataListener? = null

    private fun addModel(model: DetailRequestModel) {
        mData.add(model)
        requestNext()
    }

    /**
     * Scans linearly for an entry matching both index and sid, returning the first match or null.
     */
    private fun getModel(sid: String?, index: Int): DetailRequestModel? {
        if (mData.isNotEmpty()) {
            mData.forEach {
                if (it.index == index && it.sid == sid) {
                    return it
                }
            }
        }
        return null
    }

    interface OnOralDetailDataListener {
        fun onOralWrongBookDetailRequestFinish(detailResult: DetailResult)
    }

    fun requestNext() {
        // With MAX_REQUEST 1, one request in flight gives 1 - 1 = 0 and nothing starts; none in
        // flight gives 1.
        val requestCount = MAX_REQUEST - mRequestArray.size
        var newCount = requestCount
        if (newCount > 0) {
            if (mHighRequestModel != null && mHighRequestModel?.status == STATUS_INIT) {
                mHighRequestModel?.status = STATUS_LOADING
                requestDetail(mHighRequestModel!!)
                // Subtracting the whole free count rather than one lets the priority entry take
                // every free slot, so no queued entry starts alongside it.
                newCount -= requestCount
            }
            if (newCount > 0) {
                // Entries are scanned in insertion order; LOADING, SUCCESS and FAILED entries are
                // skipped.
                for (index in 0 until mData.size) {
                    val itemModel = mData[index]
                    if (itemModel.status == STATUS_INIT) {
                        itemModel.status = STATUS_LOADING
                        requestDetail(itemModel)
                        newCount -= 1
                        if (newCount <= 0) {
                            break
                        }
                    }
                }
            }
        }
    }

    fun add(
        sid: String,
        style: Int = 0,
        errorFormula: String,
        question: String,
        mergeIndex: Int,
        correctFormula: String
    ): Int {
        // When adding is disabled by config, nothing is queued and the current size is still
        // returned.
        if (!CorrectManager.getCorrectConfig().isShowAddWrong) {
            return mData.size
        }
        when (val findModel = getModel(sid, mergeIndex)) {
            null -> {
                val newModel = DetailRequestModel(
                    sid,
                    style,
                    errorFormula,
                    question,
                    index = mergeIndex
                )
                newModel.correctFormula = correctFormula
                addModel(newModel)
            }
            else -> {
                // An existing entry that has no stored result and is not loading is reset to INIT
                // so it is requested again; one with a result is left alone.
                if (getOralResult(sid, mergeIndex) == null && findModel.status != STATUS_LOADING) {
                    findModel.status = STATUS_INIT
                    requestNext()
                }
            }
        }
        // This is the total entry count, not the position of the added entry.
        return mData.size
    }

    fun getOralResult(sid: String, index: Int): DetailResult? {
        return resultData[getResultKey(sid, index)]
    }

    private fun getResultKey(sid: String, mergeIndex: Int): String {
        // The key is the index, a colon, then the sid, e.g. sid "ab" with index 12 gives "12:ab".
        return "$mergeIndex:$sid"
    }

    private fun requestDetail(detailRequestModel: DetailRequestModel) {
        // Without a network the entry fails at once with CODE_NO_NETWORK and nothing is sent.
        // requestNext then moves on, so each later INIT entry fails the same way.
        if (!NetUtils.isNetworkConnected()) {
            detailRequestModel.status = STATUS_FAILED
            handleResult(CODE_NO_NETWORK,detailRequestModel, null)
            removeRequest(detailRequestModel.index)
            requestNext()
            return
        }
        val errorInfo = JSONObject().apply {
            put("errorFormula", detailRequestModel.errorFormula)
            put("correctFormula", detailRequestModel.correctFormula)
            put("question", detailRequestModel.question)
            put("style", detailRequestModel.style)
        }
        // The four formula and question fields travel as one JSON string beside the sid and style.
        val input = ParentNotebookInwrongnotebook.Input.buildInput(5,
            detailRequestModel.style, "", detailRequestModel.sid, errorInfo.toString()
        )
        val request = Net.post(mActivity, input,
            object : Net.SuccessListener<ParentNotebookInwrongnotebook>() {
                override fun onResponse(response: ParentNotebookInwrongnotebook?) {
                    if (response != null) {
                        // A response with an empty list is treated as a failure, the same as a
                        // null response.
                        if (response.list.isNotEmpty()) {
                            detailRequestModel.status = STATUS_SUCCESS
                            handleResult(CODE_SUCCESS, detailRequestModel, response)
                        } else {
                            detailRequestModel.status = STATUS_FAILED
                            handleResult(CODE_FAILED, detailRequestModel, null)
                        }
                    } else {
                        detailRequestModel.status = STATUS_FAILED
                        handleResult(CODE_FAILED, detailRequestModel, null)
                    }
                    // The slot must be freed before requestNext, because requestNext sizes its
                    // work from mRequestArray.
                    removeRequest(detailRequestModel.index)
                    requestNext()
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(netError: NetError?) {
                    detailRequestModel.status = STATUS_FAILED
                    // The listener gets the network error number when there is one, else
                    // CODE_FAILED.
                    handleResult(
                        netError?.errorCode?.errorNo ?: CODE_FAILED,
                        detailRequestModel,
                        null
                    )
                    removeRequest(detailRequestModel.index)
                    requestNext()
                }

            })
        // If a callback already ran inside Net.post, the status has changed and the slot was
        // already freed. Storing the request then would hold the only slot and stall the queue.
        if (detailRequestModel.status == STATUS_LOADING) {
            mRequestArray[detailRequestModel.index] = request
        }
    }

    internal fun handleResult(
        code: Int,
        request: DetailRequestModel,
        response: ParentNotebookInwrongnotebook?
    ) {
        // A null response or empty list stores nothing, but the listener gets a result carrying
        // the code. Every list
        // item writes the same key, so the last item is the stored result, but the listener hears
        // each one.
        if (response?.list.isNullOrEmpty()) {
            mDataListener?.onOralWrongBookDetailRequestFinish(
                DetailResult(code, request.sid, request.index)
            )
            return
        }
        response?.list?.forEach {
            val result = DetailResult(
                code,
                request.sid,
                request.index,
                wid = it.wid,
                inWrongNotebook = it.inWrongNotebook
            )
            resultData[getResultKey(request.sid, request.index)] = result
            mDataListener?.onOralWrongBookDetailRequestFinish(result)
        }

    }

    /**
     * Cancels each in-flight request, then drops entries, priority and cached results; the
     * listener is kept.
     */
    fun release() {
        if (mRequestArray.size > 0) {
            for (index in 0 until mRequestArray.size) {
                mRequestArray.valueAt(index)?.cancel()
            }
        }
        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        resultData.clear()
    }

    //重新加载数据
    fun reloadDetail(sid: String, index: Int) {
        val model = getModel(sid, index) ?: return
        // Only failed entries are reloaded; loading or finished ones are ignored. Making it the
        // priority model starts it before other queued entries.
        if (model.status == STATUS_FAILED) {
            resultData.remove(getResultKey(sid, index))
            model.status = STATUS_INIT
            mHighRequestModel = model
            requestNext()
        }
    }

    internal fun removeRequest(index: Int) {
        mRequestArray.remove(index)
    }

    /**
     * Only records the priority and starts nothing. It takes effect at the next requestNext, and
     * only if the entry is INIT; an unknown pair is ignored.
     */
    fun setHighModel(sid: String, index: Int) {
        val model = getModel(sid, index) ?: return
        mHighRequestModel = model
    }

    companion object {
        /**
         * Caps the queue at one concurrent request.
         */
        private const val MAX_REQUEST = 1
        const val STATUS_INIT = 0
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = -1

        const val CODE_SUCCESS = 0
        const val CODE_FAILED = -1
        const val CODE_NO_NETWORK = -2
    }

    /**
     * Status is mutated in place while the entry sits in mData; getModel matches on sid and index,
     * not on data-class equality.
     */
    data class DetailRequestModel(
        var sid: String = "",
        var style: Int = 0,
        var errorFormula: String = "",
        var question: String = "",
        var index: Int = 0,
        var status: Int = STATUS_INIT,
        var correctFormula:String = ""
    )

    /**
     * Failure results fill only code, sid and index, so wid stays empty and inWrongNotebook stays
     * 0.
     */
    data class DetailResult(
        var code: Int = 0,
        var sid: String = "",
        var mergeIndex: Int = -1,
        var wid:String = "",
        var inWrongNotebook:Int = 0,
    )
}

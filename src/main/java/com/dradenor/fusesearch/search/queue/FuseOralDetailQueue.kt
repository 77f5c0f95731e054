/*
 * Queues detail requests for entries identified by a sid and merge index, runs at most one network
 * request at a time through Net.post, and keeps each outcome for later lookup. add creates a model
 * or re-arms one that has no stored result, and requestNext then starts the high-priority model if
 * it is waiting, otherwise the first waiting model in insertion order. requestDetail posts the
 * request and records it in mRequestArray. The success, error and no-network paths each store a
 * result through handleResult, free the slot with removeRequest and call requestNext again, so the
 * queue keeps draining without outside calls. release cancels tracked requests and clears all
 * state.
 */
package com.dradenor.fusesearch.search.queue

import android.app.Activity
import androidx.collection.ArrayMap
import com.baidu.media.NetRequest2
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.common.utils.TextUtil
import com.dradenor.fusesearch.net.model.v1.PigaiDetailSupercalc

/**
 * 口算详情请求队列
 */
class FuseOralDetailQueue(val mActivity: Activity) {
    /**
     * STATUS_* values are model states; CODE_* values go into DetailResult.code, where error
     * numbers from the network layer can also appear.
     */
    companion object {
        const val STATUS_INIT = 0
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = -1
        const val CODE_NO_NETWORK = -2
        const val CODE_FAILED = -1
        const val CODE_SUCCESS = 0
        /**
         * One slot, so requestNext computes 1 minus the number of tracked requests.
         */
        private const val MAX_REQUEST = 1
    }

    var mDataListener: OnOralDetailDataListener? = null

    private val mData: MutableList<DetailRequestModel> = ArrayList()
    /**
     * Tracks in-flight requests by model index only; its size decides whether a new request may
     * start.
     */
    private val mRequestArray: ArrayMap<Int, NetRequest2<*>> = ArrayMap()
    private var mHighRequestModel: DetailRequestModel? = null
    /**
     * Keyed by getResultKey, so each sid and index pair keeps only its latest result.
     */
    private var resultData: MutableMap<String, DetailResult> = LinkedHashMap()

    data class DetailRequestModel(
        var sid: String = "",
        var style: Int = 0,
        var errorFormula: String = "",
        var question: String = "",
        var index: Int = 0,
        var status: Int = 0,// 0 未执行 1 执行中 2 成功 -1 失败
        var correctFormula: String = ""//正确公式
    )

    data class DetailResult(
        var sid: String = "",
        var code: Int = 0,
        var json: String = "",
        var mergeIndex: Int = -1
    )

    /**
     * Returns the queue length. A failed model already has a stored result, so calling add again
     * does not retry it; reloadDetail removes that result first.
     */
    fun add(sid: String, style: Int = 0, errorFormula: String, question: String, mergeIndex: Int, correctFormula: String): Int {
        val model = getModel(sid, mergeIndex)
        if (model == null) {
            val mModel = DetailRequestModel(
                sid = sid,
                style = style,
                errorFormula = errorFormula,
                question = question,
                index = mergeIndex
            )
            mModel.correctFormula = correctFormula
            addModel(mModel)
        } else {
            val result = getOralResult(sid, mergeIndex)
            if (result == null && model.status != STATUS_LOADING) {//如果有还没拿到结果，譬如上次网络有问题，那么重试一次吧
                model.status = STATUS_INIT
                requestNext()
            }
        }
        return mData.size
    }

    /**
     * An unknown sid and index pair is ignored and keeps any previous high-priority model.
     */
    fun setHighModel(sid: String, index: Int) {
        val model = getModel(sid, index)
        if (model != null) {
            mHighRequestModel = model
        }
    }

    private fun addModel(model: DetailRequestModel) {
        mData.add(model)
        requestNext()
    }

    private fun getModel(sid: String, index: Int): DetailRequestModel? {
        if (!mData.isNullOrEmpty()) {
            for (item in mData) {
                if (item.index == index && item.sid == sid) {
                    return item
                }
            }
        }
        return null
    }

    fun getOralResult(sid: String, index: Int): DetailResult? {
        return resultData[getResultKey(sid, index)]
    }

    /**
     * The index, a colon, then the sid, e.g. sid "abc" with index 3 gives "3:abc".
     */
    private fun getResultKey(sid: String, mergeIndex: Int): String {
        return "$mergeIndex:$sid"
    }

    private fun requestDetail(model: DetailRequestModel) {
        // Without a connection, the failure is reported at once with CODE_NO_NETWORK and the queue
        // moves on to the next waiting model.
        if (!NetUtils.isNetworkConnected()) {
            model.status = STATUS_FAILED

            handleResult(CODE_NO_NETWORK, model, "")
            removeRequest(model.index)
            requestNext()
            return
        }
        val input = PigaiDetailSupercalc.Input.buildInput(
            5,
            model.style,
            model.question,
            model.errorFormula,
            model.index,
            model.correctFormula
        )

        val request = Net.post(mActivity, input, object : Net.SuccessListener<PigaiDetailSupercalc>() {

            override fun onResponse(response: PigaiDetailSupercalc?) {
                val data = response?.json ?: ""
                // A null response or empty json counts as a failure with CODE_FAILED, not as
                // success.
                if (response == null || TextUtil.isEmpty(data)) {
                    model.status = STATUS_FAILED

                    handleResult(CODE_FAILED, model, "")
                } else {

                    model.status = STATUS_SUCCESS

                    handleResult(CODE_SUCCESS, model, data)
                }
                removeRequest(model.index)
                requestNext()
            }

        }, object : Net.ErrorListener() {
            override fun onErrorResponse(netError: NetError?) {
                model.status = STATUS_FAILED
                // A missing error falls back to -1, the same value as CODE_FAILED.
                val code = netError?.errorCode?.errorNo ?: -1
                handleResult(code, model, "")
                removeRequest(model.index)
                requestNext()
            }
        })
        // The request is stored only while the model is still loading, so a request whose listener
        // has already run before this line does not hold the slot.
        if (model.status == STATUS_LOADING) {
            mRequestArray.put(model.index, request)
        }
    }

    private fun requestNext() {
        // For example, with nothing in flight count is 1 and one model starts; with one request
        // tracked count is 0 and nothing starts.
        var count =
            MAX_REQUEST - mRequestArray.size
        if (count > 0) {
            // The high-priority model stays set after it finishes, but it only starts again once
            // its status returns to STATUS_INIT.
            mHighRequestModel?.let {
                if (it.status == STATUS_INIT) {
                    it.status = STATUS_LOADING
                    requestDetail(it)
                    count -= 1
                }
            }
            if (count > 0) {
                for (item in mData) {
                    if (item.status == STATUS_INIT) {
                        item.status = STATUS_LOADING
                        requestDetail(item)
                        count -= 1
                        if (count <= 0) {
                            break
                        }
                    }
                }
            }
        }
    }

    internal fun removeRequest(index: Int) {
        mRequestArray.remove(index)
    }

    /**
     * The result is stored before the listener is called, so getOralResult returns it inside
     * onOralDetailRequestFinish.
     */
    internal fun handleResult(code: Int, model: DetailRequestModel, json: String) {
        val result = DetailResult(sid = model.sid, code = code, json = json, mergeIndex = model.index)
        resultData[getResultKey(model.sid, model.index)] = result
        mDataListener?.onOralDetailRequestFinish(result)
    }

    /**
     * Cancels tracked requests before clearing the maps; mDataListener is kept.
     */
    fun release() {
        if (mRequestArray.size > 0) {
            for (i in 0 until mRequestArray.size) {
                mRequestArray.valueAt(i)?.cancel()
            }
        }
        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        resultData.clear()
    }

    /**
     * 如果上次请求公式失败了，可以重新拉取公式
     *
     * @param index 集合中的第几个下标
     */
    fun reloadDetail(sid: String, index: Int) {
        val model = getModel(sid, index)
        // Only failed models reload. The model also becomes high priority, so it runs ahead of
        // other waiting models.
        if (model != null && model.status == STATUS_FAILED) {
            resultData.remove(getResultKey(sid, index))
            model.status = STATUS_INIT
            mHighRequestModel = model
            requestNext()
        }
    }

    interface OnOralDetailDataListener {
        fun onOralDetailRequestFinish(detailResult: DetailResult)
    }

}

/*
 * Queues detail requests for (sid, answer list) pairs, runs at most MAX_REQUEST network posts at
 * once, and caches each outcome under a "sid||answerList" key. add and reloadDetail mark models
 * STATUS_INIT, and requestNext moves INIT models to LOADING, the high-priority model first,
 * passing each to requestDetail. Every finish path records the result through handleResult, drops
 * the in-flight entry and calls requestNext again, so the queue drains itself. realease cancels
 * in-flight posts and clears all shared state.
 */
package com.dradenor.fusesearch.search.queue

import android.app.Activity
import androidx.collection.ArrayMap
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.common.utils.TextUtil
import com.baidu.media.NetRequest2
import com.dradenor.fusesearch.net.model.v1.PigaiDetailWord
import org.json.JSONArray

class FuseYWDetail(val mActivity: Activity) {

    private val mData: MutableList<YWRequestModel> = mutableListOf()
    /**
     * In-flight posts keyed by answerList; its size alone decides how many more requestNext may
     * start. Two models with the same answerList but different sids share one entry.
     */
    private val mRequestArray: ArrayMap<String, NetRequest2<*>> = ArrayMap()
    /**
     * Sent before the mData scan in requestNext; set by setHighModel or reloadDetail.
     */
    private var mHighRequestModel: YWRequestModel? = null

    var requestYWIds = StringBuilder("")
    var requestData: JSONArray? = JSONArray()

    var mCacheResult: MutableMap<String, YWResult> = mutableMapOf()

    var mDataListener: OnFuseReasonRequestFinish? = null

    var mRequest: NetRequest2<*>? = null

    companion object {
        private const val MAX_REQUEST = 3
        const val STATUS_INIT = 0
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = -1

        const val CODE_SUCCESS = 0
        const val CODE_FAILED = -1
        const val CODE_NO_NETWORK = -2
        private const val MAX_CACHE_SIZE = 20 * 1024 * 1024
    }

    private fun addModel(model: YWRequestModel) {
        mData.add(model)
        requestNext()
    }

    /**
     * Linear scan returning the first match; add never queues the same pair twice, so there is at
     * most one.
     */
    private fun getModel(sid: String?, answerList: String?): YWRequestModel? {
        if (!mData.isEmpty()) {
            mData.forEach {
                if (it.answerList == answerList && it.sid == sid) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Returns the queue size afterwards; a null argument only returns the size.
     */
    fun add(sid: String?, answerList: String?): Int {
        if (sid != null && answerList != null) {
            val model = getModel(sid, answerList)
            if (model == null) {
                addModel(YWRequestModel(sid, answerList, STATUS_INIT))
            } else {
                //如果缓存结果没有才需要重新请求
                val result = getCacheResult(sid, answerList)
                // handleResult caches failures too, so a FAILED model with its cached result is
                // not retried here; reloadDetail is the retry path.
                if (result == null && model.status != STATUS_LOADING) {
                    model.status = STATUS_INIT
                    requestNext()
                }
            }
        }
        return mData.size
    }

    fun addYWId(id: String?) {
        if (id != null) {
            requestYWIds.append(id + ",")
        }
    }

    /**
     * Called for every outcome, including failures with an empty json, and the listener hears each
     * one despite its name.
     */
    internal fun handleResult(code: Int, model: YWRequestModel, json: String = "") {
        val result =
                YWResult(model.sid, code, model.answerList, json)
        val key = getYWKey(model)
        mCacheResult[key] = result
        mDataListener?.onYWResponseSuccess(model.sid, result)
    }

    fun getCacheResult(sid: String?, answerList: String?): YWResult? {
        if(sid != null && answerList != null){
            // The key comes from the stored model, so a pair that was never added has no model to
            // build it from.
            val key = getYWKey(getModel(sid, answerList))
            return mCacheResult[key]
        }
        return null

    }

    /**
     * For sid "a" and answerList "1,2" the key is "a||1,2".
     */
    fun getYWKey(model: YWRequestModel?): String {
        if (model != null) {
            return "${model.sid}||${model.answerList}"
        }
        return ""
    }

    /**
     * Cancels each in-flight post before clearing the map that holds them.
     */
    fun realease() {
        if (mRequestArray.size > 0) {
            for (i in 0 until mRequestArray.size) {
                mRequestArray.valueAt(i)?.cancel()
            }
        }
        requestYWIds.delete(0, requestYWIds.length)
        mDataListener = null
        requestData = null
        mRequestArray.clear()
        mHighRequestModel = null
        mData.clear()
        mCacheResult.clear()
    }

    fun reloadDetail(sid: String, answerList: String) {
        val model = getModel(sid, answerList)
        // Only FAILED models are reloaded; dropping their cached failure lets a later add see them
        // as uncached.
        if (model != null && model.status == STATUS_FAILED) {
            mCacheResult.remove(getYWKey(model))
            model.status = STATUS_INIT
            mHighRequestModel = model
            requestNext()
        }
    }

    internal fun removeRequest(ywIds: String) {
        mRequestArray.remove(ywIds)
    }

    /**
     * Expects the caller to have set status to STATUS_LOADING; the early exits fail the model
     * without ever touching mRequestArray.
     */
    fun requestDetail(model: YWRequestModel) {
        if (!NetUtils.isNetworkConnected()) {
            model.status = STATUS_FAILED
            handleResult(CODE_NO_NETWORK, model)
            removeRequest(model.answerList)
            requestNext()
            return
        }
        if(model.answerList.isEmpty()){
            model.status = STATUS_FAILED
            handleResult(CODE_FAILED, model)
            removeRequest(model.answerList)
            requestNext()
            return
        }

        val requestWrap = Net.post(mActivity,
                PigaiDetailWord.Input.buildInput(BaseAppManager.getAppId(), 5, model.answerList, model.sid),
                object : Net.SuccessListener<PigaiDetailWord>() {
                    override fun onResponse(response: PigaiDetailWord?) {
                        if (response == null || TextUtil.isEmpty(response.json)) {
                            model.status = STATUS_FAILED
                            handleResult(CODE_FAILED, model)
                        } else {
                            model.status = STATUS_SUCCESS
                            handleResult(CODE_SUCCESS, model, response.json)
                        }
                        removeRequest(model.answerList)
                        requestNext()
                    }
                }, object : Net.ErrorListener() {
            override fun onErrorResponse(netError: NetError?) {
                model.status = STATUS_FAILED
                handleResult(netError?.errorCode?.errorNo ?: CODE_FAILED, model)
                removeRequest(model.answerList)
                requestNext()
            }
        })
        // If a callback has already run and moved the status on, nothing is stored, so a finished
        // post never holds a slot.
        if (model.status == STATUS_LOADING) {
            mRequestArray.put(model.answerList, requestWrap)
        }
    }

    fun requestNext() {
        val processCount = mRequestArray.size
        // With two posts in flight, remaining is 1: an INIT high model is sent, remaining is
        // recomputed as 0 and the scan is skipped.
        var remaining = MAX_REQUEST - processCount
        if (remaining > 0) {
            //优先请求highModel
            if (mHighRequestModel?.status == STATUS_INIT) {
                mHighRequestModel?.status = STATUS_LOADING
                requestDetail(mHighRequestModel!!)
                // Recomputed from the map instead of decremented, because a request that fails
                // early never enters the map and frees no slot.
                remaining = MAX_REQUEST - mRequestArray.size
            }
            if (remaining > 0) {
                // Models are taken in insertion order, so earlier adds are sent first.
                for (i in 0 until mData.size) {
                    val model = mData[i]
                    if (model.status == STATUS_INIT) {
                        model.status = STATUS_LOADING
                        requestDetail(model)
                        remaining = MAX_REQUEST - mRequestArray.size
                        if (remaining <= 0) {
                            break
                        }
                    }
                }
            }
        }
    }

    fun setHighModel(sid: String, answerList: String) {
        val model = getModel(sid, answerList)
        if (model != null) {
            mHighRequestModel = model
        }
    }

    interface OnFuseReasonRequestFinish {
        fun onYWResponseSuccess(sid: String, result: YWResult)
    }

    /**
     * status holds one of the STATUS_* constants.
     */
    data class YWRequestModel(
            var sid: String = "",
            var answerList: String = "",
            var status: Int = 0
    )

    data class YWResult(
            var sid: String = "",
            var code: Int = 0,
            var answerList: String = "",
            var json: String
    )
}

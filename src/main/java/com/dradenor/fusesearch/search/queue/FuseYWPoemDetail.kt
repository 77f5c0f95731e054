/*
 * Queues requests for poem detail JSON, one per sid and answerList pair, and runs at most three at
 * a time. add and every request completion call requestNext, which fills free slots with the
 * priority model first and then with waiting models in insertion order. Each model moves from INIT
 * to LOADING to SUCCESS or FAILED. Every outcome, failures included, is stored in mCacheResult and
 * passed to mDataListener. reloadDetail sends a failed model back to INIT with priority, and
 * realease cancels in-flight calls and empties all state.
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
import com.dradenor.fusesearch.net.model.v1.PigaiDetailPoems
import org.json.JSONArray

/**
 * comment: 古诗诗句拉取详情
 */
class FuseYWPoemDetail(val mActivity: Activity) {

    var requestData: JSONArray? = JSONArray()
    /**
     * Holds every pair ever added, in insertion order. requestNext scans it from front to back,
     * and entries leave it only through realease.
     */
    private val mData = arrayListOf<YWPoemRequestModel>()  // 所有的任务
    /**
     * Keyed by answerList alone. requestNext compares its size with MAX_REQUEST, so each finished
     * request must be removed here or its slot stays taken.
     */
    private val mRequestArray = ArrayMap<String, NetRequest2<*>>()  // 执行中的请求
    /**
     * Started ahead of mData on each requestNext, but only while its status is INIT. It is not
     * cleared after starting.
     */
    private var mHighRequestModel: YWPoemRequestModel? = null  // 优先请求
    var mDataListener: OnYWPoemRequestFinish? = null
    /**
     * Keyed by getYWKey.
     */
    var mCacheResult = mutableMapOf<String, YWPoemResult>()  // 缓存结果

    private fun addModel(model: YWPoemRequestModel) {
        mData.add(model)
        requestNext()
    }

    /**
     * Uses a linear scan and returns the first model whose sid and answerList both match.
     */
    private fun getModel(sid: String, answerList: String): YWPoemRequestModel? {
        val modelList = mData.filter {
            it.answerList == answerList && it.sid == sid
        }
        if (!modelList.isNullOrEmpty()) {
            return modelList[0]
        }
        return null
    }

    /**
     * Builds the cache key: sid "a" and answerList "1,2" give "a||1,2".
     */
    private fun getYWKey(model: YWPoemRequestModel?): String {
        if (model?.sid != null) {
            return "${model.sid}||${model.answerList}"
        }
        return ""
    }

    /**
     * Returns the queue length. A known pair is queued again only when it has no cached result and
     * is not loading. handleResult caches failures too, so a failed pair is not retried here, only
     * through reloadDetail.
     */
    fun add(sid: String?, answerList: String?): Int {
        if (null == sid || null == answerList) {
            return mData.size
        }
        val model = getModel(sid, answerList)
        if (null == model) {
            // add model
            val item = YWPoemRequestModel(sid, answerList, STATUS_INIT)
            addModel(item)
        } else {
            // 缓存中没有结果
            val cacheResult = getCacheResult(sid, answerList)
            if (cacheResult == null && model.status != STATUS_LOADING) {
                model.status = STATUS_INIT
                requestNext()
            }
        }
        return mData.size
    }

    fun getCacheResult(sid: String?, answerList: String?): YWPoemResult? {
        if (null == sid || null == answerList) {
            return null
        }
        val model = getModel(sid, answerList)
        val key = getYWKey(model)
        return mCacheResult[key]
    }

    /**
     * Every finished request ends here, whether it succeeded or not, so a key's cached result
     * reflects its latest attempt. The listener is called for failures as well.
     */
    internal fun handleResult(code: Int, model: YWPoemRequestModel, json: String = "") {
        val result = YWPoemResult(model.sid, code, model.answerList, json)
        val key = getYWKey(model)
        mCacheResult[key] = result
        mDataListener?.onYWPoemResponseSuccess(model.sid, result)
    }

    /**
     * Cancels in-flight requests, then drops the listener, queue, priority model and cache. Any
     * callback that still arrives finds mDataListener null.
     */
    fun realease() {
        if (mRequestArray.size > 0) {
            mRequestArray.forEach {
                it.value?.cancel()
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

    /**
     * Retries only FAILED models. The cached failure is removed so getCacheResult returns nothing,
     * and the model becomes the priority so it takes the next free slot.
     */
    fun reloadDetail(sid: String, answerList: String) {
        val model = getModel(sid, answerList)
        if (model != null && model.status == STATUS_FAILED) {
            mCacheResult.remove(getYWKey(model))
            model.status = STATUS_INIT
            mHighRequestModel = model
            requestNext()
        }
    }

    internal fun removeRequest(YWIds: String) {
        mRequestArray.remove(YWIds)
    }

    /**
     * Every path that ends a request takes the same four steps: set the final status, cache and
     * report through handleResult, free the slot, and call requestNext to refill it.
     */
    fun requestDetail(model: YWPoemRequestModel) {
        // 无网络
        if (!NetUtils.isNetworkConnected()){
            model.status = STATUS_FAILED
            handleResult(CODE_NO_NETWORK, model)
            removeRequest(model.answerList)
            requestNext()
            return
        }
        if (model.answerList.isEmpty()){
            model.status = STATUS_FAILED
            handleResult(CODE_FAILED, model)
            removeRequest(model.answerList)
            requestNext()
            return
        }
        val req = PigaiDetailPoems.Input.buildInput(BaseAppManager.getAppId(), 5L, model.answerList)
        val failRunnable = Runnable {
            model.status = STATUS_FAILED
            handleResult(CODE_FAILED, model)
            removeRequest(model.answerList)
            requestNext()
        }
        val request = Net.post(mActivity, req, object : Net.SuccessListener<PigaiDetailPoems?>() {
            override fun onResponse(response: PigaiDetailPoems?) {
                // A null response or one with empty json counts as a failure.
                if (null == response || TextUtil.isEmpty(response.json)) {
                    failRunnable.run()
                } else {
                    model.status = STATUS_SUCCESS
                    handleResult(CODE_SUCCESS, model, response.json)
                    removeRequest(model.answerList)
                    requestNext()
                }
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(netError: NetError?) {
                model.status = STATUS_FAILED
                // Uses the network error number when present, otherwise CODE_FAILED.
                handleResult(netError?.errorCode?.errorNo ?: CODE_FAILED, model)
                removeRequest(model.answerList)
                requestNext()
            }
        })
        // Registers the request only if no callback has already moved the model past LOADING. A
        // request that finished before post returned therefore holds no slot.
        if (model.status == STATUS_LOADING) {
            mRequestArray[model.answerList] = request
        }
    }

    var mRequest: NetRequest2<*>? = null
    var requestYWIds = StringBuilder("")
    /**
     * Fills free slots. For example, with one request in flight, count is 2. The priority model
     * starts first if it is INIT, count is recomputed from mRequestArray, and then INIT models in
     * mData start in order until the limit is reached.
     */
    fun requestNext() {

        val loadingSize = mRequestArray.size
        var count = MAX_REQUEST - loadingSize
        if (count <= 0) return

        if (null != mHighRequestModel) {
            val model = mHighRequestModel as YWPoemRequestModel
            if (model.status == STATUS_INIT) {
                model.status = STATUS_LOADING
                requestDetail(model)
                count = MAX_REQUEST - mRequestArray.size
                if (count <= 0) return
            }
        }
        for (index in mData.indices) {
            val model = mData[index]
            if (model.status != STATUS_INIT) {
                continue
            }
            model.status = STATUS_LOADING
            requestDetail(model)
            count = MAX_REQUEST - mRequestArray.size
            if (count <= 0) {
                return
            }
        }
    }

    /**
     * Changes the order only if the model is still INIT when requestNext runs. Pairs that are not
     * queued are ignored.
     */
    fun setHighModel(sid: String, answerList: String) {
        getModel(sid,answerList)?.let {
            mHighRequestModel = it
        }
    }


    /**
     * status holds one of the STATUS_ constants.
     */
    data class YWPoemRequestModel(var sid: String = "",
                                  var answerList: String = "",
                                  var status: Int = STATUS_INIT)

    /**
     * code is a CODE_ constant or a network error number. json is filled only on success.
     */
    data class YWPoemResult(var sid: String = "",
                            var code: Int = CODE_SUCCESS,
                            var answerList: String = "",
                            var json: String)

    interface OnYWPoemRequestFinish {
        fun onYWPoemResponseSuccess(sid: String, result: YWPoemResult?)
    }

    companion object {
        /**
         * A model goes from INIT to LOADING to SUCCESS or FAILED, and reloadDetail moves FAILED
         * back to INIT.
         */
        const val STATUS_INIT = 0
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = -1

        const val CODE_NO_NETWORK = -2
        const val CODE_FAILED = -1
        const val CODE_SUCCESS = 0

        private const val MAX_CACHE_SIZE = 20 * 1024 * 1024
        /**
         * The maximum number of requests in flight at once.
         */
        private const val MAX_REQUEST = 3
    }
}

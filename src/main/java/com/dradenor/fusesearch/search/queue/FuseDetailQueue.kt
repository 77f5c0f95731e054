/*
 * Queues question-detail requests keyed by sid and answerList, and posts at most MAX_REQUEST of
 * them at a time. Each model moves from STATUS_INIT to STATUS_LOADING to success or failure, and
 * only models in STATUS_INIT are picked up. add and reloadDetail call requestNext, and every
 * completed request frees its slot in mRequestArray and calls requestNext again, so the queue
 * drains one request after another. Returned items are cached by tid and handed to mDataListener
 * one at a time.
 */
package com.dradenor.fusesearch.search.queue

import android.content.Context
import androidx.collection.ArrayMap
import com.baidu.homework.common.log.CommonLog
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.common.utils.TextUtil
import com.baidu.media.NetRequest2
import com.dradenor.fusesearch.log as statLog
import com.dradenor.fusesearch.net.model.v1.PigaiDetailSearch

/**
 * 查找题目详情队列
 */
class FuseDetailQueue(val mActivity: Context) {

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_FAILED = -1
        const val CODE_NO_NETWORK = -2

        const val STATUS_INIT = 0
        const val STATUS_LOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = -1

        private const val MAX_REQUEST = 1
        private const val MAX_CACHE_SIZE = 1024 * 1024 * 20 // 缓存最大20M
    }

    private val log = CommonLog.getLog("FuseDetailQueue")
    private val mData = ArrayList<DetailRequestModel>()
    /**
     * In-flight requests keyed by answerList; its size decides how many slots are free, and
     * release cancels these.
     */
    private val mRequestArray = ArrayMap<String, NetRequest2<*>>()
    private var mCacheResult: MutableMap<String, DetailResult> = LinkedHashMap()
    /**
     * Tried before the list order on the next scheduling pass, as long as it is still in
     * STATUS_INIT.
     */
    private var mHighRequestModel: DetailRequestModel? = null
    var mDataListener: OnDetailDataListener? = null

    /**
     * 搜题方式
     */
    fun getSearchType(requestMode: Int): Int {
        // Maps 1..3 to 0..2, so 2 gives 1, and any other value such as 0 or 7 gives 3.
        return when (requestMode) {
            1 -> 0
            2 -> 1
            3 -> 2
            else -> 3
        }
    }

    /**
     * 添加模型
     */
    private fun addModel(model: DetailRequestModel) {
        mData.add(model)
        requestNext()
    }

    /**
     * 重新请求题目详情
     */
    fun reloadDetail(sid: String, answerList: String) {
        val model = getModel(sid, answerList) ?: return
        // Only a failed model is retried; it is also made high priority so it runs before older
        // waiting models.
        if (model.status == STATUS_FAILED) {
            mCacheResult.remove(answerList)
            model.status = STATUS_INIT
            mHighRequestModel = model
            requestNext()
        }
    }

    /**
     * 设置高优先级
     */
    fun setHighModel(sid: String, answerList: String) {
        val model = getModel(sid, answerList)
        if (model != null) {
            // Nothing is scheduled here; the priority applies on the next requestNext call.
            mHighRequestModel = model
        }
    }

    /**
     * 添加请求
     */
    fun add(sid: String, answerList: String): Int {
        val model = getModel(sid, answerList)
        if (model == null) {
            addModel(DetailRequestModel(sid, answerList, STATUS_INIT))
        } else {
            // An existing model is re-queued only if no cache entry exists under answerList and it
            // is not already in flight; the return value counts every model ever added.
            if (getCacheResult(answerList) == null && model.status != STATUS_LOADING) {
                model.status = STATUS_INIT
                requestNext()
            }
        }
        return mData.size
    }

    /**
     * 获取模型
     */
    private fun getModel(sid: String, answerList: String): DetailRequestModel? {
        // Linear scan returning the first model with both keys equal; add never inserts a second
        // one.
        if (mData.isNotEmpty()) {
            mData.forEach {
                if (it.sid == sid && it.answerList == answerList) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * 获取缓存结果
     */
    fun getCacheResult(tid: String): DetailResult? {
        return mCacheResult[tid]
    }

    /**
     * Builds placeholder items with only tid set, one per comma-separated part: "a,b" gives two
     * items and "" gives one with an empty tid.
     */
    fun getFailedDetail(tids: String): List<PigaiDetailSearch.ListItem> {
        val result = ArrayList<PigaiDetailSearch.ListItem>()
        tids.split(",").forEach { item ->
            result.add(PigaiDetailSearch.ListItem().apply {
                tid = item
            })
        }
        return result
    }

    /**
     * 查询详情
     */
    private fun requestDetail(model: DetailRequestModel) {
        // Offline, the model fails at once; a null response caches nothing and notifies no one,
        // and requestNext then moves on to the next waiting model.
        if (!NetUtils.isNetworkConnected()) {
            model.status = STATUS_FAILED
            handleResult(CODE_NO_NETWORK, model, null)
            removeRequest(model.answerList)
            requestNext()
            return
        }

        val uo = Net.post(mActivity, PigaiDetailSearch.Input.buildInput(5, model.answerList, model.sid),
            object : Net.SuccessListener<PigaiDetailSearch>() {
                override fun onResponse(response: PigaiDetailSearch?) {
                    if (response != null) {
                        model.status = STATUS_SUCCESS
                        handleResult(CODE_SUCCESS, model, response)
                    } else {
                        model.status = STATUS_FAILED
                        handleResult(CODE_FAILED, model, null)
                    }
                    // Logged after every response, whether it was null or not.
                    statLog("FUSE_DETAIL_NO_RESULT_RELOAD")
                    removeRequest(model.answerList)
                    requestNext()
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(netError: NetError?) {
                    model.status = STATUS_FAILED
                    // With no error code the fallback -1 equals CODE_FAILED; with a null response
                    // nothing is cached or reported.
                    handleResult(netError?.errorCode?.errorNo ?: -1, model, null)
                    removeRequest(model.answerList)
                    requestNext()
                    statLog("FUSE_DETAIL_NO_RESULT")
                }
            })

        // If a callback already ran before post returned, the status has changed and the request
        // is not stored, so it cannot hold a slot forever.
        if (model.status == STATUS_LOADING) {
            mRequestArray.put(model.answerList, uo)
        }
    }

    /**
     * 请求下一个
     */
    private fun requestNext() {
        val requestSize = mRequestArray.size
        // With MAX_REQUEST 1 and one request in flight, leftCount is 0 and nothing starts.
        var leftCount = MAX_REQUEST - requestSize
        if (leftCount > 0) {
            mHighRequestModel?.let {
                if (it.status == STATUS_INIT) {
                    it.status = STATUS_LOADING
                    requestDetail(it)
                    leftCount--
                }
            }
            if (leftCount > 0) {
                // Waiting models start in insertion order until the free slots are used up.
                mData.forEach {
                    if (it.status == STATUS_INIT) {
                        it.status = STATUS_LOADING
                        requestDetail(it)
                        leftCount--
                        if (leftCount <= 0) {
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 存储结果
     */
    internal fun handleResult(code: Int, model: DetailRequestModel, response: PigaiDetailSearch?) {
        response?.let {
            it.list?.forEach { item ->
                val result = if (TextUtil.isEmpty(item.tid) || TextUtil.isEmpty(item.json)) {
                    DetailResult(CODE_FAILED, model.sid, item.tid, item.json)
                } else {
                    DetailResult(code, model.sid, item.tid, item.json)
                }

                // A later response with the same tid overwrites the earlier entry.
                mCacheResult[item.tid] = result
                mDataListener?.onDetailRequestFinish(result)
            }
        }
    }

    /**
     * 移除请求
     */
    internal fun removeRequest(key: String) {
        mRequestArray.remove(key)
    }

    /**
     * 释放所有
     */
    fun release() {
        // In-flight requests are cancelled before the maps are cleared; mDataListener is left set.
        if (mRequestArray.size > 0) {
            for (i in 0 until mRequestArray.size) {
                val uo = mRequestArray.valueAt(i)
                uo?.cancel()
            }
        }

        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        mCacheResult.clear()
    }

    /**
     * 请求模型
     */
    data class DetailRequestModel(
        var sid: String = "",
        var answerList: String = "",
        var status: Int = 0
    )

    /**
     * 结果
     */
    data class DetailResult(
        var code: Int = 0,
        var sid: String = "",
        var tid: String = "",
        var fisJson: String = ""
    )

    /**
     * 数据监听接口
     */
    interface OnDetailDataListener {
        /**
         * Called once for each returned item, after it has been cached.
         */
        fun onDetailRequestFinish(detailResult: DetailResult)
    }
}

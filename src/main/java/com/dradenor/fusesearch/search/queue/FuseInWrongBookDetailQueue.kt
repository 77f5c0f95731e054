/*
 * Runs a small request queue that asks the server, for the questions picked on a page, whether
 * each question is in the wrong-question notebook, and caches each answer by question tid. add
 * appends a DetailRequestModel and calls requestNext. requestNext starts requests only while fewer
 * than MAX_REQUEST are in flight, and the high-priority model gets the first free slot. Each
 * request's callback sets a status, turns the response items into DetailResult entries for
 * mCacheResult and the listener, frees its slot and calls requestNext again, so the queue drains
 * one request at a time.
 */
package com.dradenor.fusesearch.search.queue

import android.content.Context
import androidx.collection.ArrayMap
import com.baidu.media.NetRequest2
import com.baidu.homework.common.log.CommonLog
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.common.utils.TextUtil
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.net.model.v1.ParentNotebookInwrongnotebook

class FuseInWrongBookDetailQueue(val mActivity: Context) {

    private val log = CommonLog.getLog("FuseDetailQueue")
    /**
     * Queued models in insertion order. Finished and failed models stay here until release, and
     * getModel returns the first entry matching both sid and answerList.
     */
    private val mData: MutableList<DetailRequestModel> = mutableListOf()
    /**
     * In-flight requests keyed by answerList. requestNext counts its size against MAX_REQUEST, so
     * each entry must be removed when its request ends or the queue stops starting requests.
     */
    private val mRequestArray: ArrayMap<String, NetRequest2<*>> = ArrayMap()
    /**
     * Keyed by the tid of each response item, not by answerList.
     */
    private var mCacheResult: MutableMap<String, DetailResult> = LinkedHashMap()
    /**
     * Gets the first free slot in requestNext until setHighModel or reloadDetail replaces it or
     * release clears it.
     */
    private var mHighRequestModel: DetailRequestModel? = null
    var mDataListener: OnDetailDataListener? = null

    private fun addModel(model: DetailRequestModel) {
        mData.add(model)
        requestNext()
    }

    internal fun removeRequest(key: String) {
        mRequestArray.remove(key)
    }

    private fun getModel(sid: String, answerList: String): DetailRequestModel? {
        if (mData.isNotEmpty()) {
            for (model in mData) {
                if (model.sid == sid && model.answerList == answerList) {
                    return model
                }
            }
        }
        return null
    }

    private fun requestNext() {
        // 监听有几个正在加载 如果小于指定数，开始加载
        val size = mRequestArray.size
        // With MAX_REQUEST at 1 and one request in flight, index is 0 and nothing starts; once the
        // callback removes that request, index is 1 and one model starts.
        var index = MAX_REQUEST - size
        if (index > 0) {
            // 先判断是否当前有最高优先级
            mHighRequestModel?.let {
                // Only a waiting model is started, so a high model that is loading, finished or
                // failed does not block the ordinary scan.
                if (it.status == STATUS_INIT) {
                    // 最高优先级占用一个请求名额
                    it.status = STATUS_LOADING
                    requestDetail(it)
                    index -= 1
                }
            }
            if (index > 0) {
                // 否则按顺序取未加载的数据进行加载
                for (item in mData) {
                    // Setting LOADING before requestDetail keeps nested requestNext calls from
                    // picking the same model twice.
                    if (item.status == STATUS_INIT) {
                        item.status = STATUS_LOADING
                        requestDetail(item)
                        index -= 1
                        if (index <= 0) {
                            break
                        }
                    }
                }
            }
        }
    }

    private fun requestDetail(model: DetailRequestModel) {
        // Without a network the model fails at once and requestNext runs again. The failed model
        // is no longer INIT, so the recursion fails each waiting model once.
        if (!NetUtils.isNetworkConnected()) {
            model.status = STATUS_FAILED
            // handleResult reads only a non-null response, so no cache entry is written and the
            // listener is not called.
            handleResult(CODE_NO_NETWORK, model, null)
            removeRequest(model.answerList)
            requestNext()
            return
        }
        val input = ParentNotebookInwrongnotebook.Input.buildInput(
            5,
            model.style,
            model.answerList,
            model.sid,
            ""
        )

        val request = Net.post(mActivity, input,
            object : Net.SuccessListener<ParentNotebookInwrongnotebook>() {
                override fun onResponse(response: ParentNotebookInwrongnotebook?) {
                    if (response != null) {
                        val list: MutableList<ParentNotebookInwrongnotebook.ListItem> =
                            response.list
                        // A null response or an empty list marks the model FAILED, which lets add
                        // or reloadDetail queue it again.
                        if (list.isNotEmpty()) {
                            model.status = STATUS_SUCCESS
                            handleResult(CODE_SUCCESS, model, response)
                        } else {
                            model.status = STATUS_FAILED
                            handleResult(CODE_FAILED, model, null)
                        }
                    } else {
                        model.status = STATUS_FAILED
                        handleResult(CODE_FAILED, model, null)
                    }
                    log("FUSE_DETAIL_NO_RESULT_RELOAD")
                    removeRequest(model.answerList)
                    requestNext()
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(netError: NetError?) {
                    model.status = STATUS_FAILED
                    // Uses the network layer's error number when present, otherwise CODE_FAILED.
                    handleResult(netError?.errorCode?.errorNo ?: CODE_FAILED, model, null)
                    removeRequest(model.answerList)
                    requestNext()
                    log("FUSE_DETAIL_NO_RESULT")
                }
            })
        // Only a request that is still pending is tracked. If a listener already ran inside
        // Net.post, it has already called removeRequest, so storing the request now would hold the
        // only slot forever.
        if (model.status == STATUS_LOADING) {
            // 没有结果才会被缓存
            mRequestArray.put(model.answerList, request)
        }
    }

    /**
     * 传入当前页选题
     * 1.队列中没有的话，把当前选题加入并开始请求
     * 2.已存在但没有缓存结果的话，重置状态重新请求
     * 返回队列中的数量
     */
    fun add(sid: String, style: Int = -1, answerList: String): Int {
        // When the flag is off, nothing is queued but the current size is still returned.
        if (CorrectManager.getCorrectConfig().isShowAddWrong) {
            val model = getModel(sid, answerList)
            if (model == null) {
                // 队列中没有则加入
                addModel(DetailRequestModel(sid, style, answerList, STATUS_INIT))
            } else if (getCacheResult(answerList) == null && model.status != STATUS_LOADING) {
                // 没有结果时重置状态重新请求
                model.status = STATUS_INIT
                // getCacheResult looks up answerList in a map keyed by tid, so it finds a result
                // only when answerList equals a returned tid.
                requestNext()
            }
        }
        // Counts every model added since the last release, including finished and failed ones.
        return mData.size
    }

    /**
     * 获取缓存结果
     */
    fun getCacheResult(tid : String) : DetailResult? {
        return mCacheResult[tid]
    }

    internal fun handleResult(
        code: Int, model: DetailRequestModel, response: ParentNotebookInwrongnotebook?
    ) {
        // Each item gives its own DetailResult, so one request can fill several cache entries and
        // call the listener several times.
        response?.list?.let {
            for (item in it) {
                // Items with an empty tid are still cached and reported, but with CODE_FAILED, 0
                // and an empty wid.
                if (!TextUtil.isEmpty(item.tid)) {
                    val result = DetailResult(
                        code,
                        model.sid,
                        item.tid,
                        item.inWrongNotebook,
                        item.wid
                    )
                    mCacheResult[item.tid] = result
                    mDataListener?.onDetailWrongBookRequestFinish(result)
                } else {
                    val result = DetailResult(
                        CODE_FAILED,
                        model.sid,
                        item.tid,
                        0,
                        ""
                    )
                    mCacheResult[item.tid] = result
                    mDataListener?.onDetailWrongBookRequestFinish(result)
                }
            }
        }
    }

    /**
     * 滑动一处需要重新请求数据的失败数据
     */
    fun reloadDetail(sid: String, answerList: String) {
        // Only failed models are retried, and the retried model becomes the high model, so it
        // takes the next free slot ahead of earlier waiting models.
        getModel(sid, answerList)?.let { model ->
            if (model.status == STATUS_FAILED) {
                mCacheResult.remove(answerList)
                model.status = STATUS_INIT
                mHighRequestModel = model
                requestNext()
            }
        }
    }

    /**
     * 设置当前页面选定的优先请求
     */
    fun setHighModel(sid: String, answerList: String) {
        // An unknown pair leaves the previous high model in place. No request starts here, so the
        // choice takes effect at the next requestNext call.
        val model = getModel(sid, answerList)
        model?.let {
            mHighRequestModel = it
        }
    }

    fun release() {
        if (mRequestArray.size > 0) {
            // Cancels each tracked request before the maps are cleared; mDataListener is kept.
            for (i in 0 until mRequestArray.size) {
                val key = mRequestArray.valueAt(i)
                key?.let {
                    it?.cancel()
                }
            }
        }
        mHighRequestModel = null
        mData.clear()
        mRequestArray.clear()
        mCacheResult.clear()
    }

    companion object {
        /**
         * 设置缓存为20M
         */
        private const val MAX_CACHE_SIZE = 20 * 1024 * 1024

        // 最大请求数
        private const val MAX_REQUEST = 1

        // 本地
        const val STATUS_INIT: Int = 0
        /**
         * A status moves from INIT to LOADING in requestNext and to SUCCESS or FAILED in
         * requestDetail. FAILED returns to INIT through add or reloadDetail.
         */
        const val STATUS_LOADING: Int = 1
        const val STATUS_SUCCESS: Int = 2
        const val STATUS_FAILED: Int = -1

        //网络返回
        const val CODE_SUCCESS: Int = 0    // 搜索成功有结果
        const val CODE_FAILED: Int = -1    // 搜索失败了，呈现失败页面
        const val CODE_NO_NETWORK = -2
    }

    /**
     * One queue entry, matched by its sid and answerList pair; the queue changes its status in
     * place.
     */
    data class DetailRequestModel(
        var sid: String = "",
        var style: Int = -1,
        var answerList: String = "",
        var status: Int = STATUS_INIT
    )


    data class DetailResult(
        var code: Int = 0,
        var sid: String = "",
        var tid: String = "",
        var inWrongNotebook: Int = 0,  // 1和在错题本 0和不在错题本
        var wid: String? = "",
    )

    /**
     * Called once for each response item, including items that have an empty tid.
     */
    interface OnDetailDataListener {
        fun onDetailWrongBookRequestFinish(detailResult: DetailResult)
    }
}

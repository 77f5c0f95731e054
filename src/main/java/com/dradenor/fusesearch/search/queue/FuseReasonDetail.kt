/*
 * Collects detail request items, sends them as one batch per sid, and caches the answer keyed by
 * sid. Build items with tranReasonItem, queue them with addData, then call request(sid). A success
 * fills the cache with an index-to-item map and notifies mDataListener. getCacheResult reads that
 * cache later. After realease the queue is null, so addData drops items and request sends nothing
 * until a cached sid resets the queue.
 */
package com.dradenor.fusesearch.search.queue

import android.app.Activity
import androidx.collection.LruCache
import com.baidu.media.NetRequest2
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.fusesearch.net.model.v1.PigaiDetailReason
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * 融合搜辅导详情处理类：根据sid获取辅导详情结果
 */
class FuseReasonDetail(activity: Activity) {
    interface OnFuseReasonRequestFinish {
        // 获取详情成功
        fun onReasonResponseSuccess(sid: String, result: Map<Long, PigaiDetailReason.ListItem>)
    }

    companion object {
        /**
         * sizeOf counts map entries, so this limit is in items, not bytes: 20 * 1024 * 1024 =
         * 20,971,520 detail items across all sids.
         */
        private const val MAX_CACHE_SIZE = 20 * 1024 * 1024 // 最大缓存空间

    }

    val mActivity: Activity = activity
    // 队列
    var requestData: JSONArray? = JSONArray()

    // 缓存，根据sid存储
    var mCacheResult: LruCache<String, Map<Long, PigaiDetailReason.ListItem>>
    var mRequest: NetRequest2<*>? = null
    /**
     * Called only on success; after realease it is null, so a late response is still cached but
     * not reported.
     */
    var mDataListener: OnFuseReasonRequestFinish? = null


    /**
     * 初始化缓存
     */
    init {
        // Size is the entry count of each sid's map, so least recently used sids are evicted once
        // the total item count passes MAX_CACHE_SIZE.
        mCacheResult = object : LruCache<String, Map<Long, PigaiDetailReason.ListItem>>(MAX_CACHE_SIZE) {
            override fun sizeOf(key: String, value: Map<Long, PigaiDetailReason.ListItem>): Int {
                return value.size
            }


            override fun entryRemoved(
                evicted: Boolean,
                key: String,
                oldValue: Map<Long, PigaiDetailReason.ListItem>,
                newValue: Map<Long, PigaiDetailReason.ListItem>?
            ) {
                super.entryRemoved(evicted, key, oldValue, newValue)

            }

            override fun trimToSize(maxSize: Int) {
                super.trimToSize(maxSize)

            }
        }
    }

    /**
     * 增加新的请求到队列
     */
    fun addData(jsonObject: JSONObject) {
        // After realease requestData is null, so this call does nothing.
        requestData?.put(jsonObject)
    }

    /**
     * 根据sid和index获取详情结果
     */
    fun getCacheResult(sid: String?, index: Long?): PigaiDetailReason.ListItem? {

        // A null sid or index is treated the same as a cache miss.
        if (sid == null || index == null) return null
        // Each lookup marks the sid as recently used. For example, if sid "a" holds indices 0 and
        // 2, then getCacheResult("a", 1) returns null.
        if (mCacheResult[sid] != null) {
            if (mCacheResult[sid]!!.containsKey(index)) {
                return mCacheResult[sid]!![index]
            }
        }
        return null
    }

    /**
     * 释放监听与队列并清空缓存
     */
    fun realease() {
        mDataListener = null
        requestData = null
        mCacheResult.evictAll()
    }

    /**
     * 整体请求单个sid的数据
     */
    fun request(sid: String) {
        // 如果已经缓存则清空队列并返回
        if (mCacheResult[sid] != null) {
            // The queued items are discarded unsent because this sid's answer is already cached.
            requestData = JSONArray()
            return
        }
        // 队列不为空时发起请求
        if (requestData?.length() ?: 0 > 0) {
            // The whole queue goes as one serialized JSON array string.
            val input = PigaiDetailReason.Input.buildInput(5, requestData.toString())
            mRequest = Net.post(mActivity,
                input,
                object : Net.SuccessListener<PigaiDetailReason>() {
                    override fun onResponse(response: PigaiDetailReason?) {
                        // If the response or its list is null, nothing is cached and no callback
                        // fires.
                        if (response == null || response.list == null) return

                        // 按index整理结果
                        val m: MutableMap<Long, PigaiDetailReason.ListItem> = LinkedHashMap()
                        for (item in response.list) {
                            // Keys are widened to Long to match getCacheResult. A duplicate index
                            // overwrites the earlier item.
                            m[item.index.toLong()] = item
                        }
                        // 缓存结果并回调
                        mCacheResult.put(sid, m)
                        mDataListener?.onReasonResponseSuccess(sid, m)
                    }
                },
                object : Net.ErrorListener() {
                    // On failure nothing is cached, so a later request(sid) with a new queue can
                    // try again.
                    override fun onErrorResponse(netError: NetError?) {
                        if (netError != null) {
                            val code = netError.errorCode
                            if (code != null) {
                                val errorCode = code.errorNo
                            }
                        }
                    }
                })
            // The queue is cleared as soon as the request is posted, so items added before the
            // reply go into the next batch.
            requestData = JSONArray()
        }
    }

    /**
     * 获取请求参数
     */
    fun tranReasonItem(
        question: String?,
        errorFormula: String?,
        correctFormula: String?,
        style: Int?,
        index: Int?,
        expType: Int?
    ): JSONObject {
        // Null arguments become "" or -1, so the object always has all six keys.
        return JSONObject().apply {
            put("question", question ?: "")
            put("errorFormula", errorFormula ?: "")
            put("correctFormula", correctFormula ?: "")
            put("style", style ?: -1)
            put("index", index ?: -1)
            put("expType", expType ?: -1)
        }
    }

}

/*
 * An ARouter-registered service that reads and clears AI topic results held in an in-memory cache.
 * Its init does nothing, so the service needs no setup before use.
 */
package com.dradenor.yk.camera.wrapper.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.syronix.airclass.services.`in`.ai.IAiTopicResultCacheService
import com.dradenor.yk.camera.wrapper.cache.AiTopicResultMemoryCache

/**
 * AI 题目结果缓存服务实现
 */
@Route(path = "/camera_wrapper/service/ai_topic_result_cache")
class AiTopicResultCacheServiceImpl : IAiTopicResultCacheService {

    override fun init(context: Context?) {
    }

    /**
     * Returns whatever the memory cache currently holds, possibly null.
     */
    fun getAiTopicResult(): String? {
        return AiTopicResultMemoryCache.getResult()
    }

    override fun clearAiTopicResult() {
        AiTopicResultMemoryCache.clear()
    }
}

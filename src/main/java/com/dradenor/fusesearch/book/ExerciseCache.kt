/*
 * Holds recent QuestionCache entries, keyed by an integer index, in one process-wide LRU cache
 * shared by all callers.
 */
package com.dradenor.fusesearch.book

import androidx.collection.LruCache
import com.dradenor.fusesearch.book.model.ExerciseBookInfo

object ExerciseCache {

    const val DATA_STATUS_INIT = 0
    const val DATA_STATUS_LOADING = 1
    const val DATA_STATUS_FAIL = 2
    const val DATA_STATUS_SUCCESS = 3

    /**
     * Counts entries, not bytes. Putting a seventh index evicts the least recently used entry, and
     * each get counts as a use.
     */
    private const val MAX_CACHE_SIZE = 6

    private var mQuestionListCache = LruCache<Int, ExerciseBookInfo.QuestionCache>(MAX_CACHE_SIZE)

    /**
     * 添加结果缓存
     */
    fun addQuestionCache(index: Int, data: ExerciseBookInfo.QuestionCache) {
        // Putting an existing index replaces its entry.
        mQuestionListCache.put(index, data)
    }

    /**
     * 获取结果缓存
     */
    fun getQuestionCache(index: Int): ExerciseBookInfo.QuestionCache? {
        return mQuestionListCache.get(index)
    }

    /**
     * 清除结果缓存
     */
    fun clearQuestionCache() {
        mQuestionListCache.evictAll()
    }

}

/*
 * Holds one topic result JSON string in process memory. A success save replaces it, while cancel
 * and clear both set it to null. getResult returns the current value, which may be null.
 */
package com.dradenor.yk.camera.wrapper.cache

import com.dradenor.yk.camera.wrapper.event.CameraWrapperLog

object AiTopicResultMemoryCache {

    private const val LOG_TAG = "AiTopicResultMemoryCache"

    /**
     * Volatile so a value written on one thread is seen by reads on other threads.
     */
    @Volatile
    private var cachedResultJson: String? = null

    fun saveSuccessResult(dataJson: String?) {
        cachedResultJson = dataJson
        CameraWrapperLog.L_QC.i(
            LOG_TAG,
            "<logic> 缓存数据保存 success length=${dataJson?.length ?: 0}"
        )
    }

    fun saveCancelResult() {
        cachedResultJson = null
        CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 缓存数据保存 cancel -> clear")
    }

    fun getResult(): String? {
        CameraWrapperLog.L_QC.i(
            LOG_TAG,
            "<logic> 缓存数据获取 hit=${cachedResultJson.isNullOrEmpty().not()} cachedResultJson=${cachedResultJson ?: "null"}"
        )
        return cachedResultJson
    }

    fun clear() {
        cachedResultJson = null
        CameraWrapperLog.L_QC.i(LOG_TAG, "<logic> 缓存数据清除")
    }
}

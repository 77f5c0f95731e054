/*
 * Stores a guide configuration and a request timestamp in the default MMKV store and reads them
 * back. The configuration is kept as one Gson JSON string under one key. updateGuideInfo writes it
 * asynchronously, getGuideInfo parses it, and hasGuideInfo only checks whether it is empty. The
 * timestamp is a plain long under a second key. Each member first calls PatchProxy and returns the
 * proxy's result when the proxy reports the call as supported.
 */
package com.baidu.media

import com.baidu.homework.bean.OCRGuideInfo
import com.baidu.homework.bean.OCRGuideInfo.ActivateGuideConfig
import com.baidu.homework.common.utils.TextUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.tencent.mmkv.MMKV
import com.dradenor.gson.GsonUtils
import kotlinx.coroutines.launch

object GuideDataManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val cache: MMKV = MmkvStorage.getDefaultStore()

    /**
     * 保存请求时间
     */
    fun saveRequestTime(time: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any>(time), this, changeQuickRedirect, false, 11335,
                arrayOf<Class<*>>(java.lang.Long.TYPE), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Storage exceptions are swallowed, so a failed save is silent.
        try {
            cache.putLong("mmkv_key_request_time", time)
        } catch (e: Exception) {
        }
    }

    /**
     * 获取请求时间
     */
    fun getRequestTime(): Long {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 11336,
            arrayOf<Class<*>>(), java.lang.Long.TYPE
        )
        patchRedirect.isSupported && return patchRedirect.result as Long
        // Returns 0 when no time has been saved yet.
        return cache.getLong("mmkv_key_request_time", 0L)
    }

    fun getGuideInfo(): OCRGuideInfo.ActivateGuideConfig? {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 11334,
            arrayOf<Class<*>>(), ActivateGuideConfig::class.java
        )
        patchRedirect.isSupported && return patchRedirect.result as ActivateGuideConfig?
        return try {
            GsonUtils.fromJsonSafe(
                cache.getString("mmkv_key_guide_info", ""),
                ActivateGuideConfig::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    fun updateGuideInfo(guideConfig: OCRGuideInfo.ActivateGuideConfig) {
        if (PatchProxy.proxy(
                arrayOf<Any>(guideConfig), this, changeQuickRedirect, false, 11333,
                arrayOf<Class<*>>(ActivateGuideConfig::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            // The JSON is written inside a coroutine. A getGuideInfo or hasGuideInfo call made
            // right after this one may still see the old value.
            scope.launch {
                val json: String = GsonUtils.toJson(guideConfig)
                cache.putString("mmkv_key_guide_info", json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val hasGuideInfo: Boolean
        get() {
            val patchRedirect: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 11332,
                arrayOf<Class<*>>(), java.lang.Boolean.TYPE
            )
            patchRedirect.isSupported && return patchRedirect.result as Boolean
            // True once any non-empty JSON has been stored; it does not check that the JSON
            // parses.
            return !TextUtil.isEmpty(cache.getString("mmkv_key_guide_info", ""))
        }
}

/*
 * Switches cache-related flags held by a HybridParams source and reports each change. Every entry
 * point first asks PatchProxy whether an installed redirect handles the call, and if so returns
 * that result as is. Otherwise it reads the current snapshot through config, writes to the data
 * source only when the value differs, and re-reads config to build a ChangeResult of the old
 * value, the new value and whether they differ. The setters are synchronized on the instance, so
 * their read-write-read sequences do not interleave.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CacheSwitcher(private val dataSource: HybridParams) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Shared instance bound to AppConfig3, returned by getDefaultInstance unless a redirect
         * supplies another.
         */
        private val defaultInstance = CacheSwitcher(AppConfig3)

        @JvmStatic
        fun getDefaultInstance(): CacheSwitcher {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10170,
                    arrayOf<Class<*>>(), CacheSwitcher::class.java)
            if (result.isSupported) {
                return result.result as CacheSwitcher
            }
            return defaultInstance
        }
    }

    /**
     * Not cached: each access asks the data source again, which lets the setters see their own
     * writes.
     */
    val config: RuntimeEnvironmentSnapshot
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10165,
                    arrayOf<Class<*>>(), RuntimeEnvironmentSnapshot::class.java)
            if (result.isSupported) {
                return result.result as RuntimeEnvironmentSnapshot
            }

            return dataSource.getConfig()
        }

    @Synchronized
    fun setEnabledWithTips(enabled: Boolean, tipsNo: Option): ChangeResult<TipsState> {
        val result = PatchProxy.proxy(arrayOf<Any?>((if (enabled) 1 else 0).toByte(), tipsNo), this,
                changeQuickRedirect, false, 10167,
                arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!, Option::class.java), ChangeResult::class.java)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as ChangeResult<TipsState>
        }

        val old = config.tips
        if (old.enabled != enabled) {
            dataSource.setSmallEnabled(enabled)
        }
        // Any Option other than Set leaves tipsNo untouched. An equal value is not written again.
        if (tipsNo is Option.Set && old.tipsNo != tipsNo.value) {
            dataSource.setTipsNo(tipsNo.value)
        }
        // Re-reading after the writes makes the change flag reflect what the source actually
        // stored, not what was requested.
        val new = config.tips
        return ChangeResult(old, new, old != new)
    }

    @Synchronized
    fun setDiskCacheEnabled(enabled: Boolean): ChangeResult<Boolean> {
        val result = PatchProxy.proxy(arrayOf<Any?>((if (enabled) 1 else 0).toByte()), this,
                changeQuickRedirect, false, 10166,
                arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), ChangeResult::class.java)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as ChangeResult<Boolean>
        }

        // Compares and reports config.httpsEnabled, and writes through setGreyEnabled.
        val old = config.httpsEnabled
        if (old != enabled) {
            dataSource.setGreyEnabled(enabled)
        }
        val new = config.httpsEnabled
        return ChangeResult(old, new, old != new)
    }

    @Synchronized
    fun setMemoryCacheEnabled(enabled: Boolean): ChangeResult<Boolean> {
        val result = PatchProxy.proxy(arrayOf<Any?>((if (enabled) 1 else 0).toByte()), this,
                changeQuickRedirect, false, 10168,
                arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), ChangeResult::class.java)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as ChangeResult<Boolean>
        }

        // Compares and reports config.inspectionEnabled and writes through setTipsEnabled; e.g.
        // old false, enabled true, stored by the source, gives ChangeResult(false, true, true).
        val old = config.inspectionEnabled
        if (old != enabled) {
            dataSource.setTipsEnabled(enabled)
        }
        val new = config.inspectionEnabled

        return ChangeResult(old, new, old != new)
    }
}

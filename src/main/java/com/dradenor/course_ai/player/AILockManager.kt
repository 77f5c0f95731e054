/*
 * Keeps a player lock flag in the MMKV store "ai_cache" and caches it in memory after the first
 * read. The lock getter loads the saved value, defaulting to false, only while the cache is null.
 * isLock reads the flag, updateLockStatus flips it and writes it back with sync, and
 * resetLockStatus forces it to false.
 */
package com.dradenor.course_ai.player

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.tencent.mmkv.MMKV

object AILockManager {
    private val nameSpace = "ai_cache"
    private val mmkv  = MMKV.mmkvWithID(nameSpace, 2)

    private val KEY_PLAYER_LOCK_STATUS = "key_player_lock_status"
    /**
     * Lazy cache: the custom getter fills the backing field from MMKV on first access, so later
     * reads skip storage.
     */
    private var lock: Boolean? = null
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false, 46746, arrayOf<Class<*>?>(), Boolean::class.javaObjectType
            )
            if (result.isSupported) {
                return result.result as Boolean?
            }
            if (field == null) {
                field = mmkv.getBoolean(KEY_PLAYER_LOCK_STATUS, false)
            }
            return field
        }

    // 获取锁定状态
    fun isLock(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false, 46747, arrayOf<Class<*>?>(), Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return lock ?: false
    }

    // 切换锁定状态并保存
    fun updateLockStatus() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false, 46748, arrayOf<Class<*>?>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Reading lock here loads it from storage first, so a saved true becomes false and is then
        // written back.
        lock = lock?.let { !it }
        mmkv.putBoolean(KEY_PLAYER_LOCK_STATUS, lock ?: false)
        // sync pushes the toggled value to storage before the method returns.
        mmkv.sync()
    }

    fun resetLockStatus() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false, 46749, arrayOf<Class<*>?>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        lock = false
        mmkv.putBoolean(KEY_PLAYER_LOCK_STATUS, false)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}

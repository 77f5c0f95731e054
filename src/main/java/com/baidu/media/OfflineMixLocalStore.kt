/*
 * Reads and writes a MixRoomLocalTag under one DebugSwitches key through a single lazily created
 * shared instance.
 */
package com.baidu.media

import com.baidu.homework.livecommon.cache.offline.OfflineCommonPreference

class OfflineMixLocalStore {

    fun isMixLocal(): Boolean {
        // A null result from DebugSwitches reads as false.
        return DebugSwitches.get(OfflineCommonPreference.KEY_OFFLINE_IS_MIX_LOCAL, MixRoomLocalTag::class.java)?.isLocal ?: false
    }

    fun clearMixLocal(){
        DebugSwitches.put(OfflineCommonPreference.KEY_OFFLINE_IS_MIX_LOCAL, MixRoomLocalTag(false))
    }

    fun setMixLocal(tag: MixRoomLocalTag){
        DebugSwitches.put(OfflineCommonPreference.KEY_OFFLINE_IS_MIX_LOCAL, tag)
    }

    companion object {

        /**
         * SYNCHRONIZED lazy init means concurrent first calls still build only one store.
         */
        val instance: OfflineMixLocalStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OfflineMixLocalStore()
        }

        /** The shared store, created on first use (same as [instance]). */
        fun getLazyInstance(): OfflineMixLocalStore = instance

    }
}

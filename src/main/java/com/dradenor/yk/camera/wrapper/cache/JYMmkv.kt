/*
 * Persists, in the default MMKV store, whether the AIC guide was shown.
 */
package com.dradenor.yk.camera.wrapper.cache

import com.baidu.media.MmkvStorage

object JYMmkv {
    private var cachedShowAICGuide: Boolean? = null
    private const val MMKV_KEY_AIC_GUIDE = "mmkv_key_aic_guide"
    private val mmkv = MmkvStorage.getDefaultStore()

    /**
     * The getter always reads MMKV, with false as the default. The setter changes only the
     * in-memory cachedShowAICGuide, and only saveGuideState writes to storage.
     */
    var isShowAICGuide: Boolean?
        get() {
            val value = mmkv.getBoolean(MMKV_KEY_AIC_GUIDE, false)
            cachedShowAICGuide = value
            return value
        }
        set(value) {
            cachedShowAICGuide = value
        }

    fun saveGuideState(show: Boolean) {
        mmkv.putBoolean(MMKV_KEY_AIC_GUIDE, show)
    }
}

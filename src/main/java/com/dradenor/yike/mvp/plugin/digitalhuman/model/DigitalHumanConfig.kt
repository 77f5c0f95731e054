/*
 * Holds a snapshot of the digital-human settings, and isComplete reports whether the required
 * credentials are present.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.model

import com.dradenor.yike.virtualhuman.avatar.GuardVHProvider

/**
 * 数字人能力配置快照（由 TeachingInitroom 字段映射而来）：
 * - provider 默认走 Tencent
 * - isComplete 判断必要字段是否齐全
 */
data class DigitalHumanConfig(
    val appKey: String? = null,
    val accessToken: String? = null,
    val assetKey: String? = null,
    val background: String? = null,
    val fallbackVideo: String? = null,
    val provider: GuardVHProvider = GuardVHProvider.Tencent
) {
    /**
     * Either provider needs a non-blank appKey, accessToken and assetKey. Background and
     * fallbackVideo are never checked, so a config without them still counts as complete.
     */
    fun isComplete(): Boolean = when (provider) {
        GuardVHProvider.Tencent -> !appKey.isNullOrBlank() &&
            !accessToken.isNullOrBlank() &&
            !assetKey.isNullOrBlank()
        GuardVHProvider.Baidu -> !appKey.isNullOrBlank() &&
            !accessToken.isNullOrBlank() &&
            !assetKey.isNullOrBlank()
    }
}

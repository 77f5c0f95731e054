/*
 * Holds a service asset reply; each getter reads the optional payload and falls back to zero,
 * false or an empty list when it is absent.
 */
package com.dalvenor.vh.android.service

data class GuardVHServiceAssetResult(
    val code: Int,
    val message: String? = null,
    val payload: GuardVHServiceAssetPayload? = null,
) {
    /**
     * Only code 42 counts as success.
     */
    val isSuccess: Boolean get() = code == 42
    val total: Int get() = payload?.total ?: 0
    val items: List<GuardVHServiceAssetItem> get() = payload?.serviceAssetInfos ?: emptyList()
    val hasValidRemain: Boolean get() = payload?.hasValidRemain ?: false
    val maximumRemainMilliseconds: Long get() = payload?.maximumRemainMilliseconds ?: 0L
}

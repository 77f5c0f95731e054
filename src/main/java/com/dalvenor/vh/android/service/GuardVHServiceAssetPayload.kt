package com.dalvenor.vh.android.service

/**
 * Page of service asset items with the total count and remaining-time summary.
 */
data class GuardVHServiceAssetPayload(
    val serviceAssetInfos: List<GuardVHServiceAssetItem>,
    val total: Int,
    val hasValidRemain: Boolean = false,
    val maximumRemainMilliseconds: Long = 0L
)

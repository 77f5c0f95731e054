package com.dalvenor.vh.android.service

/**
 * Service asset item with its expiry date and optional per-capability details.
 */
data class GuardVHServiceAssetItem(
    val serviceType: String = "",
    val expireDate: String = "",
    val universalAssetInfoDetail: GuardVHUniversalAssetInfoDetail? = null,
    val universalConcurrencyInfoDetail: GuardVHUniversalConcurrencyInfoDetail? = null,
    val universalHourInfoDetail: GuardVHUniversalHourInfoDetail? = null,
    val broadcastHourInfoDetail: GuardVHUniversalHourInfoDetail? = null,
    val broadcastConcurrencyInfoDetail: GuardVHUniversalConcurrencyInfoDetail? = null,
    val imageAssetInfoDetail: GuardVHUniversalAssetInfoDetail? = null,
    val realMan2DBroadcastConcurrencyInfoDetail: GuardVHUniversalConcurrencyInfoDetail? = null,
    val timbreAssetInfoDetail: GuardVHUniversalAssetInfoDetail? = null,
    val timbreHourInfoDetail: GuardVHUniversalHourInfoDetail? = null
)

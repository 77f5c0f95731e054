package com.dradenor.yike.mvp.plugin.group_pk.data

import androidx.annotation.Keep

/** 积分拆解 */
@Keep
data class CoinBreakdown(
    val baseScore: Int,
    val rankBonus: Int
)

package com.dradenor.yike.mvp.plugin.group_pk.data

import androidx.annotation.Keep

/** PK 结算成员信息 */
@Keep
data class PkSettleMember(
    val uid: Long,
    val rank: Int,
    val coinAmount: Int,
    val coinBreakdown: CoinBreakdown?,
    val isMVP: Boolean,
    val tieNextRank: Int
)

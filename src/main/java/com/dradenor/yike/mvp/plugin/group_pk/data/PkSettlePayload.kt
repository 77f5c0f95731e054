package com.dradenor.yike.mvp.plugin.group_pk.data

import androidx.annotation.Keep

/**
 * PK 结算载荷（信令 36136）：小组结果与比分、组内排名列表。
 * rank / coinAmount / coinBreakdown / isMVP / tieNextRank 为当前学生的字段，
 * 解析时为空，由插件用 findMember 找到本人后通过 copy 填入。
 */
@Keep
data class PkSettlePayload(
    val lessonId: Long,
    val result: String,
    val myScore: Int,
    val opponentScore: Int,
    val members: List<PkSettleMember>,
    val rank: Int = 0,
    val coinAmount: Int = 0,
    val coinBreakdown: CoinBreakdown? = null,
    val isMVP: Boolean = false,
    val tieNextRank: Int = 0
) {
    /** 当前学生的组内名次 */
    val myRank: Int
        get() = rank

    fun findMember(uid: Long): PkSettleMember? = members.firstOrNull { it.uid == uid }
}

/*
 * Holds one PK score update for a lesson; findMember checks members in list order and returns the
 * first whose uid matches, or null when none does.
 */
package com.dradenor.yike.mvp.plugin.group_pk.data

import androidx.annotation.Keep

/** PK 分数更新载荷（信令 36137）：双方比分、本组与对手的增量、题目数和成员分数列表。 */
@Keep
data class PkStopUpdatePayload(
    val lessonId: Long,
    val myScore: Int,
    val groupScoreDelta: Int,
    val opponentScore: Int,
    val opponentDelta: Int,
    val questionCount: Int,
    val members: List<PkStopUpdateMember>
) {
    fun findMember(uid: Long): PkStopUpdateMember? = members.firstOrNull { it.uid == uid }
}

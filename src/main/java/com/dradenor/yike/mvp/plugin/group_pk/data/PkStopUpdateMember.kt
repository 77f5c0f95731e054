package com.dradenor.yike.mvp.plugin.group_pk.data

import androidx.annotation.Keep

/** PK 分数更新中的成员：个人得分、本次增量和组内名次 */
@Keep
data class PkStopUpdateMember(
    val uid: Long,
    val personalScore: Int,
    val scoreDelta: Int,
    val rank: Int
)

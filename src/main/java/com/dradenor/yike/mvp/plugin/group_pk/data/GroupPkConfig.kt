package com.dradenor.yike.mvp.plugin.group_pk.data

import androidx.annotation.Keep

/** 分组 PK 状态 */
@Keep
data class GroupPkConfig(
    val pkEnabled: Boolean = false,
    val pkState: Int = 0,
    val myScore: Int = 0,
    val opponentScore: Int = 0,
    val myPersonalScore: Int = 0,
    val myRank: Int = 0,
    val questionCount: Int = 0,
    val groupSize: Int = 6,          // 每组几人
    // 我方
    val myGroupName: String? = null,
    val myGroupIcon: String? = null,
    val myGroupAvatars: List<String>? = null,
    // 对方
    val opponentGroupName: String? = null,
    val opponentGroupIcon: String? = null,
    val opponentGroupAvatars: List<String>? = null
)

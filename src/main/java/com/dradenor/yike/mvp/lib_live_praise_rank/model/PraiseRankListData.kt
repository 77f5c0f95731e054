/*
 * Serializable data class holding one ranked student's id, nickname and avatar.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.model

import java.io.Serializable

/**
 * Data-class equality compares all three fields.
 */
data class PraiseRankListData(
    /**
     * 学生id
     */
    var studentUid: Long,
    //昵称
    var nickname: String,
    //头像
    var avatar: String
    ): Serializable

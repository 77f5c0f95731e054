/*
 * One student's answer with name and avatar. Only rotate can be changed after construction.
 */
package com.dradenor.yike.mvp.plugin.onwall

import java.io.Serializable

data class AnswerOnWallItem(
        val answer: String,
        val avatar: String,
        val isPicture: Int,
        val studentName: String,
        val studentUid: Long,
        var rotate: String
) : Serializable

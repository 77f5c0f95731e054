package com.dradenor.yike.mvp.hx.imc.receivescore

//bean实体类
data class ReceiveScore(
        val score: Int,
        val courseId: Long,
        val lessonId: Long
)

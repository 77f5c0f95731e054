package com.dradenor.yike.ai.teaching.net

import java.io.Serializable

// 数据模型
data class AudioChunkData(
    val audioId: String,
    val chunk: Int,
    val data: String,
    val finished: Boolean = false
) : Serializable

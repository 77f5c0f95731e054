package com.dradenor.yike.mvp.aioral.api

/**
 * 语音聊天请求。
 * @property requestId 请求id
 * @property data 请求数据
 */
data class AiOralVoiceChatRequest(
    val requestId: String,
    val data: Map<String, Any>
)

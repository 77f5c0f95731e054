package com.dradenor.yike.mvp.aioral.audio

/**
 * Voice Chat SSE 事件解析失败时抛出。
 */
class AiOralVoiceChatSseParseException(
    event: String,
    cause: Throwable,
) : IllegalArgumentException("voicechat SSE parse failed event=$event", cause)

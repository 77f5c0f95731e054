package com.dradenor.yike.mvp.aioral.audio

/** SSE 解析异常进入解析错误终态，其余读取异常视为网络错误。 */
fun voiceChatTerminalFromReadFailure(error: Throwable): AiOralVoiceChatTerminal = when (error) {
    is AiOralVoiceChatSseParseException -> AiOralVoiceChatTerminal.ParseError(error.cause ?: error)
    else -> AiOralVoiceChatTerminal.NetworkError(error)
}

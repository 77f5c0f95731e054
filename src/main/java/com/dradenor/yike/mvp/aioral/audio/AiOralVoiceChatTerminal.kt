package com.dradenor.yike.mvp.aioral.audio

/**
 * 一次会话的终止原因。
 */
sealed class AiOralVoiceChatTerminal {
    /** 正常结束（finish） */
    object Finish : AiOralVoiceChatTerminal()

    /** 正常结束（done） */
    object Done : AiOralVoiceChatTerminal()

    /** 本地主动取消 */
    object CancelledLocal : AiOralVoiceChatTerminal()

    /** 数据读到末尾 */
    object Eof : AiOralVoiceChatTerminal()

    /** 数据解析失败 */
    data class ParseError(val throwable: Throwable) : AiOralVoiceChatTerminal()

    /** 超时 */
    object Timeout : AiOralVoiceChatTerminal()

    /** 错误事件；message 为错误信息 */
    data class ErrorEvent(val message: String) : AiOralVoiceChatTerminal()

    /** 网络层异常 */
    data class NetworkError(val throwable: Throwable) : AiOralVoiceChatTerminal()
}

package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhInteractNode

/**
 * 输入事件。
 *
 * [SignalHit] 携带完整 [DhInteractNode]。
 */
sealed class DhEvent {
    /** 命中互动节点，携带节点 payload */
    data class SignalHit(val node: DhInteractNode) : DhEvent()

    /** 权限检查结果 */
    data class PermissionResult(val granted: Boolean) : DhEvent()

    /** 权限检查: 已授予 */
    object PermissionAlreadyGranted : DhEvent()

    /** 权限检查: 需要弹窗请求 */
    object PermissionNeedsRequest : DhEvent()

    /** WS 握手成功 */
    object WsConnected : DhEvent()

    /** WS 握手失败 */
    data class WsFailed(val reason: FailureReason = FailureReason.WS) : DhEvent()

    /** ASR_START 应答到达 */
    object AsrStartAcked : DhEvent()

    /** 进入倒计时 */
    object CountdownEnter : DhEvent()

    /** 提示动画结束 */
    object PromptAnimEnd : DhEvent()

    /** 录音结束 */
    object RecordingEnded : DhEvent()

    /** ASR_END 应答到达 */
    object AsrEndAcked : DhEvent()

    /**
     * CHAT_END 应答到达。
     *
     * - [ttsSuccess] CHAT_END 的 ttsSuccess 字段
     * - [segmentHit] 是否命中分片
     */
    data class ChatEnd(val ttsSuccess: Boolean, val segmentHit: Boolean) : DhEvent()

    /** CHAT_START 应答到达 */
    object ChatStartAcked : DhEvent()

    /** 回退主干完成 */
    object FallbackComplete : DhEvent()

    /** 分片播放器报播放失败 */
    object SlicePlayFailed : DhEvent()

    /** 触发放弃流程，携带失败原因 */
    data class Abort(val reason: FailureReason = FailureReason.UNKNOWN) : DhEvent()

    /** 头像视频播放结束 */
    object AvatarVideoEnded : DhEvent()

    /** 分片播放器报视频播放结束 */
    object SliceVideoEnded : DhEvent()

    /** 失败原因（由 [Abort]、[WsFailed] 携带）。 */
    enum class FailureReason {
        /** WS 握手失败 */
        WS,

        /** ASR 失败 */
        ASR,

        /** 服务端 error */
        SERVER,

        /** 无有效 TTS */
        NO_VALID_TTS,

        /** 等待结果超时 */
        RESULT_TIMEOUT,

        /** 分片结果失败 */
        SLICE_RESULT,

        /** SDK 错误 */
        SDK,

        /** 其它 */
        UNKNOWN,
    }
}

package com.dradenor.yike.mvp.aioral.lifecycle

import com.dradenor.yike.mvp.aioral.model.AiOralStage

/**
 * 课程页"恢复时该接什么状态"的决策结果。
 *
 * 设计要点：
 * - sealed 不带 `Unknown`：[AiOralLifecycleCoordinator] 对每个阶段都给出一个确定的决策。
 * - 携带能让调用方直接恢复页面的参数（如 [GoStartRecording] 的 fromStage）。
 */
sealed class AiOralRecoveryDecision {
    /** 回 ENTER 重做 init。 */
    object ResumeInit : AiOralRecoveryDecision()

    /** 在 DOWNLOAD 的 [com.dradenor.yike.mvp.aioral.download.AiOralDownloadState.Phase] 内重新接一次。 */
    data class ResumeDownload(val phase: com.dradenor.yike.mvp.aioral.download.AiOralDownloadState.Phase) : AiOralRecoveryDecision()

    /** 题卡 / 导语等"还没开始录音"的阶段，恢复后回到开始作答。 */
    object GoStartAnswer : AiOralRecoveryDecision()

    /** 实时反馈被打断，建议重录一次。 */
    object ReRecordFeedback : AiOralRecoveryDecision()

    /** 评测还在进行：不动作，恢复后继续等。 */
    object KeepJudging : AiOralRecoveryDecision()

    /** 对应"继续作答"的阶段，恢复后从 fromStage 重新开始录制。 */
    data class GoStartRecording(val fromStage: AiOralStage) : AiOralRecoveryDecision()

    /** REPORT 阶段，恢复后直接回到报告。 */
    object GoReport : AiOralRecoveryDecision()
}

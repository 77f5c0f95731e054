package com.dradenor.yike.mvp.aioral.lifecycle

import com.dradenor.yike.mvp.aioral.download.AiOralDownloadState
import com.dradenor.yike.mvp.aioral.model.AiOralStage

/**
 * 课程页生命周期协调器：根据"恢复时所处的课程阶段"决定接什么状态。
 *
 * 责任边界：
 * - 纯 model 层；不感知 Android `Activity` / `Fragment` 等宿主类型。
 * - 调用方把当前阶段（以及可选的 [AiOralDownloadState] 子状态）丢进 [resume]，
 *   由本类返回下一步要切到的 [AiOralRecoveryDecision]。
 *
 * 决策矩阵（阶段 → 决策）：
 * | 课程阶段                   | 决策                                       | 备注                           |
 * |----------------------------|--------------------------------------------|--------------------------------|
 * | DOWNLOAD                   | [AiOralRecoveryDecision.ResumeDownload]    | 子状态由调用方传入；空传入抛 IAE |
 * | ENTER                      | [AiOralRecoveryDecision.ResumeInit]        |                                |
 * | READ_QUESTION / WAIT_START | [AiOralRecoveryDecision.GoStartAnswer]     |                                |
 * | FIRST_ANSWER               | [AiOralRecoveryDecision.ReRecordFeedback]  |                                |
 * | JUDGING                    | [AiOralRecoveryDecision.KeepJudging]       |                                |
 * | STEP_GUIDE / FINAL_RETELL  | [AiOralRecoveryDecision.GoStartRecording]  | 带 fromStage                   |
 * | REPORT                     | [AiOralRecoveryDecision.GoReport]          |                                |
 */
class AiOralLifecycleCoordinator {

    /** 把当前阶段送进来，返回要切到的下一步状态；DOWNLOAD 阶段缺少子状态时抛 IAE。 */
    fun resume(stage: AiOralStage, downloadState: AiOralDownloadState? = null): AiOralRecoveryDecision {
        // There is no else branch, so every stage must be covered; a new stage will not compile
        // until it is mapped here. downloadState is ignored for every stage except DOWNLOAD.
        return when (stage) {
            AiOralStage.DOWNLOAD -> {
                // 必须传子状态，空传入立刻抛 IAE。
                requireNotNull(downloadState) {
                    "resume in DOWNLOAD requires non-null downloadState"
                }
                // After requireNotNull, downloadState is non-null; only its phase is kept in the
                // decision.
                AiOralRecoveryDecision.ResumeDownload(downloadState.phase)
            }
            AiOralStage.ENTER -> AiOralRecoveryDecision.ResumeInit
            // READ_QUESTION and WAIT_START lead to the same decision.
            AiOralStage.READ_QUESTION,
            AiOralStage.WAIT_START -> AiOralRecoveryDecision.GoStartAnswer
            AiOralStage.FIRST_ANSWER -> AiOralRecoveryDecision.ReRecordFeedback
            AiOralStage.JUDGING -> AiOralRecoveryDecision.KeepJudging
            AiOralStage.STEP_GUIDE,
            AiOralStage.FINAL_RETELL -> AiOralRecoveryDecision.GoStartRecording(stage)
            AiOralStage.REPORT -> AiOralRecoveryDecision.GoReport
        }
    }
}

/*
 * Maps a control result's next stage to the numeric stat code used in KG9_005.
 */
@file:JvmName("AiOralStatReporterKt")

package com.dradenor.yike.mvp.aioral.stat

import com.dradenor.yike.mvp.aioral.model.AiOralControlResult
import com.dradenor.yike.mvp.aioral.model.AiOralStage

/**
 * 将 controlResult 的 nextStage 映射为埋点数字：
 * STEP_GUIDE=3、FINAL_RETELL=4、REPORT=5，其余阶段及缺失为 0（未知）。
 */
internal fun nextStageCodeForStat(result: AiOralControlResult): Int {
    // The when lists every stage and has no else, so adding a stage to AiOralStage stops
    // compilation here until that stage is mapped.
    return when (result.nextStage) {
        null -> 0
        AiOralStage.FINAL_RETELL -> 4
        AiOralStage.STEP_GUIDE -> 3
        AiOralStage.REPORT -> 5
        AiOralStage.ENTER, AiOralStage.WAIT_START, AiOralStage.READ_QUESTION,
        AiOralStage.FIRST_ANSWER, AiOralStage.JUDGING, AiOralStage.DOWNLOAD -> 0
    }
}

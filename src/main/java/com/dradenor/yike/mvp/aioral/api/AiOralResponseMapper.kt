/*
 * Builds an AiOralControlResult from raw control-response fields. Every value is copied unchanged
 * except the numeric stage code, which is translated to an AiOralStage or to null.
 */
package com.dradenor.yike.mvp.aioral.api

import com.dradenor.yike.mvp.aioral.model.AiOralControlResult
import com.dradenor.yike.mvp.aioral.model.AiOralStage

object AiOralResponseMapper {

    fun toControlResult(
        resultFlag: String,
        totalSteps: Int,
        coveredSteps: Int,
        nextStageCode: Int,
        nextStep: Int,
        addScore: Int,
        score: Int
    ): AiOralControlResult {
        return AiOralControlResult(
            resultFlag = resultFlag,
            totalSteps = totalSteps,
            coveredSteps = coveredSteps,
            nextStage = mapNextStage(nextStageCode),
            nextStep = nextStep,
            addScore = addScore,
            score = score
        )
    }

    /**
     * Codes 0, 1 and 2 give null, and 3 to 5 give a stage. Any other code, such as 7 or -1, throws
     * IllegalArgumentException, which escapes toControlResult.
     */
    private fun mapNextStage(nextStageCode: Int): AiOralStage? {
        return when (nextStageCode) {
            0 -> null
            1 -> null
            2 -> null
            3 -> AiOralStage.STEP_GUIDE
            4 -> AiOralStage.FINAL_RETELL
            5 -> AiOralStage.REPORT
            else -> throw IllegalArgumentException("unknown nextStageCode: $nextStageCode")
        }
    }
}

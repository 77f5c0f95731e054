/*
 * Holds a control result: flag, step coverage, next stage and step, scores and highlights.
 */
package com.dradenor.yike.mvp.aioral.model

data class AiOralControlResult(
    val resultFlag: String,
    val totalSteps: Int,
    val coveredSteps: Int,
    val nextStage: AiOralStage?,
    val nextStep: Int,
    val addScore: Int,
    val score: Int,
    val highlights: List<String> = emptyList()
)

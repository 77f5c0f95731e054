/*
 * Tracks a session's images in two lists, with the mutable stage choosing which list the
 * current-stage helpers read and count. Counts are measured against maxImageCount per stage and
 * across both lists.
 */
package com.dradenor.yk.camera.wrapper.model

data class AiPaperAnalysisSession(
    val interactId: String,
    val maxImageCount: Int,
    val bizType: Int,
    var stage: AiPaperAnalysisStage = AiPaperAnalysisStage.PAPER,
    val paperItems: MutableList<AiPaperAnalysisImageItem> = mutableListOf(),
    val answerCardItems: MutableList<AiPaperAnalysisImageItem> = mutableListOf()
) {
    val isTypeTwo: Boolean
        get() = bizType == 2

    val isPaperStage: Boolean
        get() = stage == AiPaperAnalysisStage.PAPER

    fun currentItems(): MutableList<AiPaperAnalysisImageItem> =
        if (isPaperStage) paperItems else answerCardItems

    fun currentCount(): Int = currentItems().size

    fun totalCount(): Int = paperItems.size + answerCardItems.size

    fun currentRemainCount(): Int = (maxImageCount - currentCount()).coerceAtLeast(0)

    /**
     * Clamped at zero: with maxImageCount 5 and 3 paper plus 4 answer-card images, 5 - 7 = -2
     * becomes 0.
     */
    fun remainCount(): Int = (maxImageCount - totalCount()).coerceAtLeast(0)

    fun canTakeMoreInCurrentStage(): Boolean = currentCount() < maxImageCount
}

/*
 * The two capture stages; a session starts in PAPER by default.
 */
package com.dradenor.yk.camera.wrapper.model

enum class AiPaperAnalysisStage {
    PAPER,
    ANSWER_CARD
}

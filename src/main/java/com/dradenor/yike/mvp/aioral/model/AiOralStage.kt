/*
 * Fixed stages of the oral flow, each with a string code that fromCode maps back to its stage.
 */
package com.dradenor.yike.mvp.aioral.model

enum class AiOralStage(val code: String) {
    DOWNLOAD("download"),
    ENTER("enter"),
    READ_QUESTION("read_question"),
    WAIT_START("wait_start"),
    FIRST_ANSWER("first_answer"),
    JUDGING("judging"),
    STEP_GUIDE("step_guide"),
    FINAL_RETELL("final_retell"),
    REPORT("report");

    companion object {
        fun fromCode(code: String): AiOralStage? {
            // Matching is exact, so an unknown or differently cased code yields null.
            return values().firstOrNull { stage -> stage.code == code }
        }
    }
}

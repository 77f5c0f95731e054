/*
 * Sends AI paper-analysis messages to the L_AI_PAPER logger under one tag, each prefixed by its
 * source.
 */
package com.dradenor.yk.camera.wrapper.event

object AiPaperAnalysisLog {
    private const val TAG = "AI试卷分析"

    fun ui(message: String) {
        CameraWrapperLog.L_AI_PAPER.info(TAG, "<ui> $message")
    }

    fun logic(message: String) {
        CameraWrapperLog.L_AI_PAPER.info(TAG, "<logic> $message")
    }

    fun error(message: String, throwable: Throwable? = null) {
        CameraWrapperLog.L_AI_PAPER.error(
            TAG,
            "<logic> $message${if (throwable == null) "" else " error=$throwable"}"
        )
    }

}

/*
 * Describes whether an oral answer can go ahead, whether a camera preview should start, and which
 * permissions had to be requested to get there. The companion factories build the three states
 * used elsewhere, and init rejects any mix that starts a preview while answering is blocked.
 */
package com.dradenor.yike.mvp.aioral.media

data class AiOralAnswerReadiness(
    val canAnswer: Boolean,
    val shouldStartPreview: Boolean,
    val requiresMicrophonePermission: Boolean,
    val requiresCameraPermission: Boolean
) {
    init {
        // For example, canAnswer=false with shouldStartPreview=true throws
        // IllegalArgumentException, while the other three combinations pass.
        require(canAnswer || !shouldStartPreview) { "blocked answer cannot start preview" }
    }

    companion object {
        /**
         * With the microphone denied nothing can run, so both action flags are false and only the
         * microphone is reported as required.
         */
        fun blockedByMicrophone(): AiOralAnswerReadiness = AiOralAnswerReadiness(
            canAnswer = false,
            shouldStartPreview = false,
            requiresMicrophonePermission = true,
            requiresCameraPermission = false
        )

        /**
         * Answering goes ahead without a preview, and the caller passes in which permissions were
         * prompted.
         */
        fun answerOnly(
            requiresMicrophonePermission: Boolean,
            requiresCameraPermission: Boolean
        ): AiOralAnswerReadiness = AiOralAnswerReadiness(
            canAnswer = true,
            shouldStartPreview = false,
            requiresMicrophonePermission = requiresMicrophonePermission,
            requiresCameraPermission = requiresCameraPermission
        )

        fun answerWithPreview(
            requiresMicrophonePermission: Boolean,
            requiresCameraPermission: Boolean
        ): AiOralAnswerReadiness = AiOralAnswerReadiness(
            canAnswer = true,
            shouldStartPreview = true,
            requiresMicrophonePermission = requiresMicrophonePermission,
            requiresCameraPermission = requiresCameraPermission
        )
    }
}

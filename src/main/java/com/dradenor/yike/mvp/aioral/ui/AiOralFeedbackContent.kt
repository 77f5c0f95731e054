/*
 * Carries feedback text tagged as audio or text; the private constructor forces creation through
 * audio() or text(), and both reject blank text.
 */
package com.dradenor.yike.mvp.aioral.ui

data class AiOralFeedbackContent private constructor(
    val text: CharSequence,
    val type: Type
) {
    enum class Type {
        AUDIO,
        TEXT
    }

    /**
     * True only for TEXT feedback; showFeedback passes it to the host as the downgraded flag.
     */
    val downgraded: Boolean
        get() = type == Type.TEXT

    companion object {
        fun audio(text: CharSequence): AiOralFeedbackContent =
            create(text, Type.AUDIO)

        fun text(text: CharSequence): AiOralFeedbackContent =
            create(text, Type.TEXT)

        private fun create(
            text: CharSequence,
            type: Type
        ): AiOralFeedbackContent {
            // Blank text throws IllegalArgumentException.
            require(!text.isBlank()) { "feedback text must not be blank" }
            return AiOralFeedbackContent(text = text, type = type)
        }
    }
}

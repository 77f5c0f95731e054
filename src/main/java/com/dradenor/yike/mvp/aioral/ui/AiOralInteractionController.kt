/*
 * Decides which single interaction element is visible for each oral-answer step and forwards
 * clicks and text to the host. Every public call is ignored once release has run.
 */
package com.dradenor.yike.mvp.aioral.ui

/**
 * 统一编排口语交互元素的交接关系。
 */
class AiOralInteractionController(
    private val host: InteractionHost
) {

    interface InteractionHost {
        fun onStartAnswerRequested()
        fun onNetworkRetryRequested()
        fun bindSubtitleText(text: CharSequence)
        fun bindFeedbackText(text: CharSequence, downgraded: Boolean, onComplete: (() -> Unit)?)
        fun setElementVisible(element: AiOralInteractionElement, visible: Boolean)
        fun playMicAppearLottie()
        fun clearInteraction()
    }

    /**
     * Once true, every public method returns at once, so release takes effect only once.
     */
    private var released = false
    private var micAppearLottiePlayed = false

    fun showReadingQuestion(subtitle: CharSequence) {
        if (released) return
        // Blank subtitles throw IllegalArgumentException; calls made after release are ignored
        // before this check.
        require(!subtitle.isBlank()) { "subtitle must not be blank" }
        host.bindSubtitleText(subtitle)
        showOnly(AiOralInteractionElement.SUBTITLE_BUBBLE)
    }

    fun showFeedback(content: AiOralFeedbackContent, onComplete: (() -> Unit)? = null) {
        if (released) return
        // Feedback reuses the subtitle bubble: all other elements are hidden first, then the text
        // and callback are handed over unchanged.
        showOnly(AiOralInteractionElement.SUBTITLE_BUBBLE)
        host.bindFeedbackText(
            text = content.text,
            downgraded = content.downgraded,
            onComplete = onComplete
        )
    }

    fun showWaitStart() {
        if (released) return
        showOnly(AiOralInteractionElement.START_ANSWER_BUTTON)
    }

    /**
     * Changes no element visibility; it only asks the host to play the animation.
     */
    fun startAnswerFlow() {
        if (released) return
        micAppearLottiePlayed = true
        host.playMicAppearLottie()
    }

    fun showRecording() {
        if (released) return
        showOnly(AiOralInteractionElement.MIC_CAPSULE)
    }

    fun showJudging() {
        if (released) return
        // Judging shows no element at all.
        hideAll()
    }

    fun showNetworkRetry() {
        if (released) return
        showOnly(AiOralInteractionElement.NETWORK_RETRY_BUTTON)
    }

    fun hideSubtitleBubble() {
        if (released) return
        host.setElementVisible(AiOralInteractionElement.SUBTITLE_BUBBLE, false)
    }

    fun hideAllElements() {
        if (released) return
        hideAll()
    }

    /**
     * Hides everything before the host clears its own interaction state.
     */
    fun release() {
        if (released) return
        released = true
        hideAll()
        host.clearInteraction()
    }

    fun onNetworkRetryClicked() {
        if (released) return
        host.onNetworkRetryRequested()
    }

    fun onStartAnswerClicked() {
        if (released) return
        host.onStartAnswerRequested()
    }

    /**
     * Sets all five elements each time; for example, MIC_CAPSULE sets itself visible and the other
     * four hidden.
     */
    private fun showOnly(visibleElement: AiOralInteractionElement) {
        AiOralInteractionElement.values().forEach { element ->
            host.setElementVisible(element, element == visibleElement)
        }
    }

    private fun hideAll() {
        AiOralInteractionElement.values().forEach { element ->
            host.setElementVisible(element, false)
        }
    }
}

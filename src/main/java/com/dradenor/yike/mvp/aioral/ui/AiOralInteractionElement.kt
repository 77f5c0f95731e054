/*
 * Interaction elements the controller shows one at a time.
 */
package com.dradenor.yike.mvp.aioral.ui

enum class AiOralInteractionElement {
    SUBTITLE_BUBBLE,
    START_ANSWER_BUTTON,
    MIC_APPEAR_LOTTIE,
    MIC_CAPSULE,
    NETWORK_RETRY_BUTTON
}

package com.dradenor.yike.mvp.aioral.ui

/**
 * The stacked layers of the AI oral page container, bottom to top: Cocos content, camera preview,
 * fullscreen overlay, loading and failure views.
 */
enum class AiOralContainerLayer {
    COCOS_CONTENT,
    PREVIEW,
    FULLSCREEN_OVERLAY,
    LOADING,
    FAILED,
}

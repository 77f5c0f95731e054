/*
 * Lists the display aspect ratios: DEFAULT and two fixed ratios.
 */
package com.dradenor.yike.mvp.aioral.video

/**
 * 视频显示宽高比。
 */
enum class AiOralVideoAspectRatio {
    DEFAULT,
    RATIO_4_3,
    RATIO_16_9
}

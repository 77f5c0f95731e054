/*
 * Text sink that logs only the length, so the guide's text is never shown.
 */
package com.dradenor.yike.mvp.aioral.ui

internal object PostReadingGuide : (String) -> Unit {
    override fun invoke(text: String) {
        AiOralActivity.UI_L.e("ai口述题ui", "[TTS] 题后引导只播音频，不展示字幕 textLength=${text.length}")
    }
}

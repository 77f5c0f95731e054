/*
 * Loading and Failed each carry a text key; Success is one shared object carrying nothing.
 */
package com.dradenor.yike.mvp.aioral.download

internal sealed class AiOralDownloadUiState {
    data class Loading(val text: AiOralDownloadText) : AiOralDownloadUiState()
    data class Failed(val text: AiOralDownloadText) : AiOralDownloadUiState()
    object Success : AiOralDownloadUiState()
}

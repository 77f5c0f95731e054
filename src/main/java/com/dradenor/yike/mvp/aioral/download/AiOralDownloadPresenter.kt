/*
 * Maps coordinator phases to UI states and user actions to commands; the idle phase shows the same
 * text as init loading.
 */
package com.dradenor.yike.mvp.aioral.download

internal class AiOralDownloadPresenter {
    /**
     * The when has no else branch, so adding a phase requires a branch here.
     */
    fun render(state: AiOralDownloadState): AiOralDownloadUiState = when (state.phase) {
        AiOralDownloadState.Phase.IDLE -> AiOralDownloadUiState.Loading(AiOralDownloadText.LOADING_INIT)
        AiOralDownloadState.Phase.LOADING_INIT -> AiOralDownloadUiState.Loading(AiOralDownloadText.LOADING_INIT)
        AiOralDownloadState.Phase.PREPARING_RESOURCE -> AiOralDownloadUiState.Loading(AiOralDownloadText.PREPARING_RESOURCE)
        AiOralDownloadState.Phase.FAILED -> AiOralDownloadUiState.Failed(AiOralDownloadText.FAILED)
        AiOralDownloadState.Phase.SUCCESS -> AiOralDownloadUiState.Success
    }

    fun retry(): AiOralDownloadCommand = AiOralDownloadCommand.Retry

    fun onBackPressed(): AiOralDownloadCommand = AiOralDownloadCommand.Finish
}

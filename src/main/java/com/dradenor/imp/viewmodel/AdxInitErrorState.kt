/*
 * Reducer copying the UI state with only the ad-exchange status set to InitERR.
 */
package com.dradenor.imp.viewmodel

internal object AdxInitErrorState : (ImpUiState) -> ImpUiState {
    override fun invoke(state: ImpUiState): ImpUiState {
        return state.copy(adxAdExchangeStatus = AdxAdExchangeStatus.InitERR)
    }
}

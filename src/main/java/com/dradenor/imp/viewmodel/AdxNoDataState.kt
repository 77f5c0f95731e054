/*
 * Reducer copying the UI state with the ad-exchange status set to NoData.
 */
package com.dradenor.imp.viewmodel

internal object AdxNoDataState : (ImpUiState) -> ImpUiState {
    override fun invoke(state: ImpUiState): ImpUiState {
        return state.copy(adxAdExchangeStatus = AdxAdExchangeStatus.NoData)
    }
}

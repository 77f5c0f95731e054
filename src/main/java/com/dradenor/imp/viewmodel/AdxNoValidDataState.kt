/*
 * Reducer holding one exchange response; invoking it copies the UI state with the status set to
 * NoValidData(response).
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.AdxAdExchange2

internal class AdxNoValidDataState(private val response: AdxAdExchange2) : (ImpUiState) -> ImpUiState {
    override fun invoke(state: ImpUiState): ImpUiState {
        return state.copy(adxAdExchangeStatus = AdxAdExchangeStatus.NoValidData(response))
    }
}

/*
 * Reducer that replaces only adxAdExchangeStatus with ResponseERR holding the given network error.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError

internal class AdxErrorUpdate(private val e: NetError) : (ImpUiState) -> ImpUiState {
    override fun invoke(preState: ImpUiState): ImpUiState {
        return preState.copy(adxAdExchangeStatus = AdxAdExchangeStatus.ResponseERR(e))
    }
}

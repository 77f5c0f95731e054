/*
 * Reducer that sets only checkOrderStatus to ERR carrying the network error and copies everything
 * else.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError

internal class CheckOrderErrorUpdate(private val e: NetError) : (ImpUiState) -> ImpUiState {
    override fun invoke(preState: ImpUiState): ImpUiState {
        return preState.copy(checkOrderStatus = CheckOrderStatus.ERR(e))
    }
}

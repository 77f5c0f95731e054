/*
 * Reducer that stores the order check response as CheckOrderStatus.SUC and keeps the other state
 * fields as they were.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Checkorder

internal class CheckOrderSuccessUpdate(val response: Checkorder) : (ImpUiState) -> ImpUiState {
    override fun invoke(preState: ImpUiState): ImpUiState {
        return preState.copy(checkOrderStatus = CheckOrderStatus.SUC(response))
    }

}

/*
 * Reducer that sets configStatus to SUC with the received NativeData and copies all other state
 * fields.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.NativeData

internal class ConfigSuccessUpdate(val nativeData: NativeData) : (ImpUiState) -> ImpUiState {
    override fun invoke(preState: ImpUiState): ImpUiState {
        return preState.copy(configStatus = ConfigStatus.SUC(nativeData))
    }
}

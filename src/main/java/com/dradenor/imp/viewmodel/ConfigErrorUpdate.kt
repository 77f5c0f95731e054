/*
 * Reducer that, for a config failure, reports SUC with a default NativeData instead of an error
 * state.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.NativeData

internal object ConfigErrorUpdate : (ImpUiState) -> ImpUiState {
    override fun invoke(preState: ImpUiState): ImpUiState {
        // 特殊处理  保证主流程 nativeData不为null
        return preState.copy(configStatus = ConfigStatus.SUC(NativeData()))
    }
}

/*
 * Property reference for ImpUiState.adxAdExchangeStatus. Its get casts the argument to ImpUiState,
 * so passing null or any other type throws.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.AdxAdExchangeStatus
import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object AdxAdExchangeStatusProperty : PropertyReference1Impl(
    ImpUiState::class.java,
    "adxAdExchangeStatus",
    "getAdxAdExchangeStatus()Lcom/dradenor/imp/viewmodel/AdxAdExchangeStatus;",
    0
) {
    override fun get(obj: Any?): AdxAdExchangeStatus? {
        return (obj as ImpUiState).adxAdExchangeStatus
    }
}

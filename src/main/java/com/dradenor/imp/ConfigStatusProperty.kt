/*
 * Property reference for ImpUiState.configStatus. Its get casts the argument to ImpUiState, so
 * null or another type throws.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ConfigStatus
import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object ConfigStatusProperty : PropertyReference1Impl(
    ImpUiState::class.java,
    "configStatus",
    "getConfigStatus()Lcom/dradenor/imp/viewmodel/ConfigStatus;",
    0
) {
    override fun get(obj: Any?): ConfigStatus? {
        return (obj as ImpUiState).configStatus
    }
}

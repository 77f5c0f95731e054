/*
 * Property reference for ImpUiState.addLpcUrlStatus. Its get casts the argument to ImpUiState, so
 * passing null or any other type throws.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.AddLpcUrlStatus
import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object AddLpcUrlStatusProperty : PropertyReference1Impl(
    ImpUiState::class.java,
    "addLpcUrlStatus",
    "getAddLpcUrlStatus()Lcom/dradenor/imp/viewmodel/AddLpcUrlStatus;",
    0
) {
    override fun get(obj: Any?): AddLpcUrlStatus? {
        return (obj as ImpUiState).addLpcUrlStatus
    }
}

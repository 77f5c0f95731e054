/*
 * Property reference object: get casts the receiver to ImpUiState and returns its payCoinStatus.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object ImpNaActivityRegisterEvent9 : PropertyReference1Impl(ImpUiState::class.java, "payCoinStatus", "getPayCoinStatus()Lcom/dradenor/imp/viewmodel/PayCoinStatus;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ImpUiState).payCoinStatus
}

/*
 * Property reference object: get casts the receiver to ImpUiState and returns its payListStatus.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object ImpNaActivityRegisterEvent7 : PropertyReference1Impl(ImpUiState::class.java, "payListStatus", "getPayListStatus()Lcom/dradenor/imp/viewmodel/PayListStatus;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ImpUiState).payListStatus
}

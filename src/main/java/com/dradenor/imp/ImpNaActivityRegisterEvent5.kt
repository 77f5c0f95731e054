/*
 * Property reference object: get casts the receiver to ImpUiState and returns its
 * submitOrderStatus.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object ImpNaActivityRegisterEvent5 : PropertyReference1Impl(ImpUiState::class.java, "submitOrderStatus", "getSubmitOrderStatus()Lcom/dradenor/imp/viewmodel/SubmitOrderStatus;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ImpUiState).submitOrderStatus
}

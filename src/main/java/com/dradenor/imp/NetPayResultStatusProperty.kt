/*
 * Singleton KProperty1 forwarding every member to the ImpUiState::netPayResultStatus property
 * reference.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import com.dradenor.imp.viewmodel.NetPayResultStatus
import kotlin.reflect.KProperty1

object NetPayResultStatusProperty : KProperty1<ImpUiState, NetPayResultStatus?> by ImpUiState::netPayResultStatus

/*
 * Singleton KProperty1 forwarding every member to the ImpUiState::pageJsonStatus property
 * reference.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import com.dradenor.imp.viewmodel.PageJsonStatus
import kotlin.reflect.KProperty1

object PageJsonStatusProperty : KProperty1<ImpUiState, PageJsonStatus?> by ImpUiState::pageJsonStatus

/*
 * Singleton KProperty1 that forwards every member to the ImpUiState::lpcUrlStatus reference.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import com.dradenor.imp.viewmodel.LpcUrlStatus
import kotlin.reflect.KProperty1

object LpcUrlStatusProperty : KProperty1<ImpUiState, LpcUrlStatus?> by ImpUiState::lpcUrlStatus

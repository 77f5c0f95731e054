/*
 * Relays dialog button outcomes as ViewEvent values on a shared flow that collectors read through
 * state.
 */
package com.syronix.iot.pad.zppermissions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class SafePermissionDialogViewModel : ViewModel() {
    private val events = MutableSharedFlow<ViewEvent>()
    val state = events.asSharedFlow()

    /**
     * Emits in viewModelScope so callers need not suspend. The flow has no replay or buffer, so an
     * event sent while nobody collects is dropped.
     */
    fun sendEvent(event: ViewEvent) {
        viewModelScope.launch {
            events.emit(event)
        }
    }

    sealed class ViewEvent {
        object Grant : ViewEvent()

        object Ignore : ViewEvent()

        object Confirm : ViewEvent()

        object Dismiss : ViewEvent()
    }
}

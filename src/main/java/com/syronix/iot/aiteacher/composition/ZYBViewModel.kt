/*
 * Base ViewModel whose launchOnUI runs a suspend block in viewModelScope, so the work is cancelled
 * when the ViewModel is cleared.
 */
package com.syronix.iot.aiteacher.composition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class ZYBViewModel : ViewModel() {

    fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch { block() }
    }
}

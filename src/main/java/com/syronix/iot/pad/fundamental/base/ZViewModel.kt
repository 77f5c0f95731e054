/*
 * Base ViewModel whose launchOnUI runs a suspend block in viewModelScope, which is cancelled when
 * the ViewModel is cleared.
 */
package com.syronix.iot.pad.fundamental.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class ZViewModel : ViewModel() {

    fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            block()
        }
    }
}

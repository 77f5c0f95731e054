/*
 * Base for MVI screen models: it holds the current UI state in a StateFlow and delivers one-off
 * effects through a channel exposed as a Flow. Subclasses supply the initial state and receive
 * events in dispatchEvent. They publish results through setState and setEffect.
 */
package com.dradenor.base.ui.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<UiState:IUiState,UiEvent:IUiEvent,UiEffect:IUiEffect>:ViewModel() {
    /**
     * providerInitState runs while this base class is being constructed, before subclass
     * properties are initialized, so an override must not read them.
     */
    private val _uiStates: MutableStateFlow<UiState> = MutableStateFlow(providerInitState())
    val uiStates: StateFlow<UiState> = _uiStates
    /**
     * A rendezvous channel: each send suspends until a collector receives it, and receiveAsFlow
     * hands each effect to only one collector.
     */
    private val _uiEffect: Channel<UiEffect> = Channel()
    val uiEffect: Flow<UiEffect> = _uiEffect.receiveAsFlow()

    abstract fun dispatchEvent(event: UiEvent);
    abstract fun providerInitState():UiState;
    fun setEffect(effect: UiEffect) {
        // Sending happens in viewModelScope, so a send still waiting for a collector is cancelled
        // with that scope.
        viewModelScope.launch { _uiEffect.send(effect) }
    }

    fun setState(reduce: UiState.() -> UiState){
        // The reducer gets the current state and its result replaces it; the read and the write
        // are not one atomic step.
        _uiStates.value = reduce(_uiStates.value)
    }

    /**
     * All effects go out in argument order from a single coroutine.
     */
    fun setEffect(vararg effects: UiEffect) {
        viewModelScope.launch {
            effects.forEach {
                _uiEffect.send(it)
            }
        }
    }
}

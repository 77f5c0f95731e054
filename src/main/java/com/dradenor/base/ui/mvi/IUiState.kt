package com.dradenor.base.ui.mvi

/** MVI: the state a page renders; BaseViewModel holds the current one. */
interface IUiState

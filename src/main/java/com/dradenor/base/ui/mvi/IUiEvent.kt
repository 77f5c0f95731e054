package com.dradenor.base.ui.mvi

/** MVI: an event (user intent) a page sends to its BaseViewModel. */
interface IUiEvent

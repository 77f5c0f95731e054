package com.dradenor.base.ui.mvi

/** MVI: the event type of a page that sends no events to its view model. */
class EmptyUiEvent : IUiEvent

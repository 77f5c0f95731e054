package com.dradenor.base.ui.mvi

/** MVI: a one-off effect (toast, navigation) a BaseViewModel sends to its page. */
interface IUiEffect

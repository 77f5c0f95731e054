/*
 * Mutable values carried alongside an order submission, each with a default.
 */
package com.dradenor.imp.models

/**
 * jumpAction holds an optional callback, null by default; toastTime is the only number that starts
 * at a nonzero value (0.5).
 */
data class SubmitOrderExtraBean(
    var payChannel: Long = 0,
    var isPresent: Int = 0,
    var scPathType: String = "",
    var delayPathType: String = "",
    var toastTime: Double = 0.5,
    var pageActionItem: NativeData.PageActionItem = NativeData.PageActionItem(),
    var zkTsJw: Boolean = false,
    var actionType: String = "",
    var jumpAction: (() -> Unit)? = null,
    var hasLoad: Boolean = false,
)

package com.dradenor.yike.mvp.commoninteract.type

/**
 * Why an interaction's result popup is shown: after the submit request answered (NetResponsed)
 * or for any other reason (timeout, closing, no submission).
 */
enum class InteractResultPopFrom {
    NetResponsed,
    Other
}

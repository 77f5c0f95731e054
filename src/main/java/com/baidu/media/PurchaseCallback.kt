package com.baidu.media

/**
 * Outcome of submitting an ad order through PurchaseLauncher: the order's return page is being
 * opened, the order was refused or failed, or the submission timed out.
 */
interface PurchaseCallback {
    /** The order went through and its return page is being opened. */
    fun onOpen()

    /** The order was refused or the request failed. */
    fun onClose()

    /** No answer came before the deadline. */
    fun onFinish()
}

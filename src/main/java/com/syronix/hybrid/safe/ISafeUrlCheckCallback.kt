package com.syronix.hybrid.safe

/**
 * Receives the verdict of a safe-URL check: Block, UnBlock or Error, each carrying its request.
 */
interface ISafeUrlCheckCallback {
    fun onCheckResult(response: SafeUrlCheckResponse)
}

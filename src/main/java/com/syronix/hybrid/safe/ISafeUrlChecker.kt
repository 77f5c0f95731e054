package com.syronix.hybrid.safe

/**
 * One link of the safe-URL check chain. A checker either reports a verdict through [callback] or
 * passes the request on with [checkNext]. A request that runs past the last link got no verdict and
 * is reported as [SafeUrlCheckResponse.Error].
 */
abstract class ISafeUrlChecker(protected val callback: ISafeUrlCheckCallback) {

    /** The checker asked after this one; null for the last link. */
    var next: ISafeUrlChecker? = null

    abstract fun check(request: SafeUrlCheckRequest)

    protected fun checkNext(request: SafeUrlCheckRequest) {
        val nextChecker = next
        if (nextChecker != null) {
            nextChecker.check(request)
        } else {
            callback.onCheckResult(SafeUrlCheckResponse.Error(request))
        }
    }
}

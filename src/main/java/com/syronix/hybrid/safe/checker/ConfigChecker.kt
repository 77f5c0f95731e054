/*
 * Ends the chain early when checking is switched off in the config or no API URL is set, reporting
 * the request as unblocked; otherwise the next checker decides.
 */
package com.syronix.hybrid.safe.checker

import com.syronix.hybrid.safe.ISafeUrlCheckCallback
import com.syronix.hybrid.safe.ISafeUrlChecker
import com.syronix.hybrid.safe.SafeUrlCheckRequest
import com.syronix.hybrid.safe.SafeUrlCheckResponse
import com.syronix.hybrid.safe.SafeUrlCheckerConfig

internal class ConfigChecker(
        callback: ISafeUrlCheckCallback,
        private val config: SafeUrlCheckerConfig) : ISafeUrlChecker(callback) {

    override fun check(request: SafeUrlCheckRequest) {
        if (!config.isEnable || config.apiUrl.isEmpty()) {
            callback.onCheckResult(SafeUrlCheckResponse.UnBlock(request))
        } else {
            checkNext(request)
        }
    }
}

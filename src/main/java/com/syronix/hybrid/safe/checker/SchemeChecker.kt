/*
 * Lets any URL whose text does not start with http, such as a custom scheme, through as unblocked
 * at once; http and https URLs go on to the next checker.
 */
package com.syronix.hybrid.safe.checker

import com.syronix.hybrid.safe.ISafeUrlCheckCallback
import com.syronix.hybrid.safe.ISafeUrlChecker
import com.syronix.hybrid.safe.SafeUrlCheckRequest
import com.syronix.hybrid.safe.SafeUrlCheckResponse

internal class SchemeChecker(
        callback: ISafeUrlCheckCallback) : ISafeUrlChecker(callback) {

    override fun check(request: SafeUrlCheckRequest) {
        // 非http开头的返回本地校验
        if (!request.requestUrl.startsWith("http")) {
            callback.onCheckResult(SafeUrlCheckResponse.UnBlock(request))
            return
        }

        checkNext(request)
    }
}

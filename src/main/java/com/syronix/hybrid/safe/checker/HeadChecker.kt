/*
 * Passes each request down the chain first, then records its URL for statistics; runCatching
 * swallows any exception, so reporting cannot change the check outcome.
 */
package com.syronix.hybrid.safe.checker

import com.syronix.hybrid.safe.ISafeUrlCheckCallback
import com.syronix.hybrid.safe.ISafeUrlChecker
import com.syronix.hybrid.safe.SafeUrlCheckRequest

internal class HeadChecker(callback: ISafeUrlCheckCallback) : ISafeUrlChecker(callback) {

    override fun check(request: SafeUrlCheckRequest) {
        // 继续向下检查
        checkNext(request)

        runCatching {
            LRUReportCache.checkInCache(request.requestUrl)
        }
    }
}

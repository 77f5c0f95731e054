/*
 * Lets https requests to listed hosts skip every later check by reporting them as unblocked; all
 * other requests pass on to the next checker.
 */
package com.syronix.hybrid.safe.checker

import com.syronix.hybrid.safe.ISafeUrlCheckCallback
import com.syronix.hybrid.safe.ISafeUrlChecker
import com.syronix.hybrid.safe.SafeUrlCheckRequest
import com.syronix.hybrid.safe.SafeUrlCheckResponse
import com.syronix.hybrid.safe.SafeUrlUtil

/**
 * 自定义白名单中的域名，跳过检查
 */
internal class CustomWhiteHostChecker(
        private val hostList: Array<String>,
        callback: ISafeUrlCheckCallback) : ISafeUrlChecker(callback) {

    override fun check(request: SafeUrlCheckRequest) {
        // Plain http and other schemes never match the list, even when the host is listed.
        if (request.requestUrl.startsWith("https://")) {
            val host = SafeUrlUtil.getHost(request.requestUrl)
            for (white in hostList) {
                // The first entry that matches ends both the loop and the check.
                if (SafeUrlUtil.isDomainOrSubdomain(host, white)) {
                    callback.onCheckResult(SafeUrlCheckResponse.UnBlock(request))
                    return
                }
            }
        }

        // 跳过
        checkNext(request)
    }
}

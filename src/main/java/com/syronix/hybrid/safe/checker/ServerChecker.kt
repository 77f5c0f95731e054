/*
 * Asks a remote service whether a URL should be blocked and turns its answer into the checker
 * callback. check posts the config's API URL, the app id, the referrer, the requested URL and the
 * main-frame flag. A response that needs blocking yields Block and any other response yields
 * UnBlock. A null response, a thrown exception or a network error yields Error. Unlike the other
 * checkers it never calls checkNext, so nothing runs after it.
 */
package com.syronix.hybrid.safe.checker

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.google.gson.Gson
import com.syronix.hybrid.safe.ISafeUrlCheckCallback
import com.syronix.hybrid.safe.ISafeUrlChecker
import com.syronix.hybrid.safe.SafeUrlCheckRequest
import com.syronix.hybrid.safe.SafeUrlCheckResponse
import com.syronix.hybrid.safe.SafeUrlCheckerConfig
import com.syronix.hybrid.safe.SafeUrlUtil
import com.syronix.hybrid.safe.cache.QueryResult
import com.syronix.hybrid.safe.cache.QueryResultBody
import com.dradenor.log.Logger

internal class ServerChecker(
        callback: ISafeUrlCheckCallback,
        private val config: SafeUrlCheckerConfig) : ISafeUrlChecker(callback) {

    private val log: Logger = SafeUrlUtil.logger

    private fun getRequestInput(request: SafeUrlCheckRequest): ServerCheckRequest.Input {
        return ServerCheckRequest.Input.buildInput(config.apiUrl, BaseAppManager.getAppId(), request.refUrl, request.requestUrl, request.isMainFrame)
    }

    override fun check(request: SafeUrlCheckRequest) {
        try {
            log.e("server check: %s", request.requestUrl)
            // Exceptions thrown while building or sending the request are caught by the outer
            // catch and reported as Error.
            Net.post(BaseAppManager.getContext(), getRequestInput(request), object : Net.SuccessListener<ServerCheckRequest?>() { override fun onResponse(netObject: ServerCheckRequest?) {
                try {
                    netObject?.let {
                        // needBlock alone chooses between Block and UnBlock; if it throws, the
                        // inner catch reports Error instead.
                        if (it.needBlock()) {
                            callback.onCheckResult(SafeUrlCheckResponse.Block(request))
                        } else {
                            callback.onCheckResult(SafeUrlCheckResponse.UnBlock(request))
                        }
                    } ?: kotlin.run {
                        log.e("result error. empty: %s", request.requestUrl)
                        callback.onCheckResult(SafeUrlCheckResponse.Error(request))
                    }
                } catch (e: Throwable) {
                    log.e(e, "result error: %s", request.requestUrl)
                    callback.onCheckResult(SafeUrlCheckResponse.Error(request))
                }
            } }, object : Net.ErrorListener() { override fun onErrorResponse(error: com.baidu.homework.common.net.NetError?) {
                // A null error is not logged but still produces an Error result.
                error?.run {
                    log.e(error, "net error: %s", request.requestUrl)
                }
                callback.onCheckResult(SafeUrlCheckResponse.Error(request))
            } })
        } catch (e: Throwable) {
            log.e(e, "result error: %s", request.requestUrl)
            callback.onCheckResult(SafeUrlCheckResponse.Error(request))
        }
    }

    /**
     * Parses a JSON body into QueryResultBody and returns its data field; a null string gives
     * null, and Gson exceptions on malformed JSON reach the caller.
     */
    internal fun parseResult(json: String?): QueryResult? {
        return json?.run {
            val body = Gson().fromJson(this, QueryResultBody::class.java)
            body.data
        }
    }
}

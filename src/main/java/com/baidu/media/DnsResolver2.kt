/*
 * Resolves the host of a failed web request to an IP address and logs it as an error event.
 * reportErrorIp launches a coroutine in the given scope, and resolveIp does the lookup on the
 * default dispatcher. It then builds an AppErrorEvent carrying the error code, description, IP and
 * host, and logs it. Lookup failures are caught and only written to the app log.
 */
package com.baidu.media

import com.syronix.common.web.WebResourceError
import com.syronix.common.web.WebResourceRequest
import com.syronix.rlog.logger.AppErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.InetAddress
import java.net.UnknownHostException

object DnsResolver2 {
    private suspend fun resolveIp(host: String): String = withContext(Dispatchers.Default) {
        // A blank host fails here with IllegalArgumentException, which reportErrorIp catches.
        require(host.isNotBlank()) { "Host is blank" }
        InetAddress.getByName(host).hostAddress
            ?: throw UnknownHostException("Cannot resolve host: $host")
    }

    fun reportErrorIp(lifecycleScope: CoroutineScope, request: WebResourceRequest, error: WebResourceError?) {
        // A request whose URL has no host sends nothing.
        request.url.host?.let { host ->
            lifecycleScope.launch {
                try {
                    val ip = resolveIp(host)
                    AppErrorEvent(
                        "iot_dns_resolver_ip",
                        NumberUtil2.orDefault(error?.errorCode, -1)
                    )
                        .apply {
                            // With a null error, calling toString on the null description gives
                            // the text "null".
                            errorReason = error?.description.toString()
                            ext1 = ip
                            ext2 = request.url.host
                            sendImmediately(true)
                            EventLogger.logEvent(this)
                        }
                } catch (e: UnknownHostException) {
                    AppLogger2.log("DnsResolverUtil", "DnsResolverUtil resolveIp UnknownHostException")
                } catch (e: IllegalArgumentException) {
                    AppLogger2.log("DnsResolverUtil", "DnsResolverUtil resolveIp IllegalArgumentException")
                } catch (e: Exception) {
                    // Any other exception lands here, including one thrown while building or
                    // logging the event.
                    AppLogger2.log("DnsResolverUtil", "DnsResolverUtil resolveIp UNKNOWN")
                }
            }
        }
    }
}

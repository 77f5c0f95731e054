package com.baidu.media

import com.syronix.iot.union.mod.logclient.LogFacade
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import okhttp3.Dns

/**
 * Wraps [delegate] so that a lookup gives up after [timeoutSeconds]: the system resolver can block
 * far longer than the connect timeout. A lookup that times out fails with UnknownHostException,
 * which OkHttp treats like any other resolution failure.
 */
class TimeOutDns(private val delegate: Dns, private val timeoutSeconds: Long) : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        val future = executor.submit<List<InetAddress>> { delegate.lookup(hostname) }
        try {
            return future.get(timeoutSeconds, TimeUnit.SECONDS)
        } catch (e: TimeoutException) {
            future.cancel(true)
            LogFacade.logWarnTagged(TAG, "dns lookup timeout after ${timeoutSeconds}s: $hostname")
            throw UnknownHostException("dns lookup timeout: $hostname").apply { initCause(e) }
        } catch (e: ExecutionException) {
            val cause = e.cause
            if (cause is UnknownHostException) throw cause
            throw UnknownHostException("dns lookup failed: $hostname").apply { initCause(cause ?: e) }
        } catch (e: InterruptedException) {
            future.cancel(true)
            Thread.currentThread().interrupt()
            throw UnknownHostException("dns lookup interrupted: $hostname").apply { initCause(e) }
        }
    }

    private companion object {
        const val TAG = "TimeOutDns"

        // Lookups run on daemon threads so a stuck resolver never keeps the process alive.
        val executor = Executors.newCachedThreadPool { r ->
            Thread(r, "TimeOutDns").apply { isDaemon = true }
        }
    }
}

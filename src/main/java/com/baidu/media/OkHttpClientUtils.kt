/*
 * Holds one process-wide OkHttpClient and one DNS-over-HTTPS resolver. Each is built lazily under
 * a lock on this object's class and kept in a volatile field, so later calls get the same
 * instance. buildClient applies timeouts, optional certificates, a DNS choice with a matching
 * event listener, and interceptors sorted by their InterceptorTag value, then releases the
 * clientReady latch. getClient waits on that latch for up to five seconds, so early callers wait
 * instead of failing at once. createBootstrapDns checks its inputs, builds a separate cached
 * client for DoH queries, seeds it with up to two pre-parsed server IPs, and wraps the resolver so
 * failures fall back to system DNS and finally to an empty list.
 */
package com.baidu.media

import android.app.Application
import android.os.SystemClock
import com.syronix.iot.http.annotation.InterceptorTag
import com.syronix.iot.union.mod.logclient.LogFacade
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import okhttp3.Cache
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps

object OkHttpClientUtils {

    private const val TAG = "OkHttpClientUtilsV6"

    /**
     * Written once inside the synchronized block of buildClient; volatile so the unlocked null
     * checks in buildClient and the reads in getClient see the finished client.
     */
    @Volatile
    private var client: OkHttpClient? = null

    /**
     * Cached wrapped DoH resolver; it stays null when creation fails, so a later
     * createBootstrapDns call tries again.
     */
    @Volatile
    private var bootstrapDns: Dns? = null

    // 用于跟踪客户端是否已准备好
    private val clientReady = CountDownLatch(1)

    // IP 解析的通用方法，带详细日志记录
    private fun parseIp(ip: String, ipName: String): InetAddress? {
        // Every failure path returns null instead of throwing, so callers can simply skip an
        // unusable bootstrap IP. The wall-clock start time only feeds the log messages.
        val startTime: Long = System.currentTimeMillis()
        LogFacade.logDebugTagged(TAG, "start parsed $ipName: $ip -> (startTime：$startTime)")
        return try {
            // For an IP literal, getByName only checks the format and does no network lookup.
            val inetAddress = InetAddress.getByName(ip)
            val endTime: Long = System.currentTimeMillis() - startTime
            if (isValidAddress(inetAddress)) {
                LogFacade.logDebugTagged(
                    TAG,
                    "Successfully parsed $ipName: $ip -> ${inetAddress.hostAddress} (took ${endTime}ms)"
                )
                inetAddress
            } else {
                LogFacade.logWarnTagged(
                    TAG,
                    "Resolved address is not a valid IP for $ipName: $ip -> ${inetAddress.hostAddress}"
                )
                null
            }
        } catch (e: UnknownHostException) {
            LogFacade.logErrorWithThrowable(
                TAG,
                "UnknownHostException for $ipName: $ip，cost time:${System.currentTimeMillis() - startTime}",
                e
            )
            null
        } catch (e: SecurityException) {
            LogFacade.logErrorWithThrowable(
                TAG,
                "SecurityException for $ipName: $ip - missing network permission?,cost time:${System.currentTimeMillis() - startTime}",
                e
            )
            null
        } catch (e: IllegalArgumentException) {
            LogFacade.logErrorWithThrowable(
                TAG,
                "IllegalArgumentException for $ipName: $ip - invalid format,cost time:${System.currentTimeMillis() - startTime}",
                e
            )
            null
        } catch (e: Exception) {
            LogFacade.logErrorWithThrowable(
                TAG,
                "Unexpected exception parsing $ipName: $ip，cost time:${System.currentTimeMillis() - startTime}",
                e
            )
            null
        }
    }

    /**
     * 将DnsOverHttps包装为Dns接口实现，失败时回退到系统DNS
     */
    private fun wrapDoh(dnsOverHttps: DnsOverHttps): Dns {
        // DoH errors, whether IOException or any other Exception, are logged and routed to
        // systemLookup, which returns an empty list rather than throwing when it fails too.
        return object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                return try {
                    val addresses = dnsOverHttps.lookup(hostname)
                    LogFacade.logDebugTagged(TAG, "DoH lookup successful for: $hostname -> ${addresses.size} addresses")
                    addresses
                } catch (e: IOException) {
                    LogFacade.logErrorWithThrowable(TAG, "DnsOverHttps lookup failed for: $hostname", e)
                    systemLookup(hostname)
                } catch (e: Exception) {
                    LogFacade.logErrorWithThrowable(TAG, "Unexpected error during DoH lookup for: $hostname", e)
                    systemLookup(hostname)
                }
            }
        }
    }

    /**
     * 检查IP地址是否有效
     */
    private fun isValidAddress(address: InetAddress): Boolean {
        // A null or blank hostAddress, or any loopback address, makes the address invalid; every
        // other address passes.
        return address.hostAddress != null &&
                !address.hostAddress.isBlank() &&
                !address.isLoopbackAddress
    }

    /**
     * 系统DNS查询回退方案
     */
    private fun systemLookup(hostname: String): List<InetAddress> {
        // Last step of the fallback chain: an empty list is returned instead of an exception, and
        // OkHttp then treats the host as unresolvable when it tries to connect.
        return try {
            val result = Dns.SYSTEM.lookup(hostname)
            LogFacade.logWarnTagged(TAG, "Fell back to SYSTEM DNS for: $hostname -> ${result.size} addresses")
            result
        } catch (e: Exception) {
            LogFacade.logErrorWithThrowable(TAG, "SYSTEM DNS lookup also failed for: $hostname", e)
            val empty = emptyList<InetAddress>()
            LogFacade.logErrorTagged(TAG, "All DNS lookups failed for: $hostname")
            empty
        }
    }

    /**
     * 构建OkHttpClient的核心方法
     */
    fun buildClient(
        app: Application,
        cerPath: String = "",
        isHttps: Boolean = false,
        connectTimeout: Long = 5L,
        readTimeout: Long = 10L,
        writeTimeout: Long = 10L,
        appInterceptors: List<Interceptor>? = null,
        netInterceptors: List<Interceptor>? = null,
        isTimeoutDns: Boolean = false,
        dns: Dns? = null
    ): OkHttpClient {
        // RLogger.init runs on every call, even when the client already exists and the remaining
        // arguments are ignored.
        RLogger.init(app)

        // Double-checked locking: the unlocked read skips the lock once a client exists, and the
        // read inside synchronized stops two racing callers from building two clients. Only the
        // first successful call's arguments take effect.
        if (client == null) {
            return synchronized(OkHttpClientUtils::class) {
                client ?: run {
                    // Timeouts are in seconds, so the defaults give 5 s to connect and 10 s to
                    // read and write.
                    val builder = OkHttpClient.Builder()
                        .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                        .readTimeout(readTimeout, TimeUnit.SECONDS)
                        .writeTimeout(writeTimeout, TimeUnit.SECONDS)

                    // 配置HTTPS证书
                    if (isHttps) {
                        // The !! calls make a missing socket factory or trust manager throw out of
                        // buildClient, leaving client null and the latch unreleased.
                        val certificates = CertificateLoader.loadCertificates(app, cerPath)
                        val sslConfig = CertificateLoader.createSslConfig(certificates)

                        builder.sslSocketFactory(
                            sslConfig.socketFactory!!,
                            sslConfig.trustManager!!
                        )
                        // Host names are checked with the platform default verifier of
                        // HttpsURLConnection.
                        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                    }

                    // A resolver passed by the caller wins; otherwise the system resolver is the
                    // base that timeout mode may wrap.
                    var finalDns = dns ?: Dns.SYSTEM

                    // 配置DNS
                    if (isTimeoutDns) {
                        // In timeout mode, failed connections are not retried and calls use
                        // TimeoutEventListenerFactory. The resolver chosen above is wrapped in
                        // TimeOutDns with the value 5L.
                        builder.retryOnConnectionFailure(false)
                        builder.eventListenerFactory(TimeoutEventListenerFactory())
                        finalDns = TimeOutDns(finalDns, 5L)
                    } else {
                        // NetworkQualityListener3 keeps per-call timings, so each call gets its own instance.
                        builder.eventListenerFactory { NetworkQualityListener3() }
                    }

                    builder.dns(finalDns)

                    // 添加拦截器
                    appInterceptors?.let { interceptors ->
                        for (interceptor in interceptors.sortedWith(InterceptorTagComparator())) {
                            // Interceptors run in the order they are added. Sorting first puts
                            // lower InterceptorTag values earlier, untagged ones count as 0, and
                            // sortedWith is stable: tags 2, none, 1 are added as none, 1, 2.
                            builder.addInterceptor(interceptor)
                            LogFacade.logDebugTagged(TAG, "addInterceptor ${interceptor.javaClass.name}")
                        }
                    }

                    // Network interceptors keep the order given; they are not sorted.
                    netInterceptors?.forEach {
                        LogFacade.logDebugTagged(TAG, "addNetworkInterceptor ${it.javaClass.name}")
                        builder.addNetworkInterceptor(it)
                    }

                    // The client is stored before countDown, so a thread leaving await in
                    // getClient finds it set.
                    builder.build().also {
                        client = it
                        clientReady.countDown() // 标记客户端准备就绪
                    }
                }
            }
        }
        return client as OkHttpClient
    }

    /**
     * 客户端是否已初始化
     */
    fun isInitialized(): Boolean {
        // True only after a buildClient call has finished; this check never waits on the latch.
        return client != null
    }

    /**
     * Once buildClient has released the latch, the wait returns at once. If five seconds pass with
     * no client, the method logs and throws IllegalArgumentException.
     */
    fun getClient(): OkHttpClient {
        // uptimeMillis is monotonic, so wall-clock changes do not distort the measured wait.
        val startTime: Long = SystemClock.uptimeMillis()
        // 等待客户端初始化完成，最多等待5秒
        clientReady.await(5L, TimeUnit.SECONDS)

        val endTime: Long = SystemClock.uptimeMillis()
        val time = endTime - startTime
        // Waits of 10 ms or more are logged as warnings; a call made 300 ms before buildClient
        // finishes logs about 300.
        if (time >= 10) {
            LogFacade.logWarnTagged(TAG, "wait get client cost $time millis")
        }

        return client ?: run {
            LogFacade.logErrorWithThrowable(
                TAG,
                "httpclient is not initialized",
                RuntimeException("getClient")
            )
            throw IllegalArgumentException("httpclient is not initialized")
        }
    }

    /**
     * 创建基于DoH的DNS解析器
     */
    fun createBootstrapDns(
        app: Application,
        connectTimeout: Long = 5L,
        readTimeout: Long = 10L,
        writeTimeout: Long = 10L,
        appInterceptors: List<Interceptor>? = null,
        domainParseAddress: String,
        dohIp1: String,
        dohIp2: String
    ): Dns? {
        // Invalid input returns null without touching bootstrapDns, so callers must handle a null
        // resolver.
        if (domainParseAddress.isBlank() || dohIp1.isBlank() || dohIp2.isBlank()) {
            LogFacade.logErrorTagged(TAG,
                "Invalid DoH parameters: domainParseAddress='$domainParseAddress', dohIp1='$dohIp1', dohIp2='$dohIp2'"
            )
            return null
        }

        // 验证IP地址格式
        if (!(isIpLiteral(dohIp1) && isIpLiteral(dohIp2))) {
            LogFacade.logErrorTagged(TAG,
                "Invalid IP address format: dohIp1='$dohIp1', dohIp2='$dohIp2'"
            )
            return null
        }
        // Uses the same class lock as buildClient, so the two builders never run at the same time.
        // The first successful call fixes the URL and IPs, and later calls that pass validation
        // get the cached resolver whatever they pass.
        if (bootstrapDns == null) {
            synchronized(OkHttpClientUtils::class) {
                if (bootstrapDns == null) {
                    try {
                        // 构建带超时设置的基础OkHttpClient
                        val builder = OkHttpClient.Builder()
                            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                            .readTimeout(readTimeout, TimeUnit.SECONDS)
                            .writeTimeout(writeTimeout, TimeUnit.SECONDS)

                        // 添加拦截器
                        appInterceptors?.forEach { interceptor ->
                            builder.addInterceptor(interceptor)
                        }

                        // 配置DNS缓存
                        val cacheDir = File(app.filesDir, "okhttpcache") // 使用应用私有目录
                        val cache = try {
                            // 10L * 1024 * 1024 = 10,485,760 bytes. If Cache creation throws, null
                            // goes to builder.cache and the bootstrap client runs without an HTTP
                            // cache.
                            Cache(cacheDir, 10L * 1024 * 1024) // 10 MB 缓存
                        } catch (e: Exception) {
                            LogFacade.logErrorWithThrowable(TAG, "Failed to create cache directory", e)
                            null
                        }
                        builder.cache(cache)

                        // Separate from the client in buildClient: it carries only these timeouts,
                        // appInterceptors and the cache.
                        val bootstrapClient = builder.build()

                        // 构建DoH解析器
                        val dnsOverHttps = DnsOverHttps.Builder()
                            .client(bootstrapClient)
                            .url(domainParseAddress.toHttpUrl())

                        // 安全的IP地址解析
                        val bootstrapIps = mutableListOf<InetAddress>()

                        // 使用带日志的IP解析
                        parseIp(dohIp1, "dohIp1")?.let { bootstrapIps.add(it) }
                        // Parse failures are skipped, so bootstrapIps holds 0, 1 or 2 entries,
                        // with dohIp1 first when both succeed.
                        parseIp(dohIp2, "dohIp2")?.let { bootstrapIps.add(it) }

                        // 根据成功解析的IP数量配置DoH
                        when {
                            bootstrapIps.size >= 2 -> {
                                dnsOverHttps.bootstrapDnsHosts(bootstrapIps[0], bootstrapIps[1])
                                LogFacade.logInfoTagged(TAG, "Both bootstrap IPs configured successfully")
                            }
                            bootstrapIps.size == 1 -> {
                                dnsOverHttps.bootstrapDnsHosts(bootstrapIps[0])
                                LogFacade.logWarnTagged(TAG, "Only one bootstrap IP configured: ${bootstrapIps[0].hostAddress}")
                            }
                            else -> {
                                // With no bootstrap hosts set, DnsOverHttps resolves its server's
                                // own name through the bootstrap client's DNS, which here is the
                                // default.
                                LogFacade.logErrorTagged(TAG, "All bootstrap IPs failed to parse, proceeding without bootstrap hosts")
                            }
                        }

                        val dohDns = dnsOverHttps.build()

                        LogFacade.logInfoTagged(
                            TAG,
                            "bootstrapDns created: domainParseAddress=$domainParseAddress, " +
                                    "dohIp1=$dohIp1, dohIp2=$dohIp2, " +
                                    "successfulBootstrapHosts=${bootstrapIps.size}, " +
                                    "cacheDir=${cacheDir.absolutePath}"
                        )

                        // Only the wrapped resolver is stored, so every lookup through it gets the
                        // system DNS fallback.
                        bootstrapDns = wrapDoh(dohDns)
                    } catch (e: Exception) {
                        // toHttpUrl throws on a malformed domainParseAddress; that and any other
                        // failure land here and leave bootstrapDns null for a retry on the next
                        // call.
                        LogFacade.logErrorWithThrowable(TAG, "Critical failure in creating bootstrapDns:", e)
                        bootstrapDns = null
                    }
                }
            }
        }
        return bootstrapDns
    }

    /**
     * 验证IP地址格式
     */
    private fun isIpLiteral(ip: String): Boolean {
        // Format check only: IPv4 needs four dot-separated groups of one to three digits, and
        // anything containing a colon counts as IPv6.
        return try {
            // 简单的IPv4和IPv6验证
            if (!ip.isBlank()) {
                // IPv4 验证
                val ipv4Regex = """^\d{1,3}\.\d{1,3}\.\d{1,3}\.\d{1,3}$""".toRegex()
                if (ipv4Regex.matches(ip)) return true
                // IPv6 验证（简化版）
                if (ip.contains(":")) return true
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    // 按InterceptorTag的值对拦截器排序的比较器
    private class InterceptorTagComparator : Comparator<Any?> {
        override fun compare(p0: Any?, p1: Any?): Int {
            // Compares the InterceptorTag value on each interceptor's runtime class, with a
            // missing annotation read as 0, so ascending order puts lower values first. The casts
            // require both elements to be Interceptor instances.
            val request: InterceptorTag? = (p0 as Interceptor).javaClass.getAnnotation(InterceptorTag::class.java)
            val tag1 = request?.value ?: 0

            val response: InterceptorTag? = (p1 as Interceptor).javaClass.getAnnotation(InterceptorTag::class.java)
            return compareValues(tag1, response?.value ?: 0)
        }
    }
}

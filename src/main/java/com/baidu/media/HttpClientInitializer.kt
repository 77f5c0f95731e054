/*
 * Builds the shared OkHttp client from stored settings, on a worker thread. It builds once, or
 * again when forced. queryAccountInfo uses an atomic flag to decide whether to run, asserts it is
 * off the main thread, then calls initHttpClients. initHttpClients reads DoH IPs and feature flags
 * from ShareStorageFacade, creates a bootstrap DNS, sets the cache config and builds the client
 * with an ordered interceptor chain. isReady reports whether OkHttpClientUtils has finished
 * initializing. initLatch is counted down only after a run that did not throw.
 */
package com.baidu.media

import android.util.Log
import androidx.annotation.WorkerThread
import com.syronix.iot.tools.AppContext
import com.syronix.iot.union.mod.logclient.LogFacade
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientInitializer {
    private const val TAG = "HttpClientInitializer"

    /**
     * Only the caller that flips this from false to true clears it. A forced call can still run
     * while another run holds it.
     */
    private val queryInProgress = AtomicBoolean(false)
    /**
     * Counts runs that got past the entry checks; it appears only in log messages.
     */
    private var queryTimes = 0

    /**
     * Released by the first run that finishes initHttpClients without throwing. The count check
     * skips later countDown calls.
     */
    private val initLatch = CountDownLatch(1)

    @WorkerThread
    fun queryAccountInfo(force: Boolean) {
        // Once the client is built, unforced calls return here, so only force=true rebuilds.
        if (!force && isReady()) {
            // 当前已经初始化完毕
            return
        }
        val acquired = queryInProgress.compareAndSet(false, true)
        if (acquired) {
            LogFacade.logInfoTagged(TAG, "start query account info: times $queryTimes")
        } else {
            LogFacade.logInfoTagged(TAG, "query account info is already in progress, times $queryTimes, force query? $force")
            // A forced call goes on alongside the running query without owning the flag.
            if (!force) {
                return
            }
        }
        queryTimes++

        try {
            previousInitStep("initialize")
            initHttpClients()
        } finally {
            // Only the owner resets the flag, so a forced concurrent run cannot clear a flag that
            // another run still holds.
            if (acquired) queryInProgress.set(false)
        }

        if (initLatch.count != 0L) {
            initLatch.countDown()
        }
    }

    private fun previousInitStep(step: String) {
        ThreadGuard.assertNotMainThread(step)
    }

    private fun initHttpClients() {
        val dnsIpStr = ShareStorageFacade.getStringOrDefault(
            "key_doh_ips",
            "203.0.113.1;203.0.113.2"
        )
        // A stored empty string also falls back to the default pair. Any value that does not split
        // into exactly two parts uses both defaults; for example, "a;b;c" splits into three, so
        // both IPs fall back.
        val dnsIps =
            (dnsIpStr.ifEmpty { "203.0.113.1;203.0.113.2" }).split(";")
        val dohTencentIp = if (dnsIps.size == 2) dnsIps[0] else "203.0.113.1"
        val dohAliYunIp = if (dnsIps.size == 2) dnsIps[1] else "203.0.113.2"
        // 随机选择优先使用的 DoH IP
        val bootstrapDnsIpIndex = Random().nextInt(2)

        //BOOTSTRAP
        var dns: Dns? = null
        run {
            // Index 0 passes dohTencentIp first and dohAliYunIp second, and index 1 swaps them, so
            // which IP is tried first varies from run to run.
            dns = OkHttpClientUtils.createBootstrapDns(
                AppContext.getApp(),
                appInterceptors = mutableListOf<Interceptor>().apply {
                    addAll(ServiceHelper.getService(InterceptorSource::class.java)?.interceptors ?: emptyList())
                },
                domainParseAddress = "https://dns.example/dns-query",
                dohIp1 = if (bootstrapDnsIpIndex == 0) dohTencentIp else dohAliYunIp,
                dohIp2 = if (bootstrapDnsIpIndex == 0) dohAliYunIp else dohTencentIp
            )
        }

        // The bootstrap DNS is built either way, but buildClient receives it only when this flag
        // is true; otherwise it gets null.
        val dohEnable = ShareStorageFacade.getBooleanOrDefault("key_iot_net_doh_enable", true)

        LogFacade.logInfoTagged(TAG, "dohEnable:$dohEnable,dohTencentIp:$dohTencentIp,dohAliYunIp:$dohAliYunIp")

        // Must be set before the chain below is built, because CacheInterceptor is added only when
        // isEnabled is true. The default expiry is 3600000 ms, which is one hour.
        LiveConfig.isEnabled = ShareStorageFacade.getBooleanOrDefault("key_api_cache_enabled", false)
        LiveConfig.expireMillis = ShareStorageFacade.getLong("key_api_cache_valid_time", (3600000).toLong())


        FeatureFlags.instance.setEnabled(
            ShareStorageFacade.getBooleanOrDefault("key_enable_net_status_interceptor", true)
        )

        // Application interceptors run in list order. The header, ticket, response, logging and
        // decryption interceptors come before the service-supplied ones, and NetStatusInterceptor
        // is last.
        OkHttpClientUtils.buildClient(
            app = AppContext.getApp(),
            appInterceptors = mutableListOf<Interceptor>().apply {
                add(HeaderInterceptor())
                add(DpTicketInterceptor())
                add(ResponseInterceptor())
                add(HttpLoggingInterceptor().apply {
                    // BASIC logging only if the "OkHttp" tag is loggable at DEBUG. This is checked
                    // once, when the client is built.
                    level = if (Log.isLoggable("OkHttp", Log.DEBUG)) HttpLoggingInterceptor.Level.BASIC
                    else HttpLoggingInterceptor.Level.NONE
                })
                add(DecryptResponseInterceptor())
                addAll(ServiceHelper.getService(InterceptorSource::class.java)?.interceptors ?: emptyList())
                ServiceHelper.getServices(InterceptorProvider::class.java)?.forEach {
                    addAll(it.getInterceptors())
                }
                add(CommonParamsInterceptor(AppContext.getApp()) { CuidProvider.signParams(it) })
                if (LiveConfig.isEnabled) {
                    add(CacheInterceptor())
                }
                add(NetStatusInterceptor())
            },
            netInterceptors = mutableListOf<Interceptor>().apply {
                // Network interceptors from each InterceptorProvider come before those of
                // InterceptorSource.
                ServiceHelper.getServices(InterceptorProvider::class.java)?.forEach {
                    addAll(it.getNetworkInterceptors())
                }
                addAll(ServiceHelper.getService(InterceptorSource::class.java)?.networkInterceptors ?: emptyList())
            },
            dns = if (dohEnable) dns else null
        )
    }

    // 是否准备就绪
    fun isReady(): Boolean {
        return OkHttpClientUtils.isInitialized()
    }
}

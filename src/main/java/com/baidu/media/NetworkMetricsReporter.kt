package com.baidu.media

import com.syronix.iot.http.bean.NQEMetrics
import com.syronix.iot.union.mod.logclient.LogFacade
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Hands the per-request network metrics measured by NetworkQualityListener3 (OkHttp event
 * listener, called on many threads) to NetworkQualityMonitor2, one at a time on a single worker
 * thread: the monitor's queues are not thread-safe.
 */
class NetworkMetricsReporter private constructor() {

    private val worker: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "NetworkMetricsReporter").apply { isDaemon = true }
    }

    fun report(metrics: NQEMetrics) {
        worker.execute {
            try {
                NetworkQualityMonitor2.addMetrics(metrics)
            } catch (e: Exception) {
                // A failing estimate must not stop later samples from being taken.
                LogFacade.logErrorWithThrowable(TAG, "addMetrics failed", e)
            }
        }
    }

    companion object {
        private const val TAG = "NetworkQuality-Reporter"

        @JvmStatic
        val instance: NetworkMetricsReporter by lazy { NetworkMetricsReporter() }
    }
}

/*
 * Keeps per-domain request counters and, when enabled, batches per-request status records for
 * upload. Each record call updates that domain's DomainStat, logs a summary of all domains, then
 * may hand the request to recordResponse, which appends a DomainStatusData to pending. Flushing
 * only happens inside recordResponse: once the interval since lastFlush has passed, pending is
 * moved to a snapshot and sent through the lazily resolved ReportDomainStatusUseCase.
 */
package com.baidu.media

import com.baidu.homework.common.utils.SafeNumberUtils
import com.syronix.io.pad.zperrorwarning.data.entities.DomainStatusData
import com.syronix.io.pad.zperrorwarning.domain.usecase.ReportDomainStatusUseCase
import com.syronix.iot.pad.zpnetwork.cdnDomain.data.DomainStat
import com.syronix.iot.union.mod.logclient.LogFacade
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object DomainMonitor {

    private var enabled = false
    private var flushIntervalSec = 180

    private val stats = ConcurrentHashMap<String, DomainStat>()

    private var lastFlush = AtomicLong(System.currentTimeMillis())

    private val pending = CopyOnWriteArrayList<DomainStatusData>()

    private val useCase by lazy {
        KoinHelper.resolve(ReportDomainStatusUseCase::class.java)
    }

    fun record(
        url: String,
        domain: String,
        success: Boolean,
        start: Long,
        duration: Long,
        response: Response?,
        errorCode: Int
    ) {
        // Counters are updated on every call, whether or not enabled is set.
        val stat = stats.getOrPut(domain) { DomainStat() }
        if (success) {
            synchronized(stat) {
                // The average and the success count change together under the stat's lock, e.g.
                // avg 100 ms over 2 successes plus a 160 ms call gives (200 + 160) / 3 = 120, with
                // integer division dropping any remainder.
                stat.avgResponseTime.set(((stat.avgResponseTime.get() * stat.successCount.get() + duration) /
                        (stat.successCount.get() + 1)).toInt());
                stat.successCount.incrementAndGet()
            }
        } else stat.failureCount.incrementAndGet()

        // Builds the summary line for every domain on each call.
        LogFacade.logDebugTagged("DomainMonitor-switch-dns", "request->:${summary()}")
        if (enabled) {
            recordResponse(url, domain, start, duration, response, errorCode)
        }
    }

    fun summary(): String {
        return stats.entries.joinToString("\n") { (domain, data) ->
            "$domain : Success=${data.successCount.get()} Fail=${data.failureCount.get()} AvgTime=${data.avgResponseTime.get()}ms"
        }
    }


    private fun recordResponse(
        url: String,
        domain: String,
        start: Long,
        duration: Long,
        response: Response?,
        errorCode: Int
    ) {
        val body = response?.body
        val contentType = HeaderUtil.contentType(url)
            ?: body?.contentType()?.toString()
        // The body's contentLength is used when positive; otherwise the Content-Length and
        // ohc-file-size headers are read, each with -1 as the fallback.
        val length = NumberUtil2.orDefault(body?.contentLength(), 0L).takeIf { it > 0 }
            ?: MathUtil2.larger(
                SafeNumberUtils.toLong(response?.header("Content-Length"), -1L),
                SafeNumberUtils.toLong(response?.header("ohc-file-size"), -1L)
            )

        val data = DomainStatusData(
            noti = start,
            url = domain,
            appCode = NumberUtil2.intOrDefault(response?.code, errorCode),
            userTime = duration.toInt(),
            fileSize = NumberUtil2.orDefault(length, 0L),
            contentType = NumberUtil2.nonNullOrEmpty(contentType)
        )

        pending.add(data)

        // With the default 180 s the threshold is 180000 ms; lastFlush is reset before reporting,
        // so the next flush waits a full interval whatever the report's outcome.
        if (System.currentTimeMillis() - lastFlush.get() > flushIntervalSec * 1000) {
            lastFlush.set(System.currentTimeMillis())
            // The copy gives the coroutine a fixed batch while new records keep landing in
            // pending.
            val snapshot = ArrayList<DomainStatusData>().apply {
                addAll(pending)
            }
            pending.clear()

            if (snapshot.isNotEmpty()) {
                AppScopes.mainScope.launch(CoroutineDispatchers.io) {
                    // Without the terminal collect() the onEach handler would never run.
                    useCase.reportDomainStatus(snapshot).onEach {
                        LogFacade.logDebugTagged("DomainMonitor-switch-dns", "resource$it")
                        // a failed report puts the entries back for the next flush
                        if (it is Resource.Failure<*>) {
                            pending.addAll(0, snapshot)
                        }
                    }.collect()
                }
            }
        }
    }
}

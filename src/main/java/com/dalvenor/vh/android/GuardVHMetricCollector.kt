/*
 * Turns host business facts (room entry, token events, command results and the session end) into
 * event records and hands them to an exporter. Each fact is deduplicated by key and checked
 * against a pending cap in submit. It then runs in order on a one-thread fact executor, where
 * consume builds a record through emitBusinessEvent. enqueue admits that record under a second cap
 * and passes it to a one-thread delivery executor, where process encodes it, checks its size and
 * per-minute budget, and exports it. One lock guards all counters, the config snapshot, the room
 * context and a delivery epoch; every record is stamped with the epoch when admitted, so records
 * admitted before reporting was switched off, forced off or resumed are not exported afterwards.
 */
package com.dalvenor.vh.android

import com.baidu.media.BusinessFinished
import com.baidu.media.CollectorFact
import com.baidu.media.DeliveryAdmission
import com.baidu.media.JsonEncoder
import com.baidu.media.LcsKey
import com.baidu.media.LongValue2
import com.baidu.media.MetricCollectorRoute
import com.baidu.media.MetricValue
import com.baidu.media.ObservabilityPipeline
import com.baidu.media.ObservabilityRecord
import com.baidu.media.RecordConsumer
import com.baidu.media.RecordSequenceSource
import com.baidu.media.RecordType
import com.baidu.media.RoomKey
import com.baidu.media.RoomTraceIdProvider
import com.baidu.media.StringMetric
import com.baidu.media.TokenEvent

import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Construction validates the config and queues the session-created event first, so on the single
 * fact thread it runs before any fact submitted later.
 */
class GuardVHMetricCollector(
    val context: GuardVHMetricBusinessContext,
    initialConfig: GuardVHObservabilityConfig,
    private val exporter: GuardVHMetricExporter
) {
    private companion object {
        // Pending-fact slots held back for critical facts.
        const val FACT_CRITICAL_RESERVED = 4
    }

    private val lock = Object()
    /**
     * A random id per collector; it identifies this collector's route in uninstallFrom and
     * prefixes every record id it builds.
     */
    val collectorId = UUID.randomUUID().toString().lowercase()
    /**
     * One worker thread keeps facts in submission order; execute throws RejectedExecutionException
     * once the 1024-slot queue is full or after shutdown, and every caller catches that.
     */
    private val factExecutor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
        ArrayBlockingQueue(1024)
    ) { Thread(it, "gvh-metric-fact").apply { isDaemon = true } }
    /**
     * Same shape as the fact executor, with a 512-slot queue, so exports run one at a time in
     * admission order.
     */
    private val deliveryExecutor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
        ArrayBlockingQueue(512)
    ) { Thread(it, "gvh-metric-delivery").apply { isDaemon = true } }
    /**
     * Keys are never removed, so each fact key is accepted at most once for the collector's
     * lifetime.
     */
    private val seenFacts = mutableSetOf<String>()
    private var config = initialConfig.immutableSnapshot()
    /**
     * Incremented whenever reporting is switched off, forced off or resumed; process compares it
     * with the epoch stamped at admission.
     */
    private var deliveryEpoch = 0L
    private var forcedReportOff = false
    private var roomContext: GuardVHMetricRoomContext? = null
    private var recordSequence = 0L
    /**
     * Long.MIN_VALUE never equals a real minute index, so the first budget check always opens a
     * fresh window.
     */
    private var budgetMinute = Long.MIN_VALUE
    private var budgetBytes = 0
    private var pendingFacts = 0
    private var pendingRecords = 0
    private var duplicateFactCount = 0L
    private var lateFactCount = 0L
    private var criticalMetricDroppedCount = 0L
    private var diagnosticMetricDroppedCount = 0L
    private var exporterFailureCount = 0L
    private var exportedRecordCount = 0L
    /**
     * Null until the first export attempt, then reflects only the most recent attempt.
     */
    private var lastLocalExportSucceeded: Boolean? = null
    private var finishRequested = false
    private var finished = false

    init {
        // A config with validation errors throws IllegalArgumentException here, before the
        // session-created event is queued.
        require(config.validationErrors().isEmpty()) { "invalid observability config" }
        submitBusinessCreated()
    }

    internal fun installOn(pipeline: ObservabilityPipeline): GuardVHObservabilityApplyResult {
        // Replaces whatever route the pipeline held; uninstallFrom clears it later only while it
        // still carries this collectorId.
        pipeline.route.set(
            MetricCollectorRoute(
                collectorId,
                RoomTraceIdProvider(this),
                context.businessSessionId,
                RecordSequenceSource(this),
                RecordConsumer(this)
            )
        )
        return pipeline.applyConfig(currentConfig())
    }

    internal fun uninstallFrom(pipeline: ObservabilityPipeline) {
        // Compare-and-set loop: if another thread swaps the route between get and compareAndSet,
        // it retries; if the route belongs to another collector, it returns untouched, so
        // detaching a stale collector cannot remove a newer one.
        while (true) {
            val current = pipeline.route.get()
            if (current == null || current.collectorId != collectorId) return
            if (pipeline.route.compareAndSet(current, null)) return
        }
    }

    internal fun applyConfig(
        proposed: GuardVHObservabilityConfig,
        pipeline: ObservabilityPipeline
    ): GuardVHObservabilityApplyResult {
        // The pipeline decides first, and the local snapshot changes only when the pipeline
        // accepts, so a rejected proposal leaves this collector's config as it was.
        val applied = pipeline.applyConfig(proposed)
        if (applied.isAccepted) synchronized(lock) {
            config = proposed.immutableSnapshot()
            // Switching reporting or collection off advances the epoch, so records already queued
            // fail the epoch check in process, even if reporting is turned back on before they
            // run.
            if (!proposed.reportEnabled || !proposed.collectionEnabled) deliveryEpoch += 1L
        }
        return applied
    }

    internal fun forceReportOff(pipeline: ObservabilityPipeline): Long {
        synchronized(lock) {
            // Flag and epoch change in one locked block, so process never sees one without the
            // other; enqueue refuses new records while the flag is set.
            forcedReportOff = true
            deliveryEpoch += 1L
        }
        return pipeline.forceOffEpoch()
    }

    internal fun resumeReporting(
        proposed: GuardVHObservabilityConfig,
        pipeline: ObservabilityPipeline
    ): GuardVHObservabilityApplyResult {
        // Only this path clears forcedReportOff; applyConfig never does, even with reporting
        // enabled.
        val applied = pipeline.resumeConfig(proposed)
        if (applied.isAccepted) synchronized(lock) {
            config = proposed.immutableSnapshot()
            forcedReportOff = false
            deliveryEpoch += 1L
        }
        return applied
    }

    fun recordRoomContext(context: GuardVHMetricRoomContext) {
        // All three record methods submit critical facts; a fact whose key was seen before only
        // increments duplicateFactCount.
        submit(RoomKey(context), critical = true)
    }

    fun recordTokenEvent(event: GuardVHMetricTokenEvent) {
        submit(TokenEvent(event), critical = true)
    }

    fun recordLcsCommand(event: GuardVHMetricLcsCommandEvent) {
        submit(LcsKey(event), critical = true)
    }

    /**
     * After a RoomKey fact has been consumed, its trace id takes precedence; before that, the
     * business context's value is returned.
     */
    fun effectiveRoomTraceId(): String? = synchronized(lock) { roomContext?.roomTraceId ?: context.roomTraceId }

    fun statusSnapshot(): GuardVHMetricCollectorStatus = synchronized(lock) {
        // All fields are copied under one lock, so the counters agree with each other at a single
        // instant.
        GuardVHMetricCollectorStatus(
            pendingFacts = pendingFacts,
            pendingRecords = pendingRecords,
            duplicateFactCount = duplicateFactCount,
            lateFactCount = lateFactCount,
            criticalMetricDroppedCount = criticalMetricDroppedCount,
            diagnosticMetricDroppedCount = diagnosticMetricDroppedCount,
            exporterFailureCount = exporterFailureCount,
            exportedRecordCount = exportedRecordCount,
            lastLocalExportSucceeded = lastLocalExportSucceeded,
            finished = finished
        )
    }

    fun finishBusinessSession(
        reason: GuardVHCloseReason,
        deadlineMs: Long = 2_000L,
        completion: ((GuardVHMetricFlushResult) -> Unit)? = null
    ) {
        // Only the first call submits the finished fact; later calls still start their own wait
        // thread and receive their own completion.
        val shouldSubmit = synchronized(lock) {
            val first = !finishRequested
            finishRequested = true
            first
        }
        // ignoreShutdown is needed because finishRequested is already true, and submit would
        // otherwise count this fact as late.
        if (shouldSubmit) submit(
            BusinessFinished(reason, System.currentTimeMillis(), System.nanoTime() / 1_000_000L),
            critical = true,
            ignoreShutdown = true
        )
        // A negative deadline becomes zero, which means one immediate check with no waiting.
        val boundedDeadline = deadlineMs.coerceAtLeast(0L)
        Thread({
            // The marker task queues behind every earlier fact, including BusinessFinished, so the
            // latch opens only after they are consumed; if the executor already rejects work, the
            // latch opens at once.
            val factDone = CountDownLatch(1)
            try { factExecutor.execute { factDone.countDown() } } catch (e: RejectedExecutionException) { factDone.countDown() }
            // The delivery deadline is fixed before the fact wait, so both waits share one budget:
            // with 2000 ms and facts taking 1500 ms, delivery gets about 500 ms.
            val deliveryDeadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(boundedDeadline)
            val result = if (factDone.await(boundedDeadline, TimeUnit.MILLISECONDS) &&
                awaitDeliveryUntil(deliveryDeadline)
            ) GuardVHMetricFlushResult.DRAINED else GuardVHMetricFlushResult.DEADLINE
            synchronized(lock) { finished = result == GuardVHMetricFlushResult.DRAINED }
            factExecutor.shutdown()
            // On DEADLINE, shutdownNow returns the delivery tasks that never started; their
            // finally blocks will not run, so pendingRecords is reduced here (5 pending, 3
            // returned gives 2) and each is counted as a critical drop.
            if (result == GuardVHMetricFlushResult.DRAINED) deliveryExecutor.shutdown() else {
                val dropped = deliveryExecutor.shutdownNow().size
                synchronized(lock) {
                    pendingRecords = (pendingRecords - dropped).coerceAtLeast(0)
                    criticalMetricDroppedCount += dropped
                }
            }
            // The completion runs on the finish thread, not on the caller's thread.
            completion?.invoke(result)
        }, "gvh-metric-finish").apply { isDaemon = true }.start()
    }

    /**
     * The first sequence is 1; emitBusinessEvent draws from this same counter.
     */
    fun nextRecordSequence(): Long = synchronized(lock) { ++recordSequence }

    fun attach(gate: GuardVHGate) = gate.installMetricCollector(this)

    fun detach(gate: GuardVHGate) = gate.uninstallMetricCollector(this)

    private fun currentConfig(): GuardVHObservabilityConfig = synchronized(lock) { config }

    private fun submit(fact: CollectorFact, critical: Boolean, ignoreShutdown: Boolean = false) {
        val activeConfig = currentConfig()
        // Critical facts may use every slot, while others leave FACT_CRITICAL_RESERVED free, with
        // a minimum of 1: maxPendingFacts 10 gives 6, and 3 gives 1. Every caller in this class
        // passes critical = true.
        val capacity = if (critical) activeConfig.maxPendingFacts else (activeConfig.maxPendingFacts - FACT_CRITICAL_RESERVED).coerceAtLeast(1)
        synchronized(lock) {
            // Late facts are rejected before the duplicate check, so their keys never enter
            // seenFacts.
            if (finishRequested && !ignoreShutdown) { lateFactCount++; return }
            if (!seenFacts.add(fact.key)) { duplicateFactCount++; return }
            if (pendingFacts >= capacity) {
                recordDropLocked(critical)
                return
            }
            // The count rises under the lock before execute, so statusSnapshot includes the fact
            // from admission; the finally block or the catch below lowers it again.
            pendingFacts++
        }
        try {
            factExecutor.execute {
                try {
                    consume(fact)
                } finally {
                    decrementPendingFacts()
                }
            }
        } catch (e: RejectedExecutionException) {
            // Rejection (full queue or shut-down executor) undoes the increment and counts the
            // fact as dropped.
            synchronized(lock) { pendingFacts = (pendingFacts - 1).coerceAtLeast(0); recordDropLocked(critical) }
        }
    }

    private fun consume(fact: CollectorFact) {
        when (fact) {
            is RoomKey -> {
                // The context is stored before emitting, so the room_entered record already
                // carries the new room trace id.
                synchronized(lock) { roomContext = fact.context }
                emitBusinessEvent(
                    eventName = "room_entered",
                    wallMs = fact.context.enteredWallMs,
                    monoMs = fact.context.enteredMonoMs,
                    metrics = mapOf("source_owner" to text("host"))
                )
            }
            is LcsKey -> emitBusinessEvent(
                "lcs_command_${fact.event.result.wireName}",
                fact.event.sourceWallMs,
                fact.event.sourceMonoMs,
                buildMap {
                    put("source_owner", text("host"))
                    put("command_type", text(fact.event.commandType))
                    put("result", text(fact.event.result.wireName))
                    // Optional ids are added only when non-null, so absent values show up as
                    // missing keys rather than null metrics.
                    fact.event.lcsInteractId?.let { put("lcs_interact_id", text(it)) }
                    fact.event.lcsRequestId?.let { put("lcs_request_id", text(it)) }
                    fact.event.interactType?.let { put("interact_type", text(it)) }
                }
            )
            is TokenEvent -> emitBusinessEvent(
                if (fact.event.stage == GuardVHMetricTokenStage.REQUESTED)
                    "baidu_token_request_started" else "baidu_token_request_finished",
                fact.event.sourceWallMs,
                fact.event.sourceMonoMs,
                buildMap {
                    put("source_owner", text("host"))
                    put("token_generation", integer(fact.event.generation))
                    put("result", text(fact.event.stage.wireName))
                    fact.event.failureReason?.let { put("failure_reason", text(it)) }
                }
            )
            is BusinessFinished -> {
                // Waits up to 2 s for earlier records to finish delivery so the counts below
                // include them; this blocks the fact thread, and any later fact waits behind it.
                val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(2L)
                awaitDeliveryUntil(deadline)
                val status = statusSnapshot()
                // Duration is fact.monoMs minus createdMonoMs, clamped at 0 (created 1000,
                // finished 61000 gives 60000); the fixed stable id gives this record the same id
                // whatever its sequence.
                emitBusinessEvent(
                    eventName = "business_session_finished",
                    wallMs = fact.wallMs,
                    monoMs = fact.monoMs,
                    metrics = mapOf(
                        "source_owner" to text("host"),
                        "end_reason" to text(fact.reason.wireName),
                        "business_duration_ms" to integer((fact.monoMs - context.createdMonoMs).coerceAtLeast(0L)),
                        "duplicate_fact_count" to integer(status.duplicateFactCount),
                        "late_fact_count" to integer(status.lateFactCount),
                        "exporter_failure_count" to integer(status.exporterFailureCount)
                    ),
                    stableRecordId = "$collectorId:business_session"
                )
            }
        }
    }

    private fun submitBusinessCreated() {
        // Called only from init, while the fact queue is still empty; the counter rises before
        // execute and the finally block lowers it.
        synchronized(lock) { pendingFacts++ }
        factExecutor.execute {
            try {
                emitBusinessEvent(
                    eventName = "business_session_created",
                    wallMs = context.createdWallMs,
                    monoMs = context.createdMonoMs,
                    metrics = mapOf("source_owner" to text("host"))
                )
            } finally {
                decrementPendingFacts()
            }
        }
    }

    private fun emitBusinessEvent(
        eventName: String,
        wallMs: Long,
        monoMs: Long,
        metrics: Map<String, MetricValue>,
        stableRecordId: String? = null
    ) {
        // One config snapshot drives gating, revision and profile, so a concurrent applyConfig
        // cannot mix two configs within one record.
        val recordConfig = currentConfig()
        // The method returns before drawing a sequence number, so events skipped here leave no
        // gaps in the sequence.
        if (!recordConfig.collectionEnabled ||
            GuardVHObservabilityMetricGroup.SESSION !in recordConfig.metricGroups
        ) return
        val sequence = nextRecordSequence()
        // ObservabilityRecord is a Java class: its arguments go in order (the business session id, cloud vendor
        // "unknown", the config revision and the profile's name; no turn, window or summary values), and the mask
        // gives metric quality its default "ok".
        enqueue(
            ObservabilityRecord(
                RecordType.EVENT,
                eventName,
                stableRecordId ?: "$collectorId:event:$sequence",
                sequence,
                wallMs,
                monoMs,
                collectorId,
                effectiveRoomTraceId(),
                context.businessSessionId,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                "unknown",
                recordConfig.configRevision,
                recordConfig.profile.name.lowercase(),
                null,
                null,
                null,
                null,
                null,
                null,
                metrics,
                0x200000
            ),
            recordConfig
        )
    }

    private fun decrementPendingFacts() {
        // Clamped at zero so an extra decrement cannot drive the count negative.
        synchronized(lock) { pendingFacts = (pendingFacts - 1).coerceAtLeast(0) }
    }

    fun enqueue(record: ObservabilityRecord, recordConfig: GuardVHObservabilityConfig) {
        // A return inside the synchronized lambda leaves enqueue itself, because synchronized is
        // inline.
        val admission = synchronized(lock) {
            if (!recordConfig.reportEnabled || forcedReportOff) return
            // Only WINDOW records are non-critical; the EVENT records this class builds are always
            // critical.
            val critical = record.recordType != RecordType.WINDOW
            // Window records leave max(4, maxPendingRecords / 8) slots free: 64 gives a cap of 56,
            // 16 gives 12, and 2 gives 1.
            val criticalReservation = maxOf(
                4,
                recordConfig.maxPendingRecords / 8
            )
            val capacity = if (critical) recordConfig.maxPendingRecords
            else (recordConfig.maxPendingRecords - criticalReservation).coerceAtLeast(1)
            if (pendingRecords >= capacity) {
                recordDropLocked(critical)
                return
            }
            pendingRecords++
            DeliveryAdmission(deliveryEpoch, critical)
        }
        try {
            deliveryExecutor.execute {
                try {
                    process(record, recordConfig, admission)
                } finally {
                    // The finally block decrements whether process returned early, dropped the
                    // record or caught an exporter failure.
                    synchronized(lock) { pendingRecords = (pendingRecords - 1).coerceAtLeast(0) }
                }
            }
        } catch (e: RejectedExecutionException) {
            synchronized(lock) {
                pendingRecords = (pendingRecords - 1).coerceAtLeast(0)
                recordDropLocked(admission.critical)
            }
        }
    }

    private fun process(
        record: ObservabilityRecord,
        recordConfig: GuardVHObservabilityConfig,
        admission: DeliveryAdmission
    ) {
        // An encoding failure counts as a drop, and nothing is exported.
        val encoded = runCatching { JsonEncoder.toJson(record) }.getOrElse {
            synchronized(lock) { recordDropLocked(admission.critical) }
            return
        }
        // Size is measured in UTF-8 bytes; the max-size check runs first, so an oversized record
        // never charges the minute budget.
        if (encoded.toByteArray(Charsets.UTF_8).size > recordConfig.maxRecordBytes ||
            !consumeDeliveryBudget(encoded.toByteArray(Charsets.UTF_8).size, recordConfig, admission.critical)
        ) {
            synchronized(lock) { recordDropLocked(admission.critical) }
            return
        }
        val shouldExport = synchronized(lock) {
            // Export needs three things: no forced-off flag, an epoch unchanged since admission,
            // and reporting still enabled in the current config.
            !forcedReportOff && deliveryEpoch == admission.epoch && config.reportEnabled
        }
        // Any Throwable from the exporter is counted and swallowed, so the delivery thread keeps
        // running and the pending count still falls.
        if (shouldExport) try {
            exporter.export(
                GuardVHMetricExportRecord(
                    recordId = record.recordId,
                    recordType = record.recordType.value,
                    summaryRevision = record.summaryRevision,
                    compactJson = encoded
                )
            )
            synchronized(lock) {
                exportedRecordCount++
                lastLocalExportSucceeded = true
            }
        } catch (e: Throwable) {
            synchronized(lock) {
                exporterFailureCount++
                lastLocalExportSucceeded = false
            }
        }
    }

    private fun consumeDeliveryBudget(
        bytes: Int,
        recordConfig: GuardVHObservabilityConfig,
        critical: Boolean
    ): Boolean = synchronized(lock) {
        // Windows are whole minutes of the monotonic clock (nanoTime 125e9 gives minute 2),
        // aligned to nanoTime's origin rather than wall-clock minutes.
        val minute = System.nanoTime() / TimeUnit.MINUTES.toNanos(1L)
        if (minute != budgetMinute) {
            budgetMinute = minute
            budgetBytes = 0
        }
        // Non-critical records may not touch the reserved share: 100000 bytes per minute with
        // 20000 reserved leaves them 80000.
        val cap = if (critical) recordConfig.maxReportBytesPerMinute
        else recordConfig.maxReportBytesPerMinute - recordConfig.p0ReservedBytesPerMinute
        // A record that would overflow the cap is rejected whole, and the budget stays unchanged.
        if (budgetBytes + bytes > cap) return false
        budgetBytes += bytes
        true
    }

    private fun awaitDeliveryUntil(deadlineNanos: Long): Boolean {
        // Polls every 2 ms until both the pending count is zero and the queue is empty, then
        // checks once more after the deadline.
        while (System.nanoTime() < deadlineNanos) {
            if (synchronized(lock) { pendingRecords == 0 } && deliveryExecutor.queue.isEmpty()) return true
            Thread.sleep(2L)
        }
        return synchronized(lock) { pendingRecords == 0 } && deliveryExecutor.queue.isEmpty()
    }

    private fun recordDropLocked(critical: Boolean) {
        // Callers must already hold the lock.
        if (critical) criticalMetricDroppedCount++ else diagnosticMetricDroppedCount++
    }

    private fun text(value: String): MetricValue = StringMetric(value)

    private fun integer(value: Long): MetricValue = LongValue2(value)

}

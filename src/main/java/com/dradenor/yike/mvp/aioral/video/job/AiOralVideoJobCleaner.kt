/*
 * Removes finished, expired and orphaned video post-processing tasks from the job store and
 * reports each cleanup as a CLEANUP metric. cleanupBeforeRun walks every candidate id and picks
 * one action per task from its job record, its claimable handoff and its raw modification time.
 * Any pending expiry or retry time is folded into the earliest next wake-up. Read and cleanup
 * errors for a task are caught and turned into a retry time instead of ending the scan.
 */
package com.dradenor.yike.mvp.aioral.video.job

import java.io.IOException

internal class AiOralVideoJobCleaner(
    private val store: AiOralVideoJobStore,
    private val metrics: AiOralVideoPostProcessMetrics = AiOralVideoPostProcessMetrics.NONE,
) : AiOralVideoJobCleanup {
    @Throws(IOException::class)
    override fun cleanupAfterUpload(taskId: String) {
        // Only media files go; the job record stays. A throwing delete skips the success metric
        // and propagates.
        store.deleteMediaFiles(taskId)
        recordSuccess(taskId)
    }

    @Throws(IOException::class)
    override fun cleanupTerminal(taskId: String) {
        // The success metric is recorded only if the whole task was deleted without throwing.
        store.deleteTask(taskId)
        recordSuccess(taskId)
    }

    // Returns the earliest time another cleanup pass is needed, or null if none is pending.
    @Throws(IOException::class)
    override fun cleanupBeforeRun(nowMillis: Long, config: AiOralVideoPostProcessConfig): Long? {
        // Stays null until some task yields a time; minTime keeps the earliest, e.g. 900 then 700
        // gives 700.
        var nextWakeAt: Long? = null
        store.cleanupCandidateIds().forEach { taskId ->
            val jobResult = runCatching { store.readJob(taskId) }
            val job = jobResult.getOrNull()
            val cleanupResult = when {
                // Branch order matters: a terminal job is removed before any expiry check. A live
                // job expires by its handoff createdAt, else updatedAt: created 1000 with
                // retention 500 expires at now 1500.
                job?.state?.isTerminal == true -> runCatching { cleanupTerminal(taskId) }
                job != null && isExpired(nowMillis, taskCreatedAt(taskId, fallback = job.updatedAt), config.retentionMillis) ->
                    runCatching {
                        // The terminal state is written before deletion, so if cleanupTerminal
                        // throws, the next pass takes the terminal branch.
                        store.writeJob(
                            job.copy(
                                state = AiOralVideoJobState.TERMINAL_FAILED,
                                stateVersion = job.stateVersion + 1L,
                                retryStage = null,
                                retryCount = 0,
                                lastErrorCode = ERROR_EXPIRED,
                                updatedAt = nowMillis,
                            )
                        )
                        cleanupTerminal(taskId)
                    }
                // No job and no claimable handoff marks an orphan, deleted once older than
                // orphanRetentionMillis.
                job == null &&
                    !hasValidHandoff(taskId) &&
                    isExpired(nowMillis, rawLastModified(taskId), config.orphanRetentionMillis) ->
                    runCatching { store.deleteOrphanEntry(taskId) }.onSuccess { recordSuccess(taskId) }
                // readJob threw. The failure is recorded here, and return@forEach skips the shared
                // onFailure below, so it is not counted twice.
                jobResult.isFailure -> {
                    recordFailure(taskId)
                    if (isExpired(nowMillis, rawLastModified(taskId), config.orphanRetentionMillis)) {
                        runCatching { store.deleteOrphanEntry(taskId) }.onSuccess { recordSuccess(taskId) }.onFailure {
                            nextWakeAt = nextWakeAt.minTime(retryAt(nowMillis, config))
                        }
                    } else {
                        nextWakeAt = nextWakeAt.minTime(expiryOrRetryAt(taskId, nowMillis, config))
                    }
                    return@forEach
                }
                else -> {
                    // Nothing is due. Only an unclaimed orphan adds a wake-up at its expiry; live
                    // jobs and claimable handoffs add none.
                    if (job == null && !hasValidHandoff(taskId)) {
                        nextWakeAt = nextWakeAt.minTime(expiryAt(rawLastModified(taskId), config.orphanRetentionMillis))
                    }
                    return@forEach
                }
            }
            cleanupResult.onFailure {
                recordFailure(taskId)
                nextWakeAt = nextWakeAt.minTime(retryAt(nowMillis, config))
            }
        }
        return nextWakeAt
    }

    private fun expiryOrRetryAt(
        taskId: String,
        nowMillis: Long,
        config: AiOralVideoPostProcessConfig,
    ): Long {
        val timestamp = expiryAt(rawLastModified(taskId), config.orphanRetentionMillis)
        // An expiry at or before now would wake at once, so now plus the base retry delay is used
        // instead.
        return if (timestamp > nowMillis) timestamp else retryAt(nowMillis, config)
    }

    /**
     * Saturates instead of overflowing: now = Long.MAX_VALUE - 10 with delay 100 gives
     * Long.MAX_VALUE.
     */
    private fun retryAt(nowMillis: Long, config: AiOralVideoPostProcessConfig): Long =
        if (Long.MAX_VALUE - nowMillis < config.baseRetryDelayMillis) Long.MAX_VALUE else nowMillis + config.baseRetryDelayMillis

    private fun hasValidHandoff(taskId: String): Boolean = store.hasClaimableHandoff(taskId)

    private fun taskCreatedAt(taskId: String, fallback: Long): Long =
        runCatching { store.readHandoff(taskId).createdAt }.getOrDefault(fallback)

    private fun expiryAt(timestampMillis: Long, retentionMillis: Long): Long =
        if (Long.MAX_VALUE - timestampMillis < retentionMillis) Long.MAX_VALUE else timestampMillis + retentionMillis

    /**
     * Negative timestamps and timestamps later than now never count as expired.
     */
    private fun isExpired(nowMillis: Long, timestampMillis: Long, retentionMillis: Long): Boolean =
        timestampMillis >= 0L && nowMillis >= timestampMillis && nowMillis - timestampMillis >= retentionMillis

    private fun Long?.minTime(candidate: Long): Long = this?.let { minOf(it, candidate) } ?: candidate

    /**
     * An unreadable time becomes 0, which isExpired treats as expired once now reaches
     * retentionMillis.
     */
    private fun rawLastModified(taskId: String): Long = runCatching { store.rawTaskLastModified(taskId) }.getOrDefault(0L)

    private fun recordSuccess(taskId: String) = record(taskId, errorCode = null)

    private fun recordFailure(taskId: String) = record(taskId, ERROR_CLEANUP)

    private fun record(taskId: String, errorCode: String?) {
        // Metric errors are swallowed, so reporting never turns a finished cleanup into a failure.
        runCatching {
            metrics.record(
                AiOralVideoMetric(
                    AiOralVideoMetricEvent.CLEANUP,
                    AiOralVideoMetric.taskIdHash(taskId),
                    null,
                    errorCode,
                    null,
                    durationMillis = null,
                    driftUs = null,
                )
            )
        }
    }

    companion object {
        const val ERROR_EXPIRED = "VIDEO_JOB_EXPIRED"
        private const val ERROR_CLEANUP = "VIDEO_JOB_CLEANUP_FAILED"
    }
}

/*
 * Runs video post-processing jobs one at a time as a persisted state machine: PENDING, MERGING,
 * VALIDATING, READY_TO_UPLOAD, UPLOADING, REPORTING, then COMPLETED or TERMINAL_FAILED. A run
 * starts in trigger, where cleanup runs before the first scan. processNext then scans the
 * repository's task ids, claims and leases the first runnable task, and hands it to runTask. Each
 * state transition is written through persist before the work it announces begins, so an
 * interrupted job resumes via normalizeForRecovery. Upload and report are asynchronous: their
 * callbacks re-enter through the dispatcher and are accepted only while their ActiveTask operation
 * is still current. When nothing more can run, finishRun tells the idle callbacks the earliest
 * time worth retrying, and starts a new run if one was requested during a stop.
 */
package com.dradenor.yike.mvp.aioral.video.job

import com.baidu.media.TaggedLogger
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The shared state below is changed from blocks given to dispatcher.dispatch. The exceptions are
 * requestStop's first steps, which run on the caller's thread and touch only the atomic flag and
 * the volatile active task.
 */
class AiOralVideoJobRunner(
    private val repository: AiOralVideoJobRepository,
    private val mediaGateway: AiOralVideoMediaGateway,
    private val uploadGateway: AiOralVideoUploadGateway,
    private val reportGateway: AiOralVideoReportGateway,
    internal val cleaner: AiOralVideoJobCleanup,
    private val configProvider: AiOralVideoPostProcessConfigProvider,
    private val metrics: AiOralVideoPostProcessMetrics,
    internal val clock: AiOralVideoClock,
    private val dispatcher: AiOralVideoTaskDispatcher,
    private val timeoutScheduler: AiOralVideoTimeoutScheduler
) {
    /**
     * True from the start of a run until finishRun. Another trigger during a run only adds its
     * callback and does not start a second scan.
     */
    private var running = false
    /**
     * Atomic because requestStop sets it on the caller's thread before dispatching. It is checked
     * in processNext and after the merge and validation steps, and finishRun clears it.
     */
    private val stopRequested = AtomicBoolean(false)
    /**
     * Set when trigger arrives while a stopping run is still active. finishRun then starts a fresh
     * run instead of going idle.
     */
    private var restartRequested = false
    /**
     * Callbacks told the idle result when the current run ends. restartCallbacks holds those that
     * arrived during a stop; they move here when the restart run begins.
     */
    private val idleCallbacks = ArrayList<(AiOralVideoRunnerIdleResult) -> Unit>()
    private val restartCallbacks = ArrayList<(AiOralVideoRunnerIdleResult) -> Unit>()
    /**
     * Volatile so requestStop can read it off the dispatcher. It holds the task id and repository
     * lease of the single task being processed, and is null between tasks.
     */
    @Volatile private var active: ActiveTask? = null
    /**
     * Earliest retry time asked for during this run by cleanup or by recovery retries. finishRun
     * combines it with the scan's next due time, and it is reset at the start and end of a run.
     */
    private var forcedRetryAt: Long? = null

    /**
     * Starts a run, or joins the one in progress. While a stop is pending in a running run, the
     * callback is parked for the restart. If a stop is pending with nothing running, the callback
     * is answered at once and no run starts.
     */
    fun trigger(onIdle: ((AiOralVideoRunnerIdleResult) -> Unit)? = null) {
        dispatcher.dispatch {
            if (running) {
                if (stopRequested.get()) {
                    restartRequested = true
                    onIdle?.let(restartCallbacks::add)
                } else {
                    onIdle?.let(idleCallbacks::add)
                }
                return@dispatch
            }
            if (stopRequested.get()) {
                // The idle result carries no retry time here, and any exception from the callback
                // is swallowed.
                onIdle?.let { runCatching { it(AiOralVideoRunnerIdleResult(null)) } }
                return@dispatch
            }
            onIdle?.let(idleCallbacks::add)
            running = true
            forcedRetryAt = null
            val config = safeConfig()
            // cleanupBeforeRun may return a time that becomes a forced retry candidate. If it
            // throws, a recovery retry at now plus baseRetryDelayMillis is requested and the run
            // continues anyway.
            runCatching { cleaner.cleanupBeforeRun(clock.nowMillis(), config) }
                .onSuccess { requestRetryAt(it) }
                .onFailure {
                    record(AiOralVideoMetricEvent.CLEANUP, errorCode = ERROR_CLEANUP)
                    requestRecoveryRetry(config)
                }
            processNext(config)
        }
    }

    /**
     * The flag is set and the pending async operation is cancelled on the caller's thread, so
     * upload or report handles and their timeouts close without waiting for the dispatcher. The
     * dispatched half either clears a flag no run will consume, or releases the active task and
     * ends the run with no retry time. The job record keeps its last persisted state for a later
     * run.
     */
    fun requestStop() {
        stopRequested.set(true)
        L.e(TAG, active?.let { "[VIDEO_JOB] 请求停止后处理 runner taskIdHash=${AiOralVideoMetric.taskIdHash(it.taskId)}, hasAsyncOperation=${it.hasAsyncOperation()}" } ?: "[VIDEO_JOB] 请求停止后处理 runner active=null")
        active?.cancelAsyncOperation()
        dispatcher.dispatch {
            if (!running) {
                stopRequested.set(false)
                return@dispatch
            }
            // Cancelling again inside the dispatcher also catches an operation begun after the
            // caller-thread cancel. Its late callback then fails completeAsyncOperation and is
            // dropped.
            active?.cancelAsyncOperation()
            active?.let { _ ->
                releaseActive()
                finishRun(null)
            } ?: finishRun(null)
        }
    }

    /**
     * Walks every task id in repository order and runs the first task that is not terminal, is
     * due, and can be leased. Failing reads or claims only skip that task and request a recovery
     * retry. Example: with two RETRY_WAIT tasks due at 5000 and 3000, a third task whose lease is
     * held elsewhere, and now at 1000, nothing runs and finishRun(3000) is called.
     */
    private fun processNext(config: AiOralVideoPostProcessConfig) {
        if (stopRequested.get()) {
            finishRun(null)
            return
        }
        val taskIdsResult = runCatching { repository.taskIds() }
        if (taskIdsResult.isFailure) {
            record(AiOralVideoMetricEvent.TASK_SCAN, errorCode = ERROR_SCAN)
            requestRecoveryRetry(config)
            finishRun(null)
            return
        }
        val taskIds = taskIdsResult.getOrThrow()
        record(AiOralVideoMetricEvent.TASK_SCAN, taskCount = taskIds.size)
        var nextRetry: Long? = null
        for (taskId in taskIds) {
            val claimResult = runCatching {
                // A task with no job record yet gets one created by claimJob, stamped with the
                // current time.
                repository.readJob(taskId) ?: repository.claimJob(taskId, clock.nowMillis())
            }
            if (claimResult.isFailure) {
                record(AiOralVideoMetricEvent.TASK_CLAIM, taskId = taskId, errorCode = ERROR_CLAIM)
                requestRecoveryRetry(config)
                continue
            }
            val job = claimResult.getOrThrow()
            if (job.state.isTerminal) continue
            // A RETRY_WAIT job that is already due falls through and is run; normalizeForRecovery
            // in runTask picks the state it resumes from.
            if (job.state == AiOralVideoJobState.RETRY_WAIT && job.nextRetryAt > clock.nowMillis()) {
                nextRetry = minTime(nextRetry, job.nextRetryAt)
                continue
            }
            val leaseResult = runCatching { repository.tryAcquire(taskId) }
            if (leaseResult.isFailure) {
                record(AiOralVideoMetricEvent.TASK_CLAIM, taskId = taskId, errorCode = ERROR_CLAIM)
                requestRecoveryRetry(config)
                continue
            }
            // A null lease means the task cannot be taken now. It is skipped without an error
            // metric and without adding a retry time.
            val lease = leaseResult.getOrThrow() ?: continue
            // active is set before runTask so that persist failures, stops and async operations
            // all act on this lease.
            active = ActiveTask(taskId, lease)
            record(AiOralVideoMetricEvent.TASK_CLAIM, taskId = taskId, state = job.state.name)
            runTask(job, config)
            return
        }
        finishRun(nextRetry)
    }

    /**
     * Reads the handoff and task files once; if either read fails the job ends terminally without
     * a total duration. The loop then moves the job through its states. Each branch either
     * advances job and loops, starts an async upload or report and returns, or ends the task. A
     * null from persist or normalizeForRecovery means the run has already been finished, so the
     * method simply returns.
     */
    private fun runTask(initialJob: AiOralVideoJobRecord, config: AiOralVideoPostProcessConfig) {
        val taskId = initialJob.taskId
        val handoffResult = runCatching { repository.readHandoff(taskId) }
        if (handoffResult.isFailure) {
            terminal(initialJob, ERROR_HANDOFF_READ, config, createdAt = null)
            return
        }
        val handoff = handoffResult.getOrThrow()
        val filesResult = runCatching { repository.files(taskId) }
        if (filesResult.isFailure) {
            terminal(initialJob, ERROR_TASK_FILES, config, createdAt = null)
            return
        }
        val files = filesResult.getOrThrow()
        var job = normalizeForRecovery(initialJob, files) ?: return

        while (true) {
            when (job.state) {
                // MERGING is persisted before the space check and merge, so a crash mid-merge
                // leaves MERGING. Recovery then clears the temporary files for that state.
                AiOralVideoJobState.PENDING -> {
                    val merging = persist(job.next(AiOralVideoJobState.MERGING)) ?: return
                    // If the space check throws, it counts as insufficient space, which fails the
                    // job terminally with no retry.
                    val spaceOk = runCatching { mediaGateway.hasSufficientSpace(handoff, files) }.getOrDefault(false)
                    if (!spaceOk) {
                        terminal(merging, ERROR_STORAGE, config, handoff.createdAt)
                        return
                    }
                    val startedAt = clock.nowMillis()
                    val mergeResult = runCatching { mediaGateway.merge(handoff, files) }
                    if (mergeResult.isFailure) {
                        record(AiOralVideoMetricEvent.MERGE, taskId = taskId, state = merging.state.name, errorCode = ERROR_MERGE,
                            durationMillis = elapsedSince(startedAt))
                        handleLocalFailure(merging, ERROR_MERGE, config, handoff.createdAt)
                        return
                    }
                    val merged = mergeResult.getOrThrow()
                    // The merged output must be exactly the expected final video file, compared by
                    // absolute path. A mismatch is handled as a retryable local failure, like a
                    // merge error.
                    if (merged.finalFile.absoluteFile != files.finalVideo.absoluteFile) {
                        handleLocalFailure(merging, ERROR_FINAL_PATH, config, handoff.createdAt)
                        return
                    }
                    record(AiOralVideoMetricEvent.MERGE, taskId = taskId, state = merging.state.name,
                        durationMillis = elapsedSince(startedAt))
                    val validating = persist(merging.next(AiOralVideoJobState.VALIDATING).copy(
                        finalPath = files.finalVideo.absolutePath,
                        mergeMetadata = merged.metadata
                    )) ?: return
                    // The stop is honoured only after VALIDATING is persisted, so the next run
                    // resumes at validation. finishTask then reaches processNext, which sees the
                    // stop and ends the run.
                    if (stopRequested.get()) {
                        finishTask(config, terminal = false)
                        return
                    }
                    job = validating
                }

                // This interrupted state is not resumed directly; normalizeForRecovery maps it to
                // the state to continue from. The same holds for the UPLOADING and RETRY_WAIT
                // branches below.
                AiOralVideoJobState.MERGING -> {
                    job = normalizeForRecovery(job, files) ?: return
                }

                // Validation uses the mergeMetadata stored on the record, so it also works after a
                // restart, and it checks against config.maxDriftUs. A thrown exception and an
                // invalid result are both terminal; the invalid case uses the validator's own
                // error code when it gives one.
                AiOralVideoJobState.VALIDATING -> {
                    val validationResult = runCatching {
                        mediaGateway.validate(handoff, files, config.maxDriftUs, job.mergeMetadata)
                    }
                    if (validationResult.isFailure) {
                        terminal(job, ERROR_VALIDATE, config, handoff.createdAt)
                        return
                    }
                    val validation = validationResult.getOrThrow()
                    record(AiOralVideoMetricEvent.VALIDATION, taskId = taskId, state = job.state.name,
                        errorCode = validation.errorCode, driftUs = validation.driftUs)
                    validation.warningCode?.let {
                        record(AiOralVideoMetricEvent.VALIDATION_WARNING, taskId = taskId, state = job.state.name, errorCode = it)
                    }
                    validation.driftUs?.let { record(AiOralVideoMetricEvent.DRIFT, taskId = taskId, state = job.state.name, driftUs = it) }
                    if (!validation.valid) {
                        terminal(job, validation.errorCode ?: ERROR_VALIDATE, config, handoff.createdAt)
                        return
                    }
                    if (stopRequested.get()) {
                        finishTask(config, terminal = false)
                        return
                    }
                    // retryCount and lastErrorCode are reset here, so upload retries do not count
                    // merge retries spent earlier.
                    job = persist(job.next(AiOralVideoJobState.READY_TO_UPLOAD).copy(
                        retryCount = 0,
                        lastErrorCode = null
                    )) ?: return
                }

                // UPLOADING is persisted before the upload starts. Control returns here, and the
                // task continues only in the dispatched upload callbacks.
                AiOralVideoJobState.READY_TO_UPLOAD -> {
                    val uploading = persist(job.next(AiOralVideoJobState.UPLOADING)) ?: return
                    startUpload(uploading, handoff, files, config)
                    return
                }

                AiOralVideoJobState.UPLOADING -> {
                    job = normalizeForRecovery(job, files) ?: return
                }

                // Resumes straight into reporting; the remote URL comes from the record saved when
                // the upload succeeded.
                AiOralVideoJobState.REPORTING -> {
                    startReport(job, handoff, config)
                    return
                }

                AiOralVideoJobState.RETRY_WAIT -> {
                    job = normalizeForRecovery(job, files) ?: return
                }

                // A job already in a final state is only finished, which includes the terminal
                // cleanup of its files.
                AiOralVideoJobState.COMPLETED,
                AiOralVideoJobState.TERMINAL_FAILED,
                AiOralVideoJobState.DISCARDED -> {
                    finishTask(config, terminal = true)
                    return
                }
            }
        }
    }

    /**
     * Opens the task's single async slot and starts the upload. Each callback re-dispatches and
     * first checks completeAsyncOperation, so results that arrive after a stop, a timeout or a
     * start failure are dropped. Of success, failure, timeout and start failure, only the first is
     * acted on.
     */
    private fun startUpload(
        job: AiOralVideoJobRecord,
        handoff: AiOralVideoHandoff,
        files: AiOralVideoTaskFiles,
        config: AiOralVideoPostProcessConfig
    ) {
        val attemptAt = clock.nowMillis()
        // If the task has already been released, for example by a stop, no upload starts.
        val task = active ?: return
        val operation = task.beginAsync()
        val uploadCallback = SingleUploadCallback(
            onSuccess = { remoteUrl ->
                dispatcher.dispatch {
                    if (!completeAsyncOperation(task, operation)) return@dispatch
                    // A success with a blank URL is treated as a retryable upload failure.
                    if (remoteUrl.isBlank()) {
                        handleNetworkFailure(job, AiOralVideoRetryStage.UPLOAD, ERROR_EMPTY_URL, config, handoff.createdAt)
                        return@dispatch
                    }
                    record(AiOralVideoMetricEvent.COS_UPLOAD, taskId = job.taskId, state = job.state.name,
                        durationMillis = elapsedSince(attemptAt))
                    // The remote URL is persisted together with REPORTING, so after a restart the
                    // report is sent without uploading again.
                    val reporting = persist(job.next(AiOralVideoJobState.REPORTING).copy(remoteUrl = remoteUrl))
                        ?: return@dispatch
                    startReport(reporting, handoff, config)
                }
            },
            onFailure = { errorCode ->
                dispatcher.dispatch {
                    if (!completeAsyncOperation(task, operation)) return@dispatch
                    record(AiOralVideoMetricEvent.COS_UPLOAD, taskId = job.taskId, state = job.state.name,
                        errorCode = errorCode, durationMillis = elapsedSince(attemptAt))
                    handleNetworkFailure(job, AiOralVideoRetryStage.UPLOAD, errorCode, config, handoff.createdAt)
                }
            }
        )
        // The timeout is scheduled before the upload call. If it fires, it goes through the same
        // single-shot callback, so a real response after the timeout is ignored. Binding the
        // timeout handle means completion or cancellation also cancels the timer.
        operation.bindTimeout(timeoutScheduler.schedule(config.uploadTimeoutMillis) { uploadCallback.onFailure(ERROR_UPLOAD_TIMEOUT) })
        val operationResult = runCatching { uploadGateway.upload(job.taskId, files.finalVideo, uploadCallback) }
        // If upload throws synchronously, the failure path runs with the start error code, and a
        // no-op handle is bound so the operation still gets a handle.
        val handle = operationResult.getOrElse {
            uploadCallback.onFailure(ERROR_UPLOAD_START)
            NO_OP_CLOSEABLE
        }
        operation.bindOperation(handle)
        L.e(TAG, "[VIDEO_JOB] 上传异步操作已绑定 taskIdHash=${AiOralVideoMetric.taskIdHash(job.taskId)}, timeoutMillis=${config.uploadTimeoutMillis}, file=${AiOralUploadLogSanitizer.file(files.finalVideo.absolutePath).display}")
    }

    /**
     * Works the same way as startUpload, but for the result report. A missing or blank URL on the
     * record is terminal rather than retried. Report failures and timeouts go to
     * handleNetworkFailure with the REPORT stage.
     */
    internal fun startReport(
        job: AiOralVideoJobRecord,
        handoff: AiOralVideoHandoff,
        config: AiOralVideoPostProcessConfig
    ) {
        val remoteUrl = job.remoteUrl
        if (remoteUrl.isNullOrBlank()) {
            terminal(job, ERROR_REPORT_URL, config, handoff.createdAt)
            return
        }
        val startedAt = clock.nowMillis()
        val task = active ?: return
        val operation = task.beginAsync()
        val reportCallback = SingleReportCallback(
            onSuccess = {
                dispatcher.dispatch {
                    if (!completeAsyncOperation(task, operation)) return@dispatch
                    record(AiOralVideoMetricEvent.RESULT_REPORT, taskId = job.taskId, state = job.state.name,
                        durationMillis = elapsedSince(startedAt))
                    record(AiOralVideoMetricEvent.TOTAL_DURATION, taskId = job.taskId,
                        state = job.state.name, durationMillis = elapsedSince(handoff.createdAt))
                    // COMPLETED is saved with the last error cleared. finishTask(terminal = true)
                    // then runs terminal cleanup and moves on to the next task.
                    persist(job.next(AiOralVideoJobState.COMPLETED).copy(lastErrorCode = null)) ?: return@dispatch
                    finishTask(config, terminal = true)
                }
            },
            onFailure = { errorCode ->
                dispatcher.dispatch {
                    if (!completeAsyncOperation(task, operation)) return@dispatch
                    record(AiOralVideoMetricEvent.RESULT_REPORT, taskId = job.taskId, state = job.state.name,
                        errorCode = errorCode, durationMillis = elapsedSince(startedAt))
                    handleNetworkFailure(job, AiOralVideoRetryStage.REPORT, errorCode, config, handoff.createdAt)
                }
            }
        )
        operation.bindTimeout(timeoutScheduler.schedule(config.reportTimeoutMillis) { reportCallback.onFailure(ERROR_REPORT_TIMEOUT) })
        val operationResult = runCatching { reportGateway.report(handoff, remoteUrl, reportCallback) }
        val handle = operationResult.getOrElse {
            reportCallback.onFailure(ERROR_REPORT_START)
            NO_OP_CLOSEABLE
        }
        operation.bindOperation(handle)
    }

    /**
     * Retries a failed upload or report after a backoff, or fails the job once the stage's retry
     * limit is used up. job.next keeps retryCount, so a job that went on to REPORTING brings its
     * upload retry count into this check. Example: with uploadMaxRetries = 3, retryCount 3 is
     * terminal, while retryCount 1 becomes RETRY_WAIT with count 2. The due time comes from the
     * retry policy and cannot overflow past Long.MAX_VALUE. The following scan skips the task
     * until it is due and reports that time as the idle result.
     */
    internal fun handleNetworkFailure(
        job: AiOralVideoJobRecord,
        stage: AiOralVideoRetryStage,
        errorCode: String,
        config: AiOralVideoPostProcessConfig,
        createdAt: Long?
    ) {
        val maxRetries = if (stage == AiOralVideoRetryStage.UPLOAD) config.uploadMaxRetries else config.reportMaxRetries
        if (job.retryCount >= maxRetries) {
            terminal(job, errorCode, config, createdAt)
            return
        }
        val nextRetryCount = job.retryCount + 1
        val delay = AiOralVideoRetryPolicy.delayMillis(nextRetryCount, config.baseRetryDelayMillis, config.maxRetryDelayMillis)
        val retryAt = safeAdd(clock.nowMillis(), delay)
        val retryJob = persist(job.retry(stage, nextRetryCount, retryAt, errorCode)) ?: return
        record(AiOralVideoMetricEvent.RETRY, taskId = job.taskId, state = job.state.name, errorCode = errorCode, retryCount = retryJob.retryCount)
        finishTask(config, terminal = false)
    }

    /**
     * Retries a merge failure at once, within the same run. It persists RETRY_WAIT with stage
     * MERGE due now and calls runTask again, which re-reads the handoff and files and recovers the
     * state. localMaxRetries caps the number of attempts.
     */
    private fun handleLocalFailure(
        job: AiOralVideoJobRecord,
        errorCode: String,
        config: AiOralVideoPostProcessConfig,
        createdAt: Long?
    ) {
        if (job.retryCount >= config.localMaxRetries) {
            terminal(job, errorCode, config, createdAt)
            return
        }
        val retryCount = job.retryCount + 1
        val retryJob = persist(job.retry(AiOralVideoRetryStage.MERGE, retryCount, clock.nowMillis(), errorCode)) ?: return
        record(AiOralVideoMetricEvent.RETRY, taskId = job.taskId, state = job.state.name, errorCode = errorCode, retryCount = retryJob.retryCount)
        runTask(retryJob, config)
    }

    /**
     * The TERMINAL_FAILED record is built directly rather than through next, so it keeps the error
     * code while clearing the retry schedule. The total duration is recorded only when the handoff
     * creation time is known, and it is clamped at zero if the clock went backwards.
     */
    private fun terminal(
        job: AiOralVideoJobRecord,
        errorCode: String,
        config: AiOralVideoPostProcessConfig,
        createdAt: Long?
    ) {
        val terminalJob = persist(job.copy(
            state = AiOralVideoJobState.TERMINAL_FAILED,
            stateVersion = job.stateVersion + 1L,
            retryStage = null,
            nextRetryAt = 0L,
            lastErrorCode = errorCode,
            updatedAt = clock.nowMillis()
        )) ?: return
        record(AiOralVideoMetricEvent.WEAK_LINK_DOWNGRADE, taskId = terminalJob.taskId,
            state = terminalJob.state.name, errorCode = errorCode)
        if (createdAt != null) {
            record(AiOralVideoMetricEvent.TOTAL_DURATION, taskId = terminalJob.taskId,
                state = terminalJob.state.name, errorCode = errorCode,
                durationMillis = (clock.nowMillis() - createdAt).coerceAtLeast(0))
        }
        finishTask(config, terminal = true)
    }

    /**
     * Does nothing if no task is active, for example after a stop or a persist failure already
     * released it. A terminal cleanup failure does not block the next task; it only requests a
     * recovery retry. Releasing before processNext lets the scan continue with a fresh lease.
     */
    internal fun finishTask(config: AiOralVideoPostProcessConfig, terminal: Boolean) {
        val task = active ?: return
        if (terminal) {
            runCatching { cleaner.cleanupTerminal(task.taskId) }
                .onFailure {
                    record(AiOralVideoMetricEvent.CLEANUP, taskId = task.taskId, errorCode = ERROR_CLEANUP)
                    requestRecoveryRetry(config)
                }
        }
        releaseActive()
        processNext(config)
    }

    /**
     * The pending async operation is cancelled before the lease closes, so no callback acts after
     * the lease is gone. Errors from closing the lease are ignored.
     */
    private fun releaseActive() {
        val task = active ?: return
        task.cancelAsyncOperation()
        runCatching { task.lease.close() }
        if (active === task) active = null
    }

    /**
     * Picks the state a resumed job continues from. MERGING first has its temporary files cleared,
     * and an error while checking for a finished final file counts as no file. A null or unchanged
     * target returns the job as it is; in the unchanged case a RECOVERY metric is recorded, except
     * for PENDING. A new target is persisted with the retry schedule cleared. finalPath is set
     * when moving to VALIDATING with a final file present, and finalPath and mergeMetadata are
     * cleared when going back to PENDING.
     */
    private fun normalizeForRecovery(job: AiOralVideoJobRecord, files: AiOralVideoTaskFiles): AiOralVideoJobRecord? {
        if (job.state == AiOralVideoJobState.MERGING) {
            runCatching { mediaGateway.clearTemporaryFiles(files) }
        }
        val hasFinal = runCatching { mediaGateway.hasCompletedFinal(files) }.getOrDefault(false)
        val target = AiOralVideoJobRecovery.target(job, hasFinal) ?: return job
        if (target == job.state) {
            if (job.state != AiOralVideoJobState.PENDING) {
                record(AiOralVideoMetricEvent.RECOVERY, taskId = job.taskId, state = job.state.name)
            }
            return job
        }
        record(AiOralVideoMetricEvent.RECOVERY, taskId = job.taskId, state = job.state.name)
        val resetUpload = target == AiOralVideoJobState.PENDING
        return persist(job.copy(
            state = target,
            stateVersion = job.stateVersion + 1L,
            retryStage = null,
            nextRetryAt = 0L,
            finalPath = when {
                target == AiOralVideoJobState.VALIDATING && hasFinal -> files.finalVideo.absolutePath
                resetUpload -> null
                else -> job.finalPath
            },
            updatedAt = clock.nowMillis(),
            mergeMetadata = if (resetUpload) null else job.mergeMetadata
        ))
    }

    /** The record moved to [targetState] (see the extension below), for the runner's callback classes. */
    internal fun next(job: AiOralVideoJobRecord, targetState: AiOralVideoJobState): AiOralVideoJobRecord = job.next(targetState)

    /**
     * Every transition bumps stateVersion and clears any retry schedule. retryCount, lastErrorCode
     * and the remaining fields are carried over unchanged.
     */
    private fun AiOralVideoJobRecord.next(targetState: AiOralVideoJobState): AiOralVideoJobRecord {
        return copy(
            state = targetState,
            stateVersion = stateVersion + 1L,
            retryStage = null,
            nextRetryAt = 0L,
            updatedAt = clock.nowMillis()
        )
    }

    /**
     * A RETRY_WAIT record that stores the stage to retry, the new count, the due time and the
     * error that caused it.
     */
    private fun AiOralVideoJobRecord.retry(
        stage: AiOralVideoRetryStage,
        count: Int,
        retryAt: Long,
        errorCode: String
    ): AiOralVideoJobRecord {
        return copy(
            state = AiOralVideoJobState.RETRY_WAIT,
            stateVersion = stateVersion + 1L,
            retryStage = stage,
            retryCount = count,
            nextRetryAt = retryAt,
            lastErrorCode = errorCode,
            updatedAt = clock.nowMillis()
        )
    }

    /**
     * Returns the record on success. A failed write ends the whole run: it releases the active
     * task, requests a recovery retry and calls finishRun. Callers that get null must therefore
     * return without touching more state.
     */
    internal fun persist(job: AiOralVideoJobRecord): AiOralVideoJobRecord? {
        return runCatching { repository.writeJob(job); job }
            .getOrElse {
                record(AiOralVideoMetricEvent.RECOVERY, taskId = job.taskId, state = job.state.name,
                    errorCode = ERROR_STATE_WRITE)
                if (active != null) {
                    releaseActive()
                }
                requestRecoveryRetry(safeConfig())
                finishRun(null)
                null
            }
    }

    /**
     * Example: with nextRetryAt 3000 and forcedRetryAt 2500, every idle callback gets 2500, and it
     * gets null when neither is set. The callback list is copied and cleared before the calls, and
     * exceptions thrown by callbacks are swallowed. A pending restart moves the parked callbacks
     * into the new run and starts it the same way trigger does.
     */
    private fun finishRun(nextRetryAt: Long?) {
        running = false
        stopRequested.set(false)
        val idleResult = AiOralVideoRunnerIdleResult(minNullable(nextRetryAt, forcedRetryAt))
        forcedRetryAt = null
        val callbacks = idleCallbacks.toList()
        idleCallbacks.clear()
        callbacks.forEach { callback -> runCatching { callback(idleResult) } }
        if (restartRequested) {
            restartRequested = false
            idleCallbacks.addAll(restartCallbacks)
            restartCallbacks.clear()
            running = true
            val config = safeConfig()
            runCatching { cleaner.cleanupBeforeRun(clock.nowMillis(), config) }
                .onSuccess { requestRetryAt(it) }
                .onFailure {
                    record(AiOralVideoMetricEvent.CLEANUP, errorCode = ERROR_CLEANUP)
                    requestRecoveryRetry(config)
                }
            processNext(config)
        }
    }

    /**
     * Keeps the earliest requested time; a null request is ignored.
     */
    private fun requestRetryAt(retryAt: Long?) {
        if (retryAt != null) forcedRetryAt = minNullable(forcedRetryAt, retryAt)
    }

    /**
     * If the provider throws, the default configuration is used, so a run can always start.
     */
    private fun safeConfig(): AiOralVideoPostProcessConfig =
        runCatching { configProvider.current() }.getOrDefault(AiOralVideoPostProcessConfig())

    /**
     * Schedules a retry at now plus baseRetryDelayMillis, saturating at Long.MAX_VALUE.
     */
    internal fun requestRecoveryRetry(config: AiOralVideoPostProcessConfig) {
        val retryAt = safeAdd(clock.nowMillis(), config.baseRetryDelayMillis)
        requestRetryAt(retryAt)
    }

    /**
     * Task ids are hashed and error codes passed through safeCode before recording. Metrics errors
     * are swallowed, so recording never changes the task flow.
     */
    internal fun record(
        event: AiOralVideoMetricEvent,
        taskId: String? = null,
        state: String? = null,
        errorCode: String? = null,
        durationMillis: Long? = null,
        retryCount: Int? = null,
        taskCount: Int? = null,
        driftUs: Long? = null
    ) {
        runCatching {
            metrics.record(
                AiOralVideoMetric(
                    event,
                    taskId?.let { AiOralVideoMetric.taskIdHash(it) },
                    state,
                    errorCode?.let { safeCode(it) },
                    retryCount,
                    taskCount,
                    durationMillis,
                    driftUs
                )
            )
        }
    }

    /**
     * Clamped to zero so a clock that moved backwards does not give a negative duration.
     */
    internal fun elapsedSince(startedAt: Long): Long = (clock.nowMillis() - startedAt).coerceAtLeast(0)

    /**
     * A callback is accepted only if its task is still the active one and its operation is the one
     * in the slot. Completing it clears the slot and closes its timeout and gateway handles.
     */
    internal fun completeAsyncOperation(task: ActiveTask, operation: ActiveTask.AsyncOperation): Boolean =
        active === task && task.completeAsyncOperation(operation)

    /**
     * Example: with value = Long.MAX_VALUE - 10 and increment 100, the result is Long.MAX_VALUE.
     */
    private fun safeAdd(value: Long, increment: Long): Long =
        if (Long.MAX_VALUE - value < increment) Long.MAX_VALUE else value + increment

    private fun minNullable(left: Long?, right: Long?): Long? {
        if (left == null) return right
        if (right == null) return left
        return minOf(left, right)
    }

    private fun minTime(left: Long?, right: Long): Long {
        if (left == null) return right
        return minOf(left, right)
    }

    /**
     * An accepted code has 1 to 80 characters, all uppercase letters, digits or underscores. For
     * example, VIDEO_MERGE_FAILED passes unchanged, while a code with lowercase letters or spaces
     * becomes VIDEO_UNKNOWN_ERROR.
     */
    internal fun safeCode(errorCode: String): String =
        errorCode.takeIf { ERROR_CODE_PATTERN.matches(it) } ?: ERROR_UNKNOWN

    /**
     * Holds the leased task and a slot for at most one async operation. beginAsync fails if the
     * slot is already taken, and whichever of completion or cancellation empties the slot first
     * closes the operation.
     */
    data class ActiveTask(
        val taskId: String,
        val lease: java.io.Closeable
    ) {
        private val asyncOperation = AtomicReference<AsyncOperation?>(null)

        fun beginAsync(): AsyncOperation {
            val operation = AsyncOperation(taskId)
            if (!asyncOperation.compareAndSet(null, operation)) {
                throw IllegalStateException("video task operation already active")
            }
            return operation
        }

        /**
         * Takes the operation out of the slot and closes it with logging, so a callback arriving
         * later fails completeAsyncOperation.
         */
        fun cancelAsyncOperation() {
            asyncOperation.getAndSet(null)?.close()
        }

        /**
         * The compare-and-set ensures a completion and a cancel racing for the same operation
         * never both win. The winning completion closes the handles without the cancel log.
         */
        fun completeAsyncOperation(candidate: AsyncOperation): Boolean {
            if (!asyncOperation.compareAndSet(candidate, null)) return false
            candidate.closeAfterCallback()
            return true
        }

        fun hasAsyncOperation(): Boolean = asyncOperation.get() != null

        /**
         * Owns the timeout handle and the gateway handle of one upload or report. Closing it more
         * than once has no further effect, and any handle bound after it has closed is closed at
         * once.
         */
        class AsyncOperation(
            private val taskId: String
        ) : java.io.Closeable {
            private val operation = AtomicReference<java.io.Closeable?>(null)
            private val timeout = AtomicReference<java.io.Closeable?>(null)
            private val closed = AtomicBoolean(false)

            fun bindOperation(handle: java.io.Closeable) {
                bind(operation, handle)
            }

            fun bindTimeout(handle: java.io.Closeable) {
                bind(timeout, handle)
            }

            override fun close() {
                closeInternal(logCancel = true)
            }

            fun closeAfterCallback() {
                closeInternal(logCancel = false)
            }

            /**
             * Only the first close acts. Each handle is detached with getAndSet, so a racing bind
             * and this close cannot both close the same handle. The timeout is closed before the
             * gateway operation.
             */
            private fun closeInternal(logCancel: Boolean) {
                if (!closed.compareAndSet(false, true)) return
                val timeoutHandle = timeout.getAndSet(null)
                val operationHandle = operation.getAndSet(null)
                if (logCancel) {
                    L.e(TAG, "[VIDEO_JOB] 异步操作关闭 taskIdHash=${AiOralVideoMetric.taskIdHash(taskId)}, hasTimeout=${timeoutHandle != null}, hasOperation=${operationHandle != null}")
                }
                timeoutHandle?.let { runCatching { it.close() } }
                operationHandle?.let { runCatching { it.close() } }
            }

            /**
             * Binding again replaces the earlier handle and closes it. The final compare-and-set
             * to null makes sure exactly one side, this bind or closeInternal, closes the new
             * handle.
             */
            private fun bind(target: AtomicReference<java.io.Closeable?>, handle: java.io.Closeable) {
                if (closed.get()) {
                    L.e(TAG, "[VIDEO_JOB] 异步操作已关闭：新绑定句柄立即关闭 taskIdHash=${AiOralVideoMetric.taskIdHash(taskId)}")
                    runCatching { handle.close() }
                    return
                }
                target.getAndSet(handle)?.let { runCatching { it.close() } }
                // A close may have raced with the binding; release the handle if so.
                if (closed.get() && target.compareAndSet(handle, null)) {
                    L.e(TAG, "[VIDEO_JOB] 异步操作绑定后已关闭：句柄立即关闭 taskIdHash=${AiOralVideoMetric.taskIdHash(taskId)}")
                    runCatching { handle.close() }
                }
            }
        }
    }

    /**
     * Lets the first of success or failure through and ignores every later call, such as a gateway
     * response after the timeout has fired.
     */
    class SingleUploadCallback(
        private val onSuccess: (String) -> Unit,
        private val onFailure: (String) -> Unit
    ) : AiOralVideoUploadCallback {
        private val completed = AtomicBoolean(false)

        override fun onSuccess(remoteUrl: String) {
            if (completed.compareAndSet(false, true)) this.onSuccess.invoke(remoteUrl)
        }

        override fun onFailure(errorCode: String) {
            if (completed.compareAndSet(false, true)) this.onFailure.invoke(errorCode)
        }
    }

    /**
     * Has the same first-call-wins rule for the report; success carries no value.
     */
    class SingleReportCallback(
        private val onSuccess: () -> Unit,
        private val onFailure: (String) -> Unit
    ) : AiOralVideoReportCallback {
        private val completed = AtomicBoolean(false)

        override fun onSuccess() {
            if (completed.compareAndSet(false, true)) this.onSuccess.invoke()
        }

        override fun onFailure(errorCode: String) {
            if (completed.compareAndSet(false, true)) this.onFailure.invoke(errorCode)
        }
    }

    /**
     * Every error code below matches ERROR_CODE_PATTERN, so safeCode leaves them unchanged in
     * metrics.
     */
    companion object {
        private const val TAG = "ai口述题ui"
        private val L = TaggedLogger(TAG, true)
        /**
         * Bound as the operation handle when the gateway call throws, so there is nothing to
         * cancel.
         */
        private val NO_OP_CLOSEABLE = java.io.Closeable {}
        private val ERROR_CODE_PATTERN = Regex("[A-Z0-9_]{1,80}")
        private const val ERROR_CLEANUP = "VIDEO_JOB_CLEANUP_FAILED"
        private const val ERROR_CLAIM = "VIDEO_JOB_CLAIM_FAILED"
        private const val ERROR_SCAN = "VIDEO_JOB_SCAN_FAILED"
        private const val ERROR_STATE_WRITE = "VIDEO_JOB_STATE_WRITE_FAILED"
        private const val ERROR_HANDOFF_READ = "VIDEO_HANDOFF_READ_FAILED"
        private const val ERROR_TASK_FILES = "VIDEO_TASK_FILES_INVALID"
        private const val ERROR_STORAGE = "VIDEO_STORAGE_INSUFFICIENT"
        private const val ERROR_MERGE = "VIDEO_MERGE_FAILED"
        private const val ERROR_FINAL_PATH = "VIDEO_FINAL_PATH_INVALID"
        private const val ERROR_VALIDATE = "VIDEO_VALIDATION_FAILED"
        private const val ERROR_UNKNOWN = "VIDEO_UNKNOWN_ERROR"
        private const val ERROR_UPLOAD_START = "VIDEO_UPLOAD_START_FAILED"
        private const val ERROR_UPLOAD_TIMEOUT = "VIDEO_UPLOAD_TIMEOUT"
        private const val ERROR_EMPTY_URL = "VIDEO_UPLOAD_EMPTY_URL"
        private const val ERROR_REPORT_URL = "VIDEO_REPORT_URL_MISSING"
        private const val ERROR_REPORT_START = "VIDEO_REPORT_START_FAILED"
        private const val ERROR_REPORT_TIMEOUT = "VIDEO_REPORT_TIMEOUT"
    }
}

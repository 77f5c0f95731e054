/*
 * Runs a two-stage load before the AI oral page opens: it fetches init data through the API
 * adapter, then prepares resource packages on the worker executor. Each phase is reported to the
 * listener through the callback executor. One attempt runs at a time, and each is tagged with a
 * generation number held under one lock. After success or cancel, start and retry do nothing.
 */
package com.dradenor.yike.mvp.aioral.download

import com.dradenor.yike.mvp.aioral.api.AiOralApiAdapter
import com.dradenor.yike.mvp.aioral.model.AiOralInitData
import com.dradenor.yike.mvp.aioral.model.AiOralRouteParams
import java.util.concurrent.Executor

/**
 * Produces a complete prepared-resources result before the business layer enters
 * the AI oral page.
 */
class AiOralDownloadCoordinator internal constructor(
    private val apiAdapter: AiOralApiAdapter,
    private val resourceDownloader: AiOralResourceDownloader,
    private val listener: Listener,
    private val workerExecutor: Executor = Executor { runnable -> runnable.run() },
    private val callbackExecutor: Executor = Executor { runnable -> runnable.run() },
) {
    // Both methods run on the callback executor, and only while their attempt's generation is
    // current and the coordinator is not cancelled.
    interface Listener {
        fun onStateChanged(state: AiOralDownloadState)
        fun onEvent(event: AiOralDownloadEvent)
    }

    private val lock = Any()
    // Bumped on every start and on cancel so that stale callbacks are ignored.
    private var generation = 0L
    private var inFlight = false
    private var closed = false
    // Set once resources are ready; it is never cleared, so no later attempt can start.
    private var entered = false
    private var currentRouteParams: AiOralRouteParams? = null

    fun start(routeParams: AiOralRouteParams) {
        val currentGeneration: Long
        synchronized(lock) {
            if (closed || inFlight || entered) return
            inFlight = true
            currentRouteParams = routeParams
            // For example, generation 0 becomes 1 here; a retry after a failure makes it 2, so a
            // late reply tagged 1 fails every activity check.
            currentGeneration = generation + 1L
            generation = currentGeneration
        }
        updateState(currentGeneration, AiOralDownloadState(AiOralDownloadState.Phase.LOADING_INIT))
        runCatching {
            apiAdapter.fetchInitData(
                routeParams = routeParams,
                callback = object : AiOralApiAdapter.InitDataCallback {
                    override fun onSuccess(initData: AiOralInitData) {
                        if (!isActive(currentGeneration)) return
                        runCatching {
                            // Resource preparation may block, so it runs off the thread that
                            // delivered the reply.
                            workerExecutor.execute {
                                prepareResources(currentGeneration, routeParams, initData)
                            }
                        }.onFailure {
                            if (isActive(currentGeneration)) {
                                fail(currentGeneration, FAILURE_WORKER_REJECTED)
                            }
                            finishAttempt(currentGeneration)
                        }
                    }

                    override fun onError(error: Throwable?) {
                        fail(currentGeneration, FAILURE_INIT_REQUEST)
                    }
                },
            )
        }.onFailure {
            fail(currentGeneration, FAILURE_INIT_REQUEST)
        }
    }

    fun retry() {
        val params: AiOralRouteParams?
        synchronized(lock) {
            // start checks these flags again under the lock, so if another start wins in between,
            // this call is a no-op.
            params = if (closed || inFlight || entered) null else currentRouteParams
        }
        params?.let { start(it) }
    }

    // Closes the coordinator for good; the bumped generation also drops queued listener callbacks
    // and pending replies of the running attempt.
    fun cancel() {
        synchronized(lock) {
            if (closed) return
            closed = true
            inFlight = false
            generation += 1L
        }
    }

    private fun prepareResources(
        currentGeneration: Long,
        routeParams: AiOralRouteParams,
        initData: AiOralInitData,
    ) {
        try {
            // Checked before and after the blocking prepare call, because cancel can happen during
            // either wait.
            if (!isActive(currentGeneration)) return
            updateState(currentGeneration, AiOralDownloadState(AiOralDownloadState.Phase.PREPARING_RESOURCE))
            // Any exception from the downloader counts as a failed preparation.
            val preparedResources = runCatching {
                resourceDownloader.prepare(
                    routeParams = routeParams,
                    questionId = initData.questionId,
                    packages = initData.allResourcePackages,
                )
            }.getOrNull()
            if (!isActive(currentGeneration)) return
            if (preparedResources == null || !preparedResources.isNotEmpty) {
                fail(currentGeneration, FAILURE_RESOURCE_PREPARE)
                return
            }
            synchronized(lock) {
                // Re-checked under the lock so cancel cannot land between the check and setting
                // entered.
                if (!isActiveLocked(currentGeneration)) return
                entered = true
                inFlight = false
            }
            // These still reach the listener after entered is set, because delivery uses
            // isCurrentGeneration, which ignores entered.
            updateState(currentGeneration, AiOralDownloadState(AiOralDownloadState.Phase.SUCCESS))
            notifyEvent(
                currentGeneration,
                AiOralDownloadEvent.EnterAiOralPage(routeParams, initData, preparedResources),
            )
        } finally {
            // Runs on every exit path, including early returns and exceptions, so the current
            // attempt cannot leave inFlight set.
            finishAttempt(currentGeneration)
        }
    }

    private fun fail(currentGeneration: Long, reason: String) {
        // Stale generations do nothing; otherwise the reason goes out with FAILED and retry
        // becomes possible.
        if (!isActive(currentGeneration)) return
        updateState(currentGeneration, AiOralDownloadState(AiOralDownloadState.Phase.FAILED, reason))
        finishAttempt(currentGeneration)
    }

    // Only the current attempt may clear inFlight, so a late finish from an older generation
    // cannot unlock a newer one.
    private fun finishAttempt(currentGeneration: Long) {
        synchronized(lock) {
            if (isActiveLocked(currentGeneration)) {
                inFlight = false
            }
        }
    }

    private fun isActive(currentGeneration: Long): Boolean = synchronized(lock) {
        isActiveLocked(currentGeneration)
    }

    private fun isActiveLocked(currentGeneration: Long): Boolean =
        !closed && !entered && generation == currentGeneration

    private fun isCurrentGeneration(currentGeneration: Long): Boolean = synchronized(lock) {
        !closed && generation == currentGeneration
    }

    private fun updateState(currentGeneration: Long, state: AiOralDownloadState) {
        callbackExecutor.execute {
            // Checked when the callback executor runs the task rather than when it is posted, so a
            // cancel in between drops it.
            if (isCurrentGeneration(currentGeneration)) {
                listener.onStateChanged(state)
            }
        }
    }

    private fun notifyEvent(currentGeneration: Long, event: AiOralDownloadEvent) {
        callbackExecutor.execute {
            if (isCurrentGeneration(currentGeneration)) {
                listener.onEvent(event)
            }
        }
    }

    private companion object {
        const val FAILURE_INIT_REQUEST = "INIT_REQUEST_FAILED"
        const val FAILURE_RESOURCE_PREPARE = "RESOURCE_PREPARE_FAILED"
        const val FAILURE_WORKER_REJECTED = "RESOURCE_WORKER_REJECTED"
    }
}

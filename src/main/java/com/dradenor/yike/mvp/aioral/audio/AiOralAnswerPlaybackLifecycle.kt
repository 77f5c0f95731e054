/*
 * Coordinates playback work on one executor with an integer generation token. Stop, invalidate and
 * release each bump the token, so work enqueued under an older token turns inactive. All four
 * commands run under commandLock, so token bumps and executor submissions happen in one consistent
 * order. Each task gets a callback that re-checks its token, so it can abandon work partway
 * through. Release is terminal: it queues releasePlayback and then shuts the executor down.
 */
package com.dradenor.yike.mvp.aioral.audio

import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Serializes answer-playback mutations behind a generation fence.
 *
 * Stale-generation work is skipped only when its callback runs. Queued teardown remains ordered after it and is never
 * removed synchronously. Release runs once and refuses future admission.
 */
class AiOralAnswerPlaybackLifecycle(
    private val executor: ExecutorService,
    private val stopPlayback: () -> Unit,
    private val releasePlayback: () -> Unit,
    private val logger: (String) -> Unit = {}
) {
    private val commandLock = Any()
    private val generation = AtomicInteger(INITIAL_GENERATION)
    private val released = AtomicBoolean(false)

    // Callers capture this token before enqueuing. For example, token 0 stays valid until the
    // first stop, invalidate or release moves the generation to 1.
    fun currentToken(): Int = generation.get()

    // This check runs three times for a task: when it is enqueued, when it starts, and whenever
    // the task calls the callback it was given.
    fun isPlaybackActive(token: Int): Boolean {
        return !released.get() && token == generation.get()
    }

    fun enqueue(token: Int, task: (() -> Boolean) -> Unit): Boolean {
        synchronized(commandLock) {
            // Returns false, without running the task, for a stale token, a released lifecycle or
            // a shut-down executor.
            if (!isPlaybackActive(token) || executor.isShutdown) {
                log("operation=enqueue generation=$token result=inactive_or_shutdown")
                return false
            }
            return try {
                executor.execute {
                    if (!isPlaybackActive(token)) {
                        log("operation=write generation=$token result=stale")
                        return@execute
                    }
                    // Task exceptions are only logged and never propagate to the executor.
                    runCatching { task { isPlaybackActive(token) } }
                        .onFailure { error -> log("operation=write generation=$token result=failed error=${error.message}") }
                }
                true
            } catch (error: RejectedExecutionException) {
                log("operation=enqueue generation=$token result=rejected error=${error.message}")
                false
            }
        }
    }

    fun stop(reason: String): Int {
        synchronized(commandLock) {
            if (released.get()) {
                log("operation=stop generation=${generation.get()} reason=$reason result=released")
                return generation.get()
            }
            // The old value labels the stop command in the logs, and the new one is returned. For
            // example, a stop at 2 logs generation 2 and returns 3.
            val committed = generation.getAndIncrement()
            submitCommand(
                operation = "stop",
                commandGeneration = committed,
                reason = reason,
                command = stopPlayback
            )
            return generation.get()
        }
    }

    // Unlike stop, this queues no stopPlayback. A running task notices the change only through its
    // callback, and queued tasks are skipped when they start.
    fun invalidate(reason: String): Int {
        synchronized(commandLock) {
            if (released.get()) {
                log("operation=invalidate generation=${generation.get()} reason=$reason result=released")
                return generation.get()
            }
            val committed = generation.getAndIncrement()
            log("operation=invalidate generation=$committed reason=$reason result=invalidated")
            return generation.get()
        }
    }

    fun release() {
        synchronized(commandLock) {
            if (!released.compareAndSet(false, true)) {
                log("operation=release generation=${generation.get()} result=already_released")
                return
            }
            val committed = generation.getAndIncrement()
            submitCommand(
                operation = "release",
                commandGeneration = committed,
                reason = TERMINAL_RELEASE_REASON,
                command = releasePlayback
            )
            // Shutdown comes after the submit, so the queued release command still runs while any
            // later execute is rejected.
            executor.shutdown()
        }
    }

    private fun submitCommand(
        operation: String,
        commandGeneration: Int,
        reason: String,
        command: () -> Unit
    ) {
        try {
            executor.execute {
                runCatching { command() }
                    .onSuccess { log("operation=$operation generation=$commandGeneration reason=$reason result=completed") }
                    .onFailure { error -> log("operation=$operation generation=$commandGeneration reason=$reason result=failed error=${error.message}") }
            }
            log("operation=$operation generation=$commandGeneration reason=$reason result=scheduled")
        } catch (error: RejectedExecutionException) {
            log("operation=$operation generation=$commandGeneration reason=$reason result=rejected error=${error.message}")
        }
    }

    private fun log(message: String) {
        // Logger failures are swallowed, so logging can never break a command.
        runCatching { logger(message) }
    }

    private companion object {
        const val INITIAL_GENERATION = 0
        const val TERMINAL_RELEASE_REASON = "terminal_release"
    }
}

/*
 * Decides when to kill the process after the page is destroyed, based on the current handoff task.
 * Callbacks update shared state under one lock. The kill happens once the page is gone and the
 * handoff is absent, accepted or deferred, or when a single scheduled timeout finds it still
 * unsettled. Each kill decision sets killed inside the lock, so killProcess runs at most once,
 * outside the lock.
 */
package com.dradenor.yike.mvp.aioral.video

/**
 * Keeps the AI oral page process alive until the current handoff has an ownership decision.
 *
 * 在当前 handoff 拥有明确归属前保持 AI 口语页面存活；
 * 页面销毁后若 handoff 仍未确定，超时后结束进程。
 */
class AiOralVideoHandoffExitGate(
    private val killProcess: () -> Unit,
    private val scheduleTimeout: (Long, () -> Unit) -> Unit,
    private val handoffTimeoutMs: Long
) {
    init {
        require(handoffTimeoutMs > 0L) { "handoffTimeoutMs must be positive" }
    }

    private val lock = Any()
    private var pendingTaskId: String? = null
    private var accepted = false
    private var pageDestroyed = false
    private var killed = false
    private var timeoutScheduled = false

    fun onHandoffStarted(taskId: String) {
        require(taskId.isNotBlank()) { "taskId must not be blank" }
        synchronized(lock) {
            // Repeating the same taskId keeps its accepted flag; a new id replaces the pending
            // task and needs its own acceptance.
            if (killed || pendingTaskId == taskId) return
            pendingTaskId = taskId
            accepted = false
        }
    }

    fun onHandoffAccepted(taskId: String) {
        onDurableHandoffReady(taskId)
    }

    fun onHandoffDeferred(taskId: String) {
        onDurableHandoffReady(taskId)
    }

    fun onHandoffNotRequired(taskId: String) {
        val shouldKill = synchronized(lock) {
            // Callbacks for a task other than the pending one are ignored.
            if (killed || pendingTaskId != taskId) return
            pendingTaskId = null
            accepted = false
            markKilledIfReady()
        }
        if (shouldKill) killProcess()
    }

    fun onPageDestroyed() {
        var shouldKill = false
        var shouldSchedule = false
        synchronized(lock) {
            pageDestroyed = true
            shouldKill = markKilledIfReady()
            // Example: the page is destroyed while task A is pending and unaccepted, so a timeout
            // is scheduled. timeoutScheduled is never cleared, so at most one timeout is ever
            // scheduled.
            if (!shouldKill && !killed && pendingTaskId != null && !accepted && !timeoutScheduled) {
                timeoutScheduled = true
                shouldSchedule = true
            }
        }
        when {
            shouldKill -> killProcess()
            shouldSchedule -> scheduleTimeout(handoffTimeoutMs, ::onHandoffTimeout)
        }
    }

    private fun onDurableHandoffReady(taskId: String) {
        val shouldKill = synchronized(lock) {
            if (killed || pendingTaskId != taskId) return
            accepted = true
            markKilledIfReady()
        }
        if (shouldKill) killProcess()
    }

    private fun onHandoffTimeout() {
        val shouldKill = synchronized(lock) {
            // Re-checks the state because the handoff may have been settled, or the process
            // killed, after the timeout was scheduled.
            if (
                killed ||
                !pageDestroyed ||
                pendingTaskId == null ||
                accepted
            ) {
                false
            } else {
                killed = true
                true
            }
        }
        if (shouldKill) {
            killProcess()
        }
    }

    private fun markKilledIfReady(): Boolean {
        // Rule shared by every path except the timeout: kill only after the page is destroyed, and
        // only when there is no pending task or it has been accepted.
        val ready = !killed && pageDestroyed && (pendingTaskId == null || accepted)
        if (!ready) return false
        killed = true
        return true
    }
}

package com.baidu.media

import android.os.SystemClock
import android.util.Log
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.InteractCoordinator

/**
 * Bookkeeping of how a digital-human avatar round ended. [capture] records the coordinator's state
 * and session on the thread where the avatar's end callback arrives; [report] logs, once the end has
 * been dispatched on the main thread, which callback ended the round, the state it was captured in
 * and how long the hand-over to the main thread took.
 */
object AvatarEndTracker {
    private const val TAG = "AvatarEndTracker"

    data class Snapshot(val state: String, val sessionId: String?, val capturedAtMs: Long)

    @JvmStatic
    fun capture(coordinator: InteractCoordinator): Snapshot =
        Snapshot(coordinator.currentState.toString(), coordinator.currentSession?.sessionId, SystemClock.elapsedRealtime())

    @JvmStatic
    fun report(snapshot: Any?, source: String) {
        val captured = snapshot as? Snapshot
        if (captured == null) {
            Log.i(TAG, "avatar end source=$source (no snapshot)")
            return
        }
        val delayMs = SystemClock.elapsedRealtime() - captured.capturedAtMs
        Log.i(TAG, "avatar end source=$source capturedState=${captured.state} sessionId=${captured.sessionId} dispatchDelayMs=$delayMs")
    }
}

/*
 * A Runnable that finishes a stop through completeStop with the label deadline. It reads
 * renderer.pendingStopCollector when it runs, not when it is created.
 */
package com.dradenor.yike.virtualhuman.avatar

import com.dalvenor.vh.android.GuardVHCloseReason
import com.dalvenor.vh.android.GuardVHGate

internal class StopDeadlineTask(
    private val renderer: GuardVhAvatarRenderer,
    private val gate: GuardVHGate,
    private val sdkReason: GuardVHCloseReason,
) : Runnable {
    override fun run() {
        renderer.completeStop(gate, renderer.pendingStopCollector, sdkReason, "deadline")
    }
}

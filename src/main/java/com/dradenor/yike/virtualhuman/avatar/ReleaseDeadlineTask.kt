/*
 * A Runnable that calls completeRelease with the label deadline, passing the gate, collector and
 * close reason captured when the task was built.
 */
package com.dradenor.yike.virtualhuman.avatar

import com.dalvenor.vh.android.GuardVHCloseReason
import com.dalvenor.vh.android.GuardVHGate
import com.dalvenor.vh.android.GuardVHMetricCollector

internal class ReleaseDeadlineTask(
    private val renderer: GuardVhAvatarRenderer,
    private val gate: GuardVHGate,
    private val collectorToFinish: GuardVHMetricCollector,
    private val sdkReason: GuardVHCloseReason,
) : Runnable {
    override fun run() {
        renderer.completeRelease(gate, collectorToFinish, sdkReason, "deadline")
    }
}

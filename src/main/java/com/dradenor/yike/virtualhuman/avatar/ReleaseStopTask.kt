/*
 * A Runnable that stops the gate unless a stop was already under way. It then schedules a
 * ReleaseDeadlineTask on the renderer's main handler, so completeRelease is called 2000 ms later
 * with the same gate, collector and reason.
 */
package com.dradenor.yike.virtualhuman.avatar

import com.dalvenor.vh.android.GuardVHCloseReason
import com.dalvenor.vh.android.GuardVHGate
import com.dalvenor.vh.android.GuardVHMetricCollector

internal class ReleaseStopTask(
    private val wasStopping: Boolean,
    private val renderer: GuardVhAvatarRenderer,
    private val gate: GuardVHGate,
    private val sdkReason: GuardVHCloseReason,
    private val collectorToFinish: GuardVHMetricCollector,
) : Runnable {
    override fun run() {
        // When wasStopping is true, the gate is not asked to stop a second time.
        if (!wasStopping) {
            // A throwing stop is logged and swallowed, so the deadline below is still scheduled.
            runCatching { gate.stop(sdkReason) }
                .onFailure { error ->
                    GuardVhAvatarRenderer.L.e("release", "stop gate failed error=${error.message}")
                }
        }
        // Fallback deadline for completing the release.
        renderer.mainHandler.postDelayed(
            ReleaseDeadlineTask(renderer, gate, collectorToFinish, sdkReason),
            2000L,
        )
    }
}

/*
 * One countdown step: decrements the shared counter, shows it floored at zero, and schedules
 * another step while seconds remain.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.orchestrator

import kotlin.jvm.internal.Ref

/** 倒计时的一跳：剩余秒数减一并刷新显示，未到 0 时调度下一跳。 */
internal class DhInteractOrchestratorCountdownTick(
    private val remaining: Ref.IntRef,
    private val orchestrator: DhInteractOrchestrator
) : () -> Unit {
    override fun invoke() {
        remaining.element--
        orchestrator.container.setCountdownSeconds(remaining.element.coerceAtLeast(0))
        // At zero or below, the chain stops here.
        if (remaining.element > 0) {
            DhInteractOrchestrator.startCountdownTickScheduleNext(orchestrator, remaining)
        }
    }
}

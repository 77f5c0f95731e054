/*
 * Schedules a task after a delay and returns a Cancellable to cancel it.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

interface TimerScheduler {
    fun postDelayed(delayMs: Long, task: () -> Unit): Cancellable
}

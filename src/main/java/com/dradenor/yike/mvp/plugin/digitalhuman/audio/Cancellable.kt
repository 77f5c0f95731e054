/*
 * Handle used to cancel a scheduled task.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

/**
 * 定时任务的可取消句柄。
 */
interface Cancellable {
    fun cancel()
}

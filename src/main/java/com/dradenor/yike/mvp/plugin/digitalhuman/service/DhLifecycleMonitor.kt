package com.dradenor.yike.mvp.plugin.digitalhuman.service

/**
 * 生命周期监测服务。
 *
 * 在 start() 后监听目标 Activity 的 onStop / onDestroy 事件，
 * 一旦发生，立即通知协调器终止流程（退后台即终止流程）。
 */
interface DhLifecycleMonitor {
    fun start()
    fun stop()
}

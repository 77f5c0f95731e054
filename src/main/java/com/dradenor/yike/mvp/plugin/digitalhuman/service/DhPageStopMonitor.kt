/*
 * Watches one Activity through app-wide lifecycle callbacks and asks the observer to abort a
 * running flow when that Activity stops or is destroyed. start and stop register and unregister
 * with the Application, and the registered flag makes repeated calls harmless. Destruction also
 * unregisters the monitor, so the Application no longer holds it or its Activity.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.service

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.baidu.homework.base.BaseAppManager
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhLifecycleObserver

/**
 * 页面停留监测服务实现。
 *
 * 职责：
 * 1. 监听目标 Activity 的生命周期，在 onActivityStopped / onActivityDestroyed 时
 *    触发 observer.abortIfRunning()。
 * 2. 通过 registered 标志防止重复注册。
 */
internal class DhPageStopMonitor(
    private val targetActivity: Activity,
    private val observer: DhLifecycleObserver,
) : DhLifecycleMonitor, Application.ActivityLifecycleCallbacks {

    /**
     * Prevents registering twice, which would deliver each lifecycle event to this monitor twice.
     */
    private var registered = false

    override fun start() {
        if (registered) return
        BaseAppManager.getApplication().registerActivityLifecycleCallbacks(this)
        registered = true
    }

    override fun stop() {
        if (!registered) return
        BaseAppManager.getApplication().unregisterActivityLifecycleCallbacks(this)
        registered = false
    }

    override fun onActivityStopped(activity: Activity) {
        // Callbacks arrive for every Activity in the app, so any other Activity is ignored.
        if (activity != targetActivity) return
        observer.abortIfRunning()
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity != targetActivity) return
        observer.abortIfRunning()
        stop()
    }

    // 以下回调无需处理，保持空实现
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}

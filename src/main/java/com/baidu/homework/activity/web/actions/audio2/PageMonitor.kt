/*
 * Watches one target activity through application-wide lifecycle callbacks on a single lazily
 * created instance. startMonitor stores the activity and listener and registers the callbacks.
 * When that activity stops, the listener's onActivityStop runs. When it is destroyed, both
 * references are dropped. stopMonitor clears the state and unregisters.
 */
package com.baidu.homework.activity.web.actions.audio2

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.baidu.homework.base.BaseAppManager

/**
 * 监听目标activity的停止与销毁，停止时通知listener
 */
class PageMonitor : Application.ActivityLifecycleCallbacks {

    var listener: LifeCycleListener? = null
    var targetActivity: Activity? = null

    companion object {
        private val mPageMonitor: Lazy<PageMonitor> = lazy { PageMonitor() }
        private val MPageMonitor get() = mPageMonitor.value
        private const val TAG = "PageMonitor"

        @Synchronized
        fun startMonitor(context: Activity, listener: LifeCycleListener) {
            MPageMonitor.targetActivity = context
            MPageMonitor.listener = listener
            // Unregistering first keeps repeated startMonitor calls from registering the same
            // instance twice, which would fire onActivityStop twice per stop.
            BaseAppManager.getApplication().unregisterActivityLifecycleCallbacks(MPageMonitor)
            BaseAppManager.getApplication().registerActivityLifecycleCallbacks(MPageMonitor)
        }

        @Synchronized
        fun stopMonitor() {
            MPageMonitor.targetActivity = null
            MPageMonitor.listener = null
            BaseAppManager.getApplication().unregisterActivityLifecycleCallbacks(MPageMonitor)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        L.d(TAG, "onActivityStopped：${activity.javaClass.simpleName}")
        // Stops of other activities are only logged. The match uses ==, which compares references.
        if (activity == targetActivity) {
            listener?.onActivityStop()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        L.d(TAG, "onActivityDestroyed：${activity.javaClass.simpleName}")
        if (activity == targetActivity) {
            // This drops the references to the destroyed activity and its listener, but the
            // callbacks stay registered until stopMonitor runs.
            targetActivity = null
            listener = null
        }
    }

}

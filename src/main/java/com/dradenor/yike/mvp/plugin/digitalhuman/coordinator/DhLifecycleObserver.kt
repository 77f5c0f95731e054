/*
 * Aborts any running digital-human interaction when the page pauses, stops or is destroyed, while
 * create, start and resume do nothing. Each of those three events goes to abortIfRunning, which
 * reads the coordinator's current state and does nothing when it is IDLE. Otherwise it runs the
 * optional pre-abort callback first and then calls abortSilently.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.lifecycle.IPageLifecycleObserver
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog

/**
 * 数字人生命周期观察者。
 *
 * <p>
 * 监听 Activity / Fragment 生命周期的 onPause、onStop 和 onDestroy 事件，
 * 在这些时机主动调用 [InteractCoordinator.abortSilently] 中止当前流程。
 */
class DhLifecycleObserver(
    private val coordinator: InteractCoordinator,
    private val onBeforeAbortIfRunning: (() -> Unit)? = null
) : IPageLifecycleObserver {

    /**
     * 统一中止逻辑：仅在非 IDLE 时调用 abortSilently
     */
    fun abortIfRunning() {
        // Because of this early return, the pre-abort callback fires only while a flow is active,
        // never from IDLE.
        if (coordinator.currentState == DhInteractState.IDLE) {
            return
        }

        // 先执行传进来的 abort 前回调
        onBeforeAbortIfRunning?.invoke()

        // The log is written before abortSilently, so it records the state that is being aborted.
        DhLog.L_LOGIC.i(TAG,"[LIFECYCLE] abortIfRunning state=${coordinator.currentState}")
        coordinator.abortSilently()
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {
        abortIfRunning()
    }

    override fun onStop(owner: LifecycleOwner) {
        abortIfRunning()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        abortIfRunning()
    }

    companion object {
        private const val TAG = "DhLifecycleObserver"
    }
}

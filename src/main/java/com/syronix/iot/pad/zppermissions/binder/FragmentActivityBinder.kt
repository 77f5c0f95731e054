/*
 * Binds a permission request suite to a FragmentActivity that is held weakly, and passes dialogs,
 * permission requests and their results between the two. bind() has to run first: it stores the
 * holder, gets the view model and starts collecting its dialog events, then registers a lifecycle
 * observer that drives the suite on resume and destroy. Both dialog events and request results end
 * up as calls on the suite. unbind() clears the holder's strong reference and detaches the
 * observer.
 */
package com.syronix.iot.pad.zppermissions.binder

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.baidu.media.PermissionManager
import com.baidu.media.PermissionRequest2
import com.baidu.media.PermissionRequester
import com.baidu.media.RequestBinder
import com.baidu.media.WeakHolder
import com.baidu.media.getPermissionViewModel
import com.baidu.media.logInfo
import com.baidu.media.showBeforeRequestRationale
import com.baidu.media.showDeniedRationale
import com.syronix.iot.pad.zppermissions.SafePermissionDialogViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Activity binder
 */
internal class FragmentActivityBinder(private val suite: PermissionRequest2) :
    RequestBinder<FragmentActivity> {

    /**
     * Every method that needs the activity reads it through getActivity(), so before bind they do
     * nothing or return false.
     */
    private var activityHolder: WeakHolder<FragmentActivity>? = null
    private var viewModel: SafePermissionDialogViewModel? = null

    // 生命周期观察者
    private var lifecycleObserver: LifecycleEventObserver? = null

    private fun initViewModel() {
        // The guard lets repeated bind calls create the view model and its event collector only
        // once.
        if (this.viewModel == null) {
            val activity = getActivity()
            if (activity != null) {
                this.viewModel = activity.getPermissionViewModel()
                // 监听来自 ViewModel 的 UI 操作事件
                observeDialogEvent(activity)
                logInfo("permission suite init. viewMode = $viewModel")
            }
        }
    }

    /**
     * 监听来自 ViewModel 的 UI 操作事件
     */
    private fun observeDialogEvent(activity: FragmentActivity) {
        // launchWhenStarted suspends collection whenever the activity is below STARTED, and the
        // lifecycle scope cancels it when the lifecycle ends.
        activity.lifecycleScope.launchWhenStarted {
            // viewModel is read when the coroutine runs, so a null value means no events are
            // collected.
            viewModel?.state?.collect(ViewModelEventCollector(this@FragmentActivityBinder))
        }
    }

    private fun bindActivityLifecycle() {
        getActivity()?.let {
            val lifecycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // On every resume the suite recovers its strong references, and on destroy
                        // the suite is destroyed.
                        suite.recoverStrongRefs()
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        suite.destroy()
                    }

                    else -> Unit
                }
            }
            // The instance is kept so that unbind can remove this same observer.
            this.lifecycleObserver = lifecycleObserver
            it.lifecycle.addObserver(lifecycleObserver)
        }
    }

    override fun showRationaleDialog(name: CharSequence, desc: CharSequence) {
        getActivity()?.let {
            // Dialogs are shown only while the activity is neither finishing nor destroyed.
            if (!it.isFinishing && !it.isDestroyed) {
                logInfo("show permission rationale dialog")
                it.showBeforeRequestRationale(name, desc)
            }
        }
    }

    override fun requestPermissionsWithRationale(
        permissions: Array<String>,
        rationalCallback: (() -> Boolean)?
    ): Boolean {
        // Returns false without requesting when no activity is available, otherwise returns
        // whatever PermissionManager returns.
        val activity = getActivity() ?: return false
        return PermissionManager
            .requestPermissionsWithRationale(
                activity,
                permissions,
                rationalCallback,
            ) {
                // Results on this rationale path reach suite.onPermissionResult through
                // PermissionResultCallback.
                PermissionRequester.dispatchResults(it, PermissionResultCallback(this@FragmentActivityBinder))
            }
    }

    override fun bind(activity: FragmentActivity) {
        // The holder must be set first, because both calls below get the activity through
        // getActivity().
        this.activityHolder = WeakHolder(activity)
        initViewModel()
        bindActivityLifecycle()
    }

    override fun showDeniedDialog(name: CharSequence, desc: CharSequence) {
        getActivity()?.let {
            if (!it.isFinishing && !it.isDestroyed) {
                logInfo("show permission denied dialog")
                it.showDeniedRationale(name, desc)
            }
        }
    }

    override fun getActivity(): FragmentActivity? {
        return activityHolder?.get()
    }

    override fun requestPermissions(permissions: Array<String>) {
        // Does nothing when no activity is available, and its results go through
        // PermissionRequestCallback.
        getActivity()?.let { activity ->
            PermissionManager.requestPermissionsWithCallback(
                activity,
                permissions
            ) {
                PermissionRequester.dispatchResults(it, PermissionRequestCallback(this@FragmentActivityBinder))
            }
        }
    }

    override fun unbind() {
        // The observer is removed only if getActivity() still returns the activity after
        // clearStrong, but the field is reset either way.
        activityHolder?.clearStrong()
        lifecycleObserver?.let {
            getActivity()?.lifecycle?.removeObserver(it)
        }
        lifecycleObserver = null
    }

    /**
     * 来自 ViewModel 的事件通知
     */
    private class ViewModelEventCollector(val binder: FragmentActivityBinder) :
        FlowCollector<SafePermissionDialogViewModel.ViewEvent> {

        /**
         * Confirm opens app settings and Dismiss runs the denied check, both only while the
         * activity exists; Grant retries the request and Ignore runs the pre-check.
         */
        override suspend fun emit(value: SafePermissionDialogViewModel.ViewEvent) {
            when (value) {
                SafePermissionDialogViewModel.ViewEvent.Confirm -> {
                    binder.getActivity()?.let {
                        binder.suite.openAppSettings(it)
                    }
                }

                SafePermissionDialogViewModel.ViewEvent.Grant -> {
                    binder.suite.retryRequest()
                }

                SafePermissionDialogViewModel.ViewEvent.Dismiss -> {
                    binder.getActivity()?.let {
                        binder.suite.handleDeniedCheck(it)
                    }
                }

                SafePermissionDialogViewModel.ViewEvent.Ignore -> {
                    binder.suite.runPreCheck()
                }
            }
        }
    }

    // 监听结果的回调类
    private class PermissionRequestCallback(val binder: FragmentActivityBinder) :
        (Array<String>, Array<String>, Boolean) -> Unit {
        /**
         * Forwards granted, denied and the rationale flag from the plain requestPermissions path
         * to the suite.
         */
        override fun invoke(
            granted: Array<String>,
            denied: Array<String>,
            isShowRationale: Boolean
        ) {
            binder.suite.onPermissionResult(granted, denied, isShowRationale)
        }
    }

    // 请求结果的回调类
    private class PermissionResultCallback(val binder: FragmentActivityBinder) :
        (Array<String>, Array<String>, Boolean) -> Unit {
        /**
         * Does the same forwarding as PermissionRequestCallback, but for the
         * requestPermissionsWithRationale path.
         */
        override fun invoke(
            granted: Array<String>,
            denied: Array<String>,
            isShowRationale: Boolean
        ) {
            binder.suite.onPermissionResult(granted, denied, isShowRationale)
        }
    }
}

/*
 * This observer watches an owner's lifecycle and keeps the owner as its context when the owner is
 * a Context. When the lifecycle is destroyed, it removes itself and unregisters the disabled-apps
 * observer tied to that lifecycle.
 */
package com.syronix.iot.pad.supervise

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.LogHelper2
import com.baidu.media.SuperviseProviderHelper

class LifecycleDisabledAppCallback : LifecycleEventObserver {

    private var context: Context? = null

    private lateinit var lifecycle: Lifecycle

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lifecycle = source.lifecycle
        // Only the first Context-typed source is kept. A non-Context owner leaves the context
        // null, so the cleanup below is skipped.
        if (context == null && source is Context) context = source
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            context?.let {
                LogHelper2.log("LifecycleDisabledAppCallback", "unRegisterRemoteCallback")
                SuperviseProviderHelper.unregisterDisabledAppsObserver(it, lifecycle)
            }
        }
    }

    companion object

}

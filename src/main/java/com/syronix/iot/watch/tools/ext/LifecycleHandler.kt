/*
 * A Handler bound to the given Looper that also observes a lifecycle, so that ON_DESTROY clears
 * its queue and detaches it from lifecycleOwner, unless PatchProxy takes over the call first.
 */
package com.syronix.iot.watch.tools.ext

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LifecycleHandler(looper: Looper) : Handler(looper), LifecycleObserver {
    private var lifecycleOwner: LifecycleOwner? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 39723, arrayOf<Class<*>>(), Void.TYPE)
            .isSupported
        ) {
            return
        }
        // A null token matches everything, so all queued callbacks and messages are dropped and
        // none of them runs after the owner is destroyed.
        removeCallbacksAndMessages(null)
        // When lifecycleOwner is null, the safe calls skip this step.
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

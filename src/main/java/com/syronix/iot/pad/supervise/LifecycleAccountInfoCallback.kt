/*
 * Once its owner's lifecycle is destroyed, this observer removes itself from that lifecycle and,
 * if it holds an account callback handle, unregisters that handle from AccountHelper.
 */
package com.syronix.iot.pad.supervise

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.AccountHelper
import com.baidu.media.AccountCallback

class LifecycleAccountInfoCallback : LifecycleEventObserver {

    private lateinit var lifecycle: Lifecycle
    private var callbackHandle: AccountCallback? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lifecycle = source.lifecycle
        // DESTROYED is the lowest lifecycle state, so this test passes only on destruction.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            callbackHandle?.let {
                AccountHelper.unregisterAccountCallback(it)
            }
        }
    }
}

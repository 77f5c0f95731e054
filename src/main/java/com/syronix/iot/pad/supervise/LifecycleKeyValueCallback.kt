/*
 * This class registers one key-value observer per key through SuperviseProviderHelper, all tied to
 * the given lifecycle, and unregisters those keys when the lifecycle is destroyed. register stores
 * the context and keys that onStateChanged later reads, so cleanup reaches only keys passed to the
 * latest register call.
 */
package com.syronix.iot.pad.supervise

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.KeyValueCallback
import com.baidu.media.SuperviseProviderHelper
import java.util.concurrent.CopyOnWriteArrayList

class LifecycleKeyValueCallback(private val lifecycle: Lifecycle) : LifecycleEventObserver {

    private var context: Context? = null
    private val keys = CopyOnWriteArrayList<String>()

    fun register(context: Context, keys: List<String>, keyValueCallback: KeyValueCallback, sticky: Boolean) {
        this.context = context
        // Clearing first means that calling register again replaces the key list instead of adding
        // to it.
        this.keys.clear()
        this.keys.addAll(keys)
        // Every state except DESTROYED is at least INITIALIZED, so a destroyed lifecycle gets no
        // registrations.
        if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
            lifecycle.addObserver(this)
            this.keys.forEach { key ->
                SuperviseProviderHelper.registerKeyValueObserver(context, key, lifecycle, keyValueCallback, sticky)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            context?.let { context ->
                keys.forEach { key ->
                    SuperviseProviderHelper.unregisterKeyValueObserver(context, key, lifecycle)
                }
            }
        }
    }

}

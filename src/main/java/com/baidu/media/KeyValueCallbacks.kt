package com.baidu.media

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches keys of the pad's global key-value store (SuperviseProviderHelper) for as long as its
 * owner lives: every change of a key reaches the callback on the main thread; with sticky, the
 * current value of each key comes first. The user-related store holds the values bound to the
 * signed-in user. Registrations end when the owner is destroyed.
 */
class KeyValueRegistration(private val owner: LifecycleOwner, private val userRelated: Boolean) {

    fun register(context: Context, keys: List<String>, callback: KeyValueCallback, sticky: Boolean = false) {
        val appContext = context.applicationContext
        val lifecycle = owner.lifecycle
        for (key in keys) {
            if (userRelated) {
                SuperviseProviderHelper.registerUserKeyValueObserver(appContext, key, lifecycle, callback, sticky)
            } else {
                SuperviseProviderHelper.registerKeyValueObserver(appContext, key, lifecycle, callback, sticky)
            }
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                for (key in keys) {
                    if (userRelated) {
                        SuperviseProviderHelper.unregisterUserKeyValueObserver(appContext, key, lifecycle)
                    } else {
                        SuperviseProviderHelper.unregisterKeyValueObserver(appContext, key, lifecycle)
                    }
                }
            }
        })
    }
}

/** Watches keys of the global key-value store while this owner lives. */
fun LifecycleOwner.toKeyValueCallback(): KeyValueRegistration = KeyValueRegistration(this, false)

/** Watches keys of the signed-in user's key-value store while this owner lives. */
fun LifecycleOwner.toUserRelateKeyValueCallback(): KeyValueRegistration = KeyValueRegistration(this, true)

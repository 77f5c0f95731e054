/*
 * Holds an object both strongly and weakly. The strong reference can be dropped and later restored
 * while the object is still reachable elsewhere.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

class WeakHolder<T>(obj: T) {
    private var value: T? = obj
    private var weakRef: WeakReference<T>? = WeakReference(obj)

    @Suppress("UNCHECKED_CAST")
    fun get(): T? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34957, arrayOf<Class<*>>(), Any::class.java)
        if (result.isSupported) {
            return result.result as T
        }
        // While the strong reference is set, the weak referent cannot be cleared. After
        // clearStrong, the result becomes null once the object is collected.
        return weakRef?.get() ?: value
    }

    fun clearStrong() {
        value = null
    }

    fun restoreFromWeak() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 34958, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Does nothing when the object has already been collected, so get keeps returning null.
        weakRef?.get()?.let { value = it }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}

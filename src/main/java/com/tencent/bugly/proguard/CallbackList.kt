/*
 * Wraps a mutable listener list and hands out snapshot copies or one picked entry, with any
 * exception on either path swallowed.
 */
package com.tencent.bugly.proguard

import com.baidu.media.ListUtils

class CallbackList<T : ko> {
    @JvmField
    val items = ArrayList<T>()

    fun copyItems(): ArrayList<T> {
        val list = ArrayList<T>()
        try {
            list.addAll(items)
        } catch (e: Throwable) {
            // ignored
        }
        return list
    }

    @Suppress("UNCHECKED_CAST")
    fun pickItem(): T? {
        // An empty list yields null without calling the picker.
        if (items.isEmpty()) {
            return null
        }
        return try {
            ListUtils.pickRandom(items) as T?
        } catch (e: Throwable) {
            null
        }
    }

}

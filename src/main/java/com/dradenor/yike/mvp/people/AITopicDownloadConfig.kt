/*
 * Holds a list of Resource entries as an immutable value, with equality, hash and string form
 * written out by hand so that each can be taken over at runtime through the Robust patch hook.
 * When no patch handles a call, they behave like the generated data-class versions over
 * packageList alone.
 */
package com.dradenor.yike.mvp.people

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class AITopicDownloadConfig(
    val packageList: List<Resource> = emptyList()
) {
    /**
     * Shared by all instances; each method below passes it to PatchProxy before running its own
     * body.
     */
    companion object {
        // Hot-patch redirect consulted before each patchable method body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        // When the proxy result reports isSupported, the patched value is cast and returned;
        // otherwise the default comparison below runs.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 67856, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)
        return if (result.isSupported) {
            result.result as Boolean
        } else {
            // Two configs are equal when their lists are equal element by element, so two default
            // configs with empty lists compare equal.
            this === other || other is AITopicDownloadConfig && packageList == other.packageList
        }
    }

    override fun hashCode(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 67855, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        return if (result.isSupported) {
            result.result as Int
        } else packageList.hashCode()
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 67854, arrayOf<Class<*>?>(), String::class.java)
        return if (result.isSupported) {
            result.result as String
        } else "AITopicDownloadConfig(packageList=$packageList)"
    }
}

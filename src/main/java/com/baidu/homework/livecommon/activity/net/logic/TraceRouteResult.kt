/*
 * Holds a trace-route outcome as a mutable code and message with value-based equality. The message
 * setter, empty, toString, hashCode and equals each first defer to PatchProxy and return its
 * result when it is supported. Equal objects produce equal hash codes because both methods use the
 * same two fields.
 */
package com.baidu.homework.livecommon.activity.net.logic

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Result of a trace route: a code and a message.
 */
class TraceRouteResult(var code: Int, message: String) {
    var message: String = message
        set(value) {
            // When a patch handles the call, the assignment is skipped and the old message stays.
            // The constructor's initializer writes the backing field directly and does not go
            // through this setter.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 12469,
                            arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun empty(): TraceRouteResult {
            val result = PatchProxy.proxy(arrayOf<Any>(), this,
                    changeQuickRedirect, false, 12475, arrayOf<Class<*>>(),
                    TraceRouteResult::class.java)
            if (result.isSupported) {
                return result.result as TraceRouteResult
            }
            // Callers get a fresh object on each call, so mutating one empty result does not
            // affect another.
            return TraceRouteResult(-1, "")
        }
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this,
                changeQuickRedirect, false, 12472, arrayOf<Class<*>>(),
                String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "TraceRouteResult(code=$code, message=$message)"
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this,
                changeQuickRedirect, false, 12473, arrayOf<Class<*>>(),
                Int::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Worked example: with code 2 and a message hash of h, the result is 31*2 + h = 62 + h,
        // and Int overflow wraps silently.
        var result = code
        result = 31 * result + message.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this,
                changeQuickRedirect, false, 12474, arrayOf<Class<*>>(Any::class.java),
                Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        // An instance of a subclass passes this check.
        if (other !is TraceRouteResult) return false

        if (code != other.code) return false
        // Both fields are mutable, so changing them after the object is stored in a hash-based
        // collection breaks lookups.
        if (message != other.message) return false

        return true
    }
}

/*
 * Models the three outcomes of a URL safety check: UnBlock, Block and Error. Each one wraps the
 * SafeUrlCheckRequest it answers. Because the hierarchy is sealed, a when over the three
 * subclasses can be exhaustive. Every subclass writes out its own equals, hashCode and toString.
 * Each of these first asks PatchProxy through that subclass's own changeQuickRedirect and returns
 * the proxied value when it is supported. Otherwise it falls back to the usual data-class
 * behaviour, keyed only on request.
 */
package com.syronix.hybrid.safe

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

sealed class SafeUrlCheckResponse(open val request: SafeUrlCheckRequest) {

    /**
     * request overrides the open property of the sealed parent, so it is part of the data-class
     * constructor and takes part in equality and copy. Both properties refer to the same object.
     */
    data class UnBlock(override val request: SafeUrlCheckRequest) : SafeUrlCheckResponse(request) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * SafeUrlCheckRequest does not override equals, so on the fallback path this compares
         * request identity. Two UnBlock values built from separate requests with identical fields
         * are therefore unequal.
         */
        override fun equals(other: Any?): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 26115, arrayOf<Class<*>>(
                    Any::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return (result.result as Boolean)
            } else {
                if (this === other) return true
                if (other !is UnBlock) return false
                if (request != other.request) return false
                return true
            }
        }

        /**
         * On the fallback path the hash stays consistent with equals by delegating to request.
         * Because SafeUrlCheckRequest defines no hashCode, this is its identity hash.
         */
        override fun hashCode(): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26114, arrayOf<Class<*>>(),
                    Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return (result.result as Int)
            } else {
                return request.hashCode()
            }
        }

        /**
         * The fallback text shows request through its default toString, which gives the class name
         * and hash rather than the URLs, since SafeUrlCheckRequest is not a data class.
         */
        override fun toString(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26113, arrayOf<Class<*>>(),
                    String::class.java)
            if (result.isSupported) {
                return (result.result as String)
            } else {
                return "UnBlock(request=$request)"
            }
        }
    }

    /**
     * Block mirrors UnBlock member for member. Only the type check in equals and the toString
     * prefix differ, so the fallback logic of all three subclasses should be kept in step.
     */
    data class Block(override val request: SafeUrlCheckRequest) : SafeUrlCheckResponse(request) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 26103, arrayOf<Class<*>>(
                    Any::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return (result.result as Boolean)
            } else {
                if (this === other) return true
                // This type check keeps a Block from equalling an UnBlock or Error that wraps the
                // same request.
                if (other !is Block) return false
                if (request != other.request) return false
                return true
            }
        }

        override fun hashCode(): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26102, arrayOf<Class<*>>(),
                    Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return (result.result as Int)
            } else {
                return request.hashCode()
            }
        }

        override fun toString(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26101, arrayOf<Class<*>>(),
                    String::class.java)
            if (result.isSupported) {
                return (result.result as String)
            } else {
                return "Block(request=$request)"
            }
        }
    }

    /**
     * Error follows the same pattern with its own changeQuickRedirect, so a redirect set on one
     * subclass leaves the other two unchanged.
     */
    data class Error(override val request: SafeUrlCheckRequest) : SafeUrlCheckResponse(request) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 26109, arrayOf<Class<*>>(
                    Any::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return (result.result as Boolean)
            } else {
                if (this === other) return true
                if (other !is Error) return false
                if (request != other.request) return false
                return true
            }
        }

        override fun hashCode(): Int {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26108, arrayOf<Class<*>>(),
                    Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return (result.result as Int)
            } else {
                return request.hashCode()
            }
        }

        override fun toString(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26107, arrayOf<Class<*>>(),
                    String::class.java)
            if (result.isSupported) {
                return (result.result as String)
            } else {
                return "Error(request=$request)"
            }
        }
    }

}

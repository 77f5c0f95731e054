/*
 * Models a fetch as idle, loading or failed, where a Failure records whether the error came from
 * the network, a message and an optional code. Failure writes out equals, hashCode and toString by
 * hand. Each of them first routes through PatchProxy using the shared changeQuickRedirect field,
 * so that a registered replacement can supply the result.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal sealed class FetchResult {
    object Idle : FetchResult()
    object Loading : FetchResult()

    data class Failure(val networkError: Boolean,
                       val errorMsg: String,
                       val errorCode: Int?) : FetchResult() {
        override fun equals(other: Any?): Boolean {
            // If the proxy reports support, its result is returned and none of the field checks
            // below run. Otherwise the two are equal when they are identical or all three fields
            // match.
            val patchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 28412, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            if (this === other) {
                return true
            }
            if (other !is Failure) {
                return false
            }
            if (networkError != other.networkError) {
                return false
            }
            if (errorMsg != other.errorMsg) {
                return false
            }
            if (errorCode != other.errorCode) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28411, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            // Example: networkError true, errorMsg hash 5 and errorCode null give (1*31+5)*31+0 =
            // 1116.
            return ((if (networkError) 1 else 0) * 31 + errorMsg.hashCode()) * 31 + (errorCode?.hashCode() ?: 0)
        }

        override fun toString(): String {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28410, arrayOf<Class<*>>(), String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
            return "Fail(isNetworkError=${networkError}, " +
                    "errorMsg=${errorMsg}, " +
                    "errorCode=${errorCode})"
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}

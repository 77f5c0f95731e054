/*
 * Holds the result of an upload as a data payload plus an error number and message, with equals,
 * hashCode and toString written out over those same three fields in declaration order. Each of the
 * three methods first offers the call to PatchProxy.proxy and returns the proxy's result instead
 * when it reports the call as supported.
 */
package com.baidu.homework.bean

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * errNo defaults to -1 and errMsg to empty; both are var, so setting them after the object is
 * stored in a hash set or map changes its hash.
 */
data class UploadResponse(@JvmField val data: Data, @JvmField var errNo: Int = -1, @JvmField var errMsg: String = "") : INoProguard {

    override fun equals(other: Any?): Boolean {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 5460,
                arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (PatchProxy.isSupported) {
            return PatchProxy.result as Boolean
        }
        if (this === other) return true
        if (other !is UploadResponse) return false

        return data == other.data &&
                errNo == other.errNo &&
                errMsg == other.errMsg
    }

    override fun hashCode(): Int {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5459,
                arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        if (PatchProxy.isSupported) {
            return PatchProxy.result as Int
        }
        // Same mixing as a generated data class: with data hashing to 2, errNo -1 and errMsg "a"
        // (hash 97), the result is (62 - 1) * 31 + 97 = 1988.
        return (31 * data.hashCode() + errNo) * 31 + errMsg.hashCode()
    }

    override fun toString(): String {
        val PatchProxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5458,
                arrayOf<Class<*>?>(), String::class.java)
        if (PatchProxy.isSupported) {
            return PatchProxy.result as String
        }
        return "UploadResponse(data=$data, errNo=$errNo, errMsg=$errMsg)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

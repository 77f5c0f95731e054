/*
 * Wraps a single nullable tid as a value object. When a Robust hot patch handles toString, equals
 * or hashCode, its result is used. Otherwise those methods depend on tid alone.
 */
package com.syronix.iot.pad.errorstagview.bean

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class UpdateTagsRespBean(var tid: String? = "") {
    companion object {
        /**
         * The proxy calls in this class read this shared field to decide whether a patch can
         * answer.
         */
        @JvmField @Keep var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            29881,
            arrayOfNulls<Class<*>>(0),
            String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "UpdateTagsRespBean(tid=$tid)"
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            29883,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType!!) as PatchProxyResult
        // If a patch answers, its result is returned and tid is never compared.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is UpdateTagsRespBean) {
            return false
        }
        // Here != is null-safe, so two null tids count as equal, while null and "" do not.
        if (this.tid != other.tid) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            29882,
            arrayOfNulls<Class<*>>(0),
            Int::class.javaPrimitiveType!!) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // A null tid hashes to 0, the same as "", which is allowed because equal hashes do not
        // require equal objects.
        return tid?.hashCode() ?: 0
    }
}

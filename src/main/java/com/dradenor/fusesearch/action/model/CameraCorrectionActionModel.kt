/*
 * Carries an integer needDiagnosis and a bookId string as a data class. Its toString, hashCode and
 * equals each ask PatchProxy first, and they run their own body only when the returned result is
 * not supported.
 */
package com.dradenor.fusesearch.action.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

data class CameraCorrectionActionModel(
    val needDiagnosis: Int = 0,
    val bookId:String = "")
{
    /**
     * Shared by all instances and initialised to null; every overridden method passes it to
     * PatchProxy.proxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 48189, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "CameraCorrectionActionModel(needDiagnosis=$needDiagnosis, bookId=$bookId)"
    }

    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 48190, arrayOf(), Int::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        var result = needDiagnosis
        // Mixes the fields with the usual factor 31, so equal objects hash equally; for example,
        // needDiagnosis 1 with an empty bookId gives 31*1+0 = 31.
        result = 31 * result + bookId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 48191, arrayOf(Any::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is CameraCorrectionActionModel) return false

        // Equality is decided by the same two fields that feed hashCode, keeping the two methods
        // consistent.
        if (needDiagnosis != other.needDiagnosis) return false
        if (bookId != other.bookId) return false

        return true
    }

}

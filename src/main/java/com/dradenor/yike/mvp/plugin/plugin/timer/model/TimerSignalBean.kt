/*
 * Immutable, serializable timer signal holding three string fields, a nested TimerSignalBeanC and
 * a nested TimerSignalBeanP. Equality, hashing and the text form are written out by hand over all
 * five fields in constructor order.
 */
package com.dradenor.yike.mvp.plugin.plugin.timer.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

data class TimerSignalBean(val sig_id: String, val t: String, val a: String, val c: TimerSignalBeanC, val p: TimerSignalBeanP) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    @Override
    override fun equals(other: Any?): Boolean {
        // When the redirect in changeQuickRedirect reports isSupported, its Boolean is returned
        // and the field checks are skipped. The same guard opens hashCode and toString.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 74674, arrayOf<Class<*>>(Any::class.java), java.lang.Boolean.TYPE)
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        if (this === other) return true

        if (other !is TimerSignalBean) return false

        if (this.sig_id != other.sig_id) return false
        if (this.t != other.t) return false
        if (this.a != other.a) return false
        // Nested beans are compared with their own equals, so c and p must match field by field.
        if (this.c != other.c) return false
        if (this.p != other.p) return false

        return true
    }
    @Override
    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 74673, arrayOfNulls<Class<*>>(0), Integer.TYPE)
        if (proxyResult.isSupported) return proxyResult.result as Int
        // Uses the standard multiply-by-31 fold in the same field order as equals, so equal beans
        // hash alike. Int overflow wraps silently.
        var result = sig_id.hashCode()
        result = 31 * result + t.hashCode()
        result = 31 * result + a.hashCode()
        result = 31 * result + c.hashCode()
        result = 31 * result + p.hashCode()
        return result
    }
    @Override
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 74672, arrayOfNulls<Class<*>>(0), String::class.java)
        if (proxyResult.isSupported) return proxyResult.result as String
        // The nested beans print through their own toString, so the text shows every nested field.
        return "TimerSignalBean(sig_id=$sig_id, t=$t, a=$a, c=$c, p=$p)"
    }
}

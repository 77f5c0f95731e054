/*
 * Serializable c part of a timer signal: four strings compared, hashed and printed field by field.
 */
package com.dradenor.yike.mvp.plugin.plugin.timer.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

data class TimerSignalBeanC(val ani: String, val i: String, val pg: String, val tp: String) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    @Override
    override fun equals(other: Any?): Boolean {
        // A supported redirect via changeQuickRedirect answers the call and skips the comparison
        // below. hashCode and toString carry the same guard.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 74679, arrayOf<Class<*>>(Any::class.java), java.lang.Boolean.TYPE)
        if (proxyResult.isSupported) return proxyResult.result as Boolean
        if (this === other) return true

        if (other !is TimerSignalBeanC) return false

        // Strings compare by content with !=, so equal text held in distinct objects still
        // matches.
        if (this.ani != other.ani) return false
        if (this.i != other.i) return false
        if (this.pg != other.pg) return false
        if (this.tp != other.tp) return false

        return true
    }
    @Override
    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 74678, arrayOfNulls<Class<*>>(0), Integer.TYPE)
        if (proxyResult.isSupported) return proxyResult.result as Int
        // Folds the four string hashes with multiplier 31. For example, with every field "a" (hash
        // 97), the running value goes 97, 3104, 96321, then 2986048.
        var result = ani.hashCode()
        result = 31 * result + i.hashCode()
        result = 31 * result + pg.hashCode()
        result = 31 * result + tp.hashCode()
        return result
    }
    @Override
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 74677, arrayOfNulls<Class<*>>(0), String::class.java)
        if (proxyResult.isSupported) return proxyResult.result as String
        return "TimerSignalBeanC(ani=$ani, i=$i, pg=$pg, tp=$tp)"
    }
}

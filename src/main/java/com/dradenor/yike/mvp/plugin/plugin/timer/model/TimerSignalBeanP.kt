/*
 * Serializable p part of a timer signal: six Int fields with hand-written equality, hashing and
 * text form.
 */
package com.dradenor.yike.mvp.plugin.plugin.timer.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

data class TimerSignalBeanP(val x: Int, val y: Int, val s: Int, val t: Int, val p: Int, val c: Int) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TimerSignalBeanP) return false

        // All six Ints must match, checked in declaration order, for two beans to be equal.
        if (this.x != other.x) return false
        if (this.y != other.y) return false
        if (this.s != other.s) return false
        if (this.t != other.t) return false
        if (this.p != other.p) return false
        if (this.c != other.c) return false

        return true
    }
    @Override
    override fun hashCode(): Int {
        // A supported redirect via changeQuickRedirect returns its Int and skips the fold.
        val proxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 74683, arrayOfNulls<Class<*>>(0), Integer.TYPE)
        if (proxyResult.isSupported) return proxyResult.result as Int
        // Starts from x itself and folds each later field with multiplier 31. For example, x=1,
        // y=2 and the rest 0 gives 1, 33, 1023, 31713, 983103, then 30476193. Large values
        // overflow and wrap.
        var result = x
        result = 31 * result + y
        result = 31 * result + s
        result = 31 * result + t
        result = 31 * result + p
        result = 31 * result + c
        return result
    }
    @Override
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 74682, arrayOfNulls<Class<*>>(0), String::class.java)
        if (proxyResult.isSupported) return proxyResult.result as String
        return "TimerSignalBeanP(x=$x, y=$y, s=$s, t=$t, p=$p, c=$c)"
    }
}

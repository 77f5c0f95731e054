/*
 * Bridges eb to gl2: await and gtk cast base results to T, and both completion methods pass the
 * value, or lb(exception), to z__i.
 */
package com.baidu.media

internal class DeferredValue2<T>(
    parent: sk2
) : gl2(true), eb<T> {

    init {
        u5agx(parent)
    }

    suspend override fun await(): T {
        return tbsr() as T
    }

    override fun d5t7(): Boolean {
        return true
    }

    override fun gtk(): T {
        return z3r() as T
    }

    override fun hs(exception: Throwable): Boolean {
        return z__i(lb(exception))
    }

    override fun jzkjipz(value: T): Boolean {
        return z__i(value)
    }

}

/*
 * Turns a chain's input into its final result once every interceptor has run.
 */
package com.dradenor.yike.mvp.record.signals.Interceptor

interface Transformer<I, R> {
    fun apply(i: I): R
}

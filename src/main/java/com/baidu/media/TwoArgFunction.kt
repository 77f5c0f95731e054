/*
 * Declares a two-argument callable returning R, which is also a Tagged of R.
 */
package com.baidu.media

interface TwoArgFunction<in P1, in P2, out R> : Tagged<R> {
    fun invoke(first: P1, second: P2): R
}

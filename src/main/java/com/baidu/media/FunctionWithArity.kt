/*
 * Extends Tagged<R>, adding getArity, an Int-returning method implementers must provide.
 */
package com.baidu.media

interface FunctionWithArity<R> : Tagged<R> {
    fun getArity(): Int
}

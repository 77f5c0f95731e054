/*
 * Declares no members of its own; it only extends Tagged with result type R.
 */
package com.baidu.media

interface SevenArgFunction<P1, P2, P3, P4, P5, P6, P7, R> : Tagged<R>

/*
 * Function type of six typed arguments that is also a Tagged of its result.
 */
package com.baidu.media

interface SixArgFunction<P1, P2, P3, P4, P5, P6, R> : Tagged<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R
}

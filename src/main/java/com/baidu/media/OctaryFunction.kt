package com.baidu.media

/**
 * Function type taking eight parameters and returning [R].
 */
interface OctaryFunction<P1, P2, P3, P4, P5, P6, P7, P8, R : Any?> : Tagged<R>

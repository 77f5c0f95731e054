/*
 * A Kotlin one-argument function type from P to R.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

public interface ParamMapper<P, R> extends Function1<P, R> {
}

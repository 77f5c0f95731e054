/*
 * A Kotlin zero-argument function producing T, with an extra isReady check.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function0;

public interface ReadyFunction<T> extends Function0<T> {
    boolean isReady();
}

package com.baidu.media;

import kotlin.jvm.functions.Function0;

/** A value computed on first use and held weakly, so it may be computed again ({@link CacheFactory}). */
public interface DeferredValue3<T> extends Function0<T> {
}

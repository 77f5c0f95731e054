package com.baidu.media;

import kotlin.jvm.functions.Function1;

/** A function whose results are kept per key and held weakly ({@link CacheFactory#createComputingWeakValueMap}). */
public interface WeakCache<K, V> extends Function1<K, V> {
}

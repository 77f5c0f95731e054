/*
 * Declares one generic method that takes a key and a Kotlin zero-argument function and returns a
 * value.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function0;

public interface ValueComputingCache<K, V> {
    V getOrPut(K k, Function0<? extends V> function0);
}

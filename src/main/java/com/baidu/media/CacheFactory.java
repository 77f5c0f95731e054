/*
 * Contract for building lazily computed values and key-to-value caches from Kotlin function
 * objects, some holding values weakly or with a fallback default. Implementations supply each
 * variant, and getOrCompute returns a value directly rather than a wrapper.
 */
package com.baidu.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface CacheFactory {
    <T> ReadyFunction<T> createLazy(Function0<? extends T> function0);

    <T> ReadyFunction<T> createLazyWeakValue(Function0<? extends T> function0, T defaultValue);

    <K, V> ParamMapper<K, V> createConcurrentMap(Function1<? super K, ? extends V> function1);

    <T> DeferredValue3<T> createConcurrentWeakValue(Function0<? extends T> function0);

    <T> ReadyFunction<T> createLazyStorageValue(Function0<? extends T> function0, Function1<? super Boolean, ? extends T> function1, Function1<? super T, Unit> function12);

    <T> T getOrCompute(Function0<? extends T> function0);

    <K, V> ValueComputingCache<K, V> createConcurrentWeakValueMap();

    <K, V> WeakCache<K, V> createComputingWeakValueMap(Function1<? super K, ? extends V> function1);
}

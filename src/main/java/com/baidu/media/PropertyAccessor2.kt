/*
 * Combines JsonBuilder and MutablePropertyInfo into one writable accessor whose builder also acts
 * as a two-argument function.
 */
package com.baidu.media

interface PropertyAccessor2<in T, V> : JsonBuilder<T, V>, MutablePropertyInfo<V> {

    override fun setValue(receiver: T, value: V)

    override fun newBuilder(): Bridge<T, V>

    interface Bridge<in T, V> : MutablePropertyInfo.ProviderBuilder<V>, TwoArgFunction<T, V, Unit>
}

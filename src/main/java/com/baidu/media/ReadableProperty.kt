/*
 * Read-only property abstraction that can be invoked as a function and exposes its getter.
 */
package com.baidu.media

interface ReadableProperty<V> : Function0<V>, PropertyInfo<V> {
    interface Getter<V> : () -> V, PropertyInfo.PropertyGetter<V>

    fun get(): V
    override val getter: Getter<V>
}

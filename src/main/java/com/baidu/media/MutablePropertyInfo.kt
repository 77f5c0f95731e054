/*
 * Adds a newBuilder method whose builder is both HasProperty and Callback6.
 */
package com.baidu.media

interface MutablePropertyInfo<V> : PropertyInfo<V> {
    fun newBuilder(): ProviderBuilder<V>

    interface ProviderBuilder<V> : PropertyInfo.HasProperty<V>, Callback6<Unit>
}

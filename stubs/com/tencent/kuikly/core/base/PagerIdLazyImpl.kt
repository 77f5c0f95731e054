// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. A property of a page's objects whose value is made once per page id by
// initializer and then kept.
package com.tencent.kuikly.core.base

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PagerIdLazyImpl<T>(private val initializer: (String) -> T) : ReadOnlyProperty<IPagerId, T> {
    private val values = HashMap<String, T>()

    @Synchronized
    override fun getValue(thisRef: IPagerId, property: KProperty<*>): T =
        values.getOrPut(thisRef.pagerId) { initializer(thisRef.pagerId) }
}

// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: no Kuikly page
// runs in this build. Observable properties of the framework's objects: each keeps its value (no
// view is re-rendered on change, as nothing renders).
package com.tencent.kuikly.core.reactive.handler

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Holds one observable value. */
class ObservableProperty<T>(private var value: T) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}

fun <T> BaseObject.observable(init: T): ObservableProperty<T> = ObservableProperty(init)

fun <T> BaseObject.observable(threadSafetyMode: ObservableThreadSafetyMode, init: T): ObservableProperty<T> =
    ObservableProperty(init)

/** The same, with the owner passed first. */
@JvmName("observableOf")
fun <T> observable(owner: BaseObject, threadSafetyMode: ObservableThreadSafetyMode, init: T): ObservableProperty<T> =
    owner.observable(threadSafetyMode, init)

/** A property holding one observable list, created empty. */
fun <T> BaseObject.observableList(): ReadWriteProperty<Any?, ObservableList<T>> =
    ObservableProperty(ObservableList())

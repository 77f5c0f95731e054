/*
 * Helpers that update state with a reducer, batch events into one dispatch, and observe a single
 * property or each list item.
 */
package com.syronix.iot.aiteacher.composition.mvi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.media.StateTuple1
import kotlin.reflect.KProperty1

fun <T, A> LiveData<T>.observeProperty(
    lifecycleOwner: LifecycleOwner,
    prop1: KProperty1<T, out A>,
    action: (A) -> Unit
) {
    val mediator = MediatorLiveData<StateTuple1<A>>()
    mediator.addSource(this) {
        // Fires on every source change, even if the property is unchanged.
        mediator.value = StateTuple1(prop1.get(it))
    }
    mediator.observe(lifecycleOwner) { tuple ->
        action(tuple.a)
    }
}

fun <T> LiveEvents<T>.emitEvents(vararg values: T) {
    // All values travel as one list, so observers receive them together, in order.
    dispatchValues(values.toList())
}

fun <T> MutableLiveData<T>.reduce(reducer: T.() -> T) {
    // A null value stays null; the reducer never runs on it.
    value = value?.let(reducer)
}

fun <T> LiveData<List<T>>.observeItems(
    lifecycleOwner: LifecycleOwner,
    action: (T) -> Unit
) {
    this.observe(lifecycleOwner) {
        it.forEach { t -> action(t) }
    }
}
